/*
 * Four advertised bytes held as a value object; BleSdk builds one for each scan result and keeps
 * the device only when matchesAny accepts it.
 */
package com.quanolin.vtble;

import java.util.List;

/**
 * A scale's model as it advertises it: type, data scale, subtype and vendor, in the order that
 * ApiResponse.DeviceInfo lists them. A scale advertises these four bytes as manufacturer data
 * under MANUFACTURER_ID.
 */
public class DeviceModel {
    public static final int MANUFACTURER_ID = 0xFFFF;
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

    /**
     * The model in an advertisement's manufacturer data, or null when there is none.
     */
    public static DeviceModel fromManufacturerData(byte[] data) {
        // Any bytes beyond the fourth are ignored.
        if (data == null || data.length < 4) {
            return null;
        }
        return new DeviceModel(data[0], data[1], data[2], data[3]);
    }

    /**
     * True when one of the filters matches this model; -1 in a filter's field matches any value.
     */
    public boolean matchesAny(List<DeviceModel> filters) {
        // Fields are compared as signed bytes; an empty filter list never matches.
        for (DeviceModel filter : filters) {
            if (matches(filter.type, type) && matches(filter.dataScale, dataScale)
                    && matches(filter.subtype, subtype) && matches(filter.vendor, vendor)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(byte wanted, byte value) {
        // -1 is the byte 0xFF, so a filter cannot require a field to be exactly 0xFF, because that
        // value matches everything. For example, the filter (1, -1, 3, -1) accepts type 1 with
        // subtype 3 and any data scale and vendor.
        return wanted == -1 || wanted == value;
    }

    public byte getSubtype() {
        return subtype;
    }

    public byte getVendor() {
        return vendor;
    }
}
