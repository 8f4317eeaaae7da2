package com.quanolin.vtble;

/**
 * A scale's model as it advertises it: type, data scale, subtype and vendor, in the order that
 * ApiResponse.DeviceInfo lists them.
 */
public class DeviceModel {
    private final byte type;
    private final byte dataScale;
    private final byte subtype;
    private final byte vendor;

    public DeviceModel(byte type, byte dataScale, byte subtype, byte vendor) {
        this.type = type;
        this.dataScale = dataScale;
        this.subtype = subtype;
        this.vendor = vendor;
    }

    public byte getSubtype() {
        return subtype;
    }

    public byte getVendor() {
        return vendor;
    }
}
