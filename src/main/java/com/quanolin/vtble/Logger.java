/*
 * Thin wrapper over android.util.Log: log writes at verbose level, debug at debug level and info
 * at info level.
 */
package com.quanolin.vtble;

import android.util.Log;

/**
 * The SDK's log: each level goes to the Android log under the given tag.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
