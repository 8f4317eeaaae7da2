/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. Its version check.
 */
package com.luck.picture.lib.tools;

import android.os.Build;

public class SdkVersionUtils {
    /** True on Android 10 (Q) and later. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
