/*
 * Base record of a found device: the Bluetooth device and the advertised model are fixed at
 * creation, and BleSdk attaches the GATT handle when it connects.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * A scale that the SDK has found, with the model it advertises and, once connected, its GATT
 * connection.
 */
public class Device {
    private final BluetoothDevice bluetoothDevice;
    private final DeviceModel model;
    /**
     * Null until BleSdk stores the result of connectGatt.
     */
    private BluetoothGatt gatt;

    public Device(BluetoothDevice bluetoothDevice, DeviceModel model) {
        this.bluetoothDevice = bluetoothDevice;
        this.model = model;
    }

    public DeviceModel getModel() {
        return model;
    }

    public String getAddress() {
        return bluetoothDevice.getAddress();
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }
}
