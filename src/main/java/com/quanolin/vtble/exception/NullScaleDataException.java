package com.quanolin.vtble.exception;

import android.util.Log;

public class NullScaleDataException extends RuntimeException {
    /**
     * Constructing it writes an error log entry immediately, whether or not it is thrown.
     */
    public NullScaleDataException(String str) {
        super(str);
        Log.e("NullScaleUserInfoExcept", "NullScaleDataException: " + str);
    }
}
