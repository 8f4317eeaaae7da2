/*
 * Singleton that sets up the BLE SDK, starts scans and reacts to the SDK's callbacks.
 * init(Context) configures BleSdk and registers this object as the listener, and onInited() then
 * marks it ready. startScan checks the scanning flag and readiness, posts DEVICE_CONNECTING on
 * EventBus and hands the device list to the SDK. Later callbacks post DeviceEvent updates, and a
 * discovered service also saves the device and plays a tone.
 */
package com.quanolin.smartscale.ble;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.quanolin.smartscale.DeviceHelper;
import com.quanolin.smartscale.R;
import com.quanolin.vtble.BleSdk;
import com.quanolin.vtble.Device;
import com.quanolin.vtble.DeviceModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * BLE 控制器
 */
public class BleController implements BleEventListener {
    private static final String LOG_TAG = "a";

    private static BleController instance;
    private BleSdk bleManager;
    private boolean scanning;
    private boolean inited;
    private SoundPool soundPool;
    private int soundId;
    private Context context;

    private BleController() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object with its
     * state.
     */
    public static BleController getInstance() {
        if (null == instance) {
            instance = new BleController();
        }
        return instance;
    }

    /**
     * A null context returns at once. The first non-null context is kept for good, so later calls
     * with another context still use the first one.
     */
    public void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (context == null) {
            context = ctx;
        }

        bleManager = BleSdk.getInstance();

        // Without an SDK instance nothing else is set up, and isReady() stays false.
        if (bleManager == null) {
            Log.d(LOG_TAG, "mBleManager is null, return.");
            return;
        }

        bleManager.setKey("YOUR_SDK_KEY");

        bleManager.setLogEnabled(false);
        bleManager.init(context);
        bleManager.setBleEventListener(this);
        // At most 10 sounds play at once. A second init releases the pool of the first.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // Play each sound as soon as it has finished loading
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 10, 0, 1);
            }
        });

    }

    @Override
    public void onScanTimeout() {
        scanning = false;
        Log.d(LOG_TAG, "onScanTimeOut: ");
    }

    @Override
    public void onDeviceAdvDiscovered(Device device) {
        Log.d(LOG_TAG, "onDeviceAdvDiscovered: ");
    }

    @Override
    public void onDeviceDiscovered(Device device, int rssi) {
        Log.d(LOG_TAG, "onDeviceDiscovered: ");
    }

    @Override
    public void onInited() {
        inited = true;
        Log.d(LOG_TAG, "onInited: ");
    }

    /**
     * Only logs. Subscribers learn of a usable connection from onDeviceServiceDiscovered instead.
     */
    @Override
    public void onDeviceConnected(final Device device) {
        Log.d(LOG_TAG, "onDeviceConnected: ");

    }

    @Override
    public void onScanStop() {
        scanning = false;
        Log.d(LOG_TAG, "onScanStop: ");

    }

    /**
     * Treated as the point where a connection is usable: the device is saved, the tone plays and
     * DEVICE_CONNECTED is posted here, not in onDeviceConnected.
     */
    @Override
    public void onDeviceServiceDiscovered(final Device device) {
        Log.d(LOG_TAG, "onDeviceServiceDiscovered: ");
        scanning = false;
        DeviceHelper.getInstance().saveDevice(device);
        playSound(R.raw.tone);
        EventBus.getDefault().post(new DeviceEvent(device, DeviceEvent.ConnectionStatus.DEVICE_CONNECTED));
    }

    @Override
    public void onDeviceDisconnected(Device device) {
        Log.d(LOG_TAG, "onDeviceDisconnected: ");
        EventBus.getDefault().post(new DeviceEvent(device, DeviceEvent.ConnectionStatus.DEVICE_DISCONNECTED));
    }

    public boolean isBleEnabled() {
        // False when init() never obtained an SDK instance.
        return bleManager != null ? bleManager.isBluetoothEnabled() : false;
    }

    /**
     * Any exception, including one from a null SDK when init() never ran, is printed and
     * swallowed.
     */
    public void disconnect() {
        try {
            bleManager.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isReady() {
        // Needs both this class's inited flag, set in onInited(), and the SDK's own isInited();
        // neither one alone is enough.
        if (bleManager != null && inited && bleManager.isInited()) {
            return true;
        }
        return false;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void release() {
        // All steps share one try, so an exception in an earlier step skips the rest, including
        // freeing the sound pool.
        try {
            bleManager.stopScan();
            bleManager.getScannedDevices().clear();
            bleManager.getConnectedDevices().clear();
            if (soundPool != null) {
                soundPool.unload(soundId);
                soundPool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDefaultScan() {
        startScan(3600);
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void startScan(int scanDuration) {
        // Built before the guard, so the list is created even when the scan is refused.
        ArrayList<DeviceModel> deviceValidators = DeviceHelper.createDeviceList();
        // Refuses to start while a scan is running, and before onInited() has set inited. Either case
        // only logs and posts no event.
        if (scanning || !isBleEnabled() || !isReady()) {
            Log.d(LOG_TAG, "bleEnabled:" + isBleEnabled() + ",,,isInit:" + isReady());
            return;
        }
        Log.e(LOG_TAG, "startScan: ");
        EventBus.getDefault().post(new DeviceEvent(DeviceEvent.ConnectionStatus.DEVICE_CONNECTING));
        bleManager.startScan(scanDuration, deviceValidators);

        // Set only after the request is made. onScanTimeout(), onScanStop() and onDeviceServiceDiscovered(Device) clear it again, so the guard above
        // reopens after a timeout, a stop or a service discovery.
        scanning = true;


    }

    /**
     * Only starts loading; the listener set in init() plays the sound once it has loaded, so
     * init() must have created soundPool. soundId keeps the latest id, which release() unloads.
     */
    private void playSound(int musicRes) {
        Log.e(LOG_TAG, "playMusic: " + musicRes);
        soundId = soundPool.load(context, musicRes, 5);
    }
}
