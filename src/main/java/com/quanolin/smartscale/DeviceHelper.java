/*
 * Keeps the subtype and vendor of the last saved scale device in the package-named private
 * preferences, through one lazily created shared instance, and builds the fixed list of device
 * models. saveDevice writes both values and getVendor and getSubtype read them back, falling back
 * to -1 and TYPE_1 when nothing was saved. The first getInstance call must come after the
 * application object has stored its static instance, because the constructor opens the preferences
 * through it.
 */
package com.quanolin.smartscale;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.quanolin.vtble.Device;
import com.quanolin.vtble.DeviceModel;

import java.util.ArrayList;

/**
 * Singleton that keeps the subtype and vendor of the last saved device in the app's default
 * preferences file (named after the package), where the screens listen for the vendor.
 */
public class DeviceHelper {
    public static final byte TYPE_MINUS_1 = -1;
    public static final byte TYPE_0 = 0;
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_5 = 5;
    public static final byte TYPE_15 = 15;
    public static final byte TYPE_2 = 2;
    public static final byte TYPE_3 = 3;
    public static final byte TYPE_7 = 7;
    public static final byte TYPE_11 = 11;
    public static final byte TYPE_13 = 13;
    public static final byte TYPE_30 = 30;
    public static final byte TYPE_40 = 40;
    public static final byte TYPE_41 = 41;
    public static final byte TYPE_8 = 8;
    public static final byte TYPE_14 = 14;
    public static final byte TYPE_19 = 19;
    public static final byte TYPE_25 = 25;
    public static final byte TYPE_32 = 32;
    public static final byte TYPE_39 = 39;
    public static final byte TYPE_20 = 20;


    /**
     * Set to TYPE_1 by the only constructor, so it is TYPE_1 on every instance.
     */
    public final byte deviceType;


    private SharedPreferences prefs;

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static DeviceHelper instance;

    private static final String KEY_SUBTYPE = "subtype";
    private static final String KEY_VENDOR = "vendor";
    private static final String KEY_ACTIVED = "actived";


    private DeviceHelper() {
        deviceType = TYPE_1;
        prefs = SmartScaleApplication.getInstance().getSharedPreferences(
                SmartScaleApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
    }

    public static DeviceHelper getInstance() {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }


    /**
     * Builds a new list on each call, holding a single model made from the bytes 1, 3, 1 and -1.
     */
    public static ArrayList<DeviceModel> createDeviceList() {
        ArrayList<DeviceModel> list = new ArrayList<>();
        list.add(new DeviceModel((byte) 1, (byte) 3, (byte) 1, (byte) -1));

        return list;
    }

    /**
     * Both values come from the device's model; apply makes each value visible to later reads at
     * once and writes it to disk in the background.
     */
    public void saveDevice(Device device) {
        putInt(KEY_SUBTYPE, device.getModel().getSubtype());
        putInt(KEY_VENDOR, device.getModel().getVendor());
    }

    private void putInt(@NonNull String key, @NonNull int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putBoolean(@NonNull String key, @NonNull boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean(@NonNull String key, @NonNull boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
    /**
     * Returns -1 until a device has been saved.
     */
    public int getVendor() {
        return getInt(KEY_VENDOR, -1);
    }

    /**
     * Falls back to TYPE_1 until a device has been saved.
     */
    public int getSubtype() {
        return getInt(KEY_SUBTYPE, TYPE_1);
    }

    private int getInt(@NonNull String key, @NonNull int defValue) {
        return prefs.getInt(key, defValue);
    }
}
