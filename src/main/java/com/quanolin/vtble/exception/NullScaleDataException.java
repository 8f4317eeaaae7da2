/*
 * Runtime exception for missing scale data that writes its message to the Android error log on
 * construction.
 */
package com.quanolin.vtble.exception;

import android.util.Log;

public class NullScaleDataException extends RuntimeException {
    public NullScaleDataException(String message) {
        super(message);
        Log.e("NullScaleUserInfoExcept", "NullScaleDataException: " + message);
    }
}
