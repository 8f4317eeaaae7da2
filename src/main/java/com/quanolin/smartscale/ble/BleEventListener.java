/*
 * Declares eight callbacks covering SDK readiness, advertisement and scan discoveries with signal
 * strength, scan timeout or stop, and a device's connection, service discovery and disconnection.
 */
package com.quanolin.smartscale.ble;

import com.quanolin.vtble.Device;

/**
 * Callback names for BLE events. BleController implements this interface.
 */
public interface BleEventListener {
    void onInited();
    void onDeviceConnected(Device device);
    void onDeviceDisconnected(Device device);
    void onDeviceServiceDiscovered(Device device);
    void onDeviceAdvDiscovered(Device device);
    void onDeviceDiscovered(Device device, int rssi);
    void onScanTimeout();
    void onScanStop();
}
