/*
 * One static helper that opens the system's per-app settings screen for the calling activity's own
 * package.
 */
package com.quanolin.smartscale.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsHelper {
    /**
     * Opens this app's details page in the system settings, where its permissions are granted.
     */
    public static void openAppSettings(Activity activity) {
        // ACTION_APPLICATION_DETAILS_SETTINGS finds the app through a package: URI carrying the
        // package name.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI));
    }
}
