/*
 * Message posted on EventBus to report a connection state: a ConnectionStatus plus the Device it
 * concerns. The one-argument constructor leaves device null, which startScan uses for
 * DEVICE_CONNECTING before any device is known.
 */
package com.quanolin.smartscale.ble;

import androidx.annotation.Keep;

import com.quanolin.vtble.Device;

@Keep
public class DeviceEvent {

    public enum ConnectionStatus {DEVICE_CONNECTING, DEVICE_CONNECTED, DEVICE_DISCONNECTED}

    private Device device;
    private ConnectionStatus status;

    public DeviceEvent(Device d, ConnectionStatus s) {
        this.device = d;
        this.status = s;
    }

    public Device getDevice() {
        return this.device;
    }

    public ConnectionStatus getStatus() {
        return this.status;
    }

    public void setDevice(Device d) {
        this.device = d;
    }

    public void setStatus(ConnectionStatus s) {
        this.status = s;
    }

    public DeviceEvent(ConnectionStatus s) {
        this.status = s;
    }
}
