/*
 * Runtime exception for a missing listener that logs its message through Logger as soon as it is
 * constructed.
 */
package com.quanolin.vtble.exception;

import com.quanolin.vtble.Logger;

public class NullListenerException extends RuntimeException {
    public NullListenerException(String message) {
        super(message);
        Logger.log("NullListenerException", "NullListenerException: " + message + " is null ,you may not register the listener");
    }
}
