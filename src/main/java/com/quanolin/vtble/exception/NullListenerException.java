package com.quanolin.vtble.exception;

import com.quanolin.vtble.Logger;

public class NullListenerException extends RuntimeException {
    /**
     * Constructing it logs the message immediately, whether or not it is ever thrown.
     */
    public NullListenerException(String str) {
        super(str);
        Logger.log("NullListenerException", "NullListenerException: " + str + " is null ,you may not register the listener");
    }
}
