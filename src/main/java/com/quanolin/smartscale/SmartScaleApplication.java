/*
 * Stores the application object in a static field during onCreate, so code without a Context, such
 * as DeviceHelper, can reach it.
 */
package com.quanolin.smartscale;

import android.app.Application;

public class SmartScaleApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static SmartScaleApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SmartScaleApplication getInstance() {
        return instance;
    }
}
