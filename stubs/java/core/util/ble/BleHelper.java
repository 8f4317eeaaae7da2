/*
 * Stand-in for core.util.ble.BleHelper, an outside BLE helper that no registry serves. The app only
 * creates it for its activity (SettingFragment) and calls nothing on it.
 */
package core.util.ble;

import androidx.fragment.app.FragmentActivity;

public class BleHelper {
    private final FragmentActivity activity;

    public BleHelper(FragmentActivity activity) {
        this.activity = activity;
    }
}
