package com.quanolin.vtble;

/**
 * A scale that the SDK has found, with the model it advertises.
 */
public class Device {
    private final DeviceModel model;

    public Device(DeviceModel model) {
        this.model = model;
    }

    public DeviceModel getModel() {
        return model;
    }
}
