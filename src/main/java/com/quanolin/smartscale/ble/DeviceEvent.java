package com.quanolin.smartscale.ble;

import androidx.annotation.Keep;

import com.quanolin.vtble.v;

@Keep
public class DeviceEvent {

    public enum ConnectionStatus {DEVICE_CONNECTING, DEVICE_CONNECTED, DEVICE_DISCONNECTED}

    private v device;
    private ConnectionStatus status;

    public DeviceEvent(v d, ConnectionStatus s) {
        this.device = d;
        this.status = s;
    }

    public v getDevice() {
        return this.device;
    }

    public ConnectionStatus getStatus() {
        return this.status;
    }

    public void setDevice(v d) {
        this.device = d;
    }

    public void setStatus(ConnectionStatus s) {
        this.status = s;
    }

    /**
     * Used for DEVICE_CONNECTING, posted before any device is known, so getDevice() returns null
     * for these events.
     */
    public DeviceEvent(ConnectionStatus s) {
        this.status = s;
    }
}
