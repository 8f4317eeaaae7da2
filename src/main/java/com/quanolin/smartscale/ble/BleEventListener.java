package com.quanolin.smartscale.ble;

import com.quanolin.vtble.v;

/**
 * Callback names for BLE events. BleController does not implement this interface.
 */
public interface BleEventListener {
    void onInited();
    void onDeviceConnected(v device);
    void onDeviceDisconnected(v device);
    void onDeviceServiceDiscovered(v device);
    void onDeviceAdvDiscovered(v device);
    void onScanTimeout();
}
