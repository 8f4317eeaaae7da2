/*
 * Single app-wide Bluetooth LE manager. init takes the adapter, and startScan then listens for
 * advertisements; at the first one whose model passes the filters, it stops scanning and connects.
 * The GATT callbacks then record the device as connected, discover its services, enable
 * notifications and hand each notification to the device. GATT events are posted to the main
 * thread, where connecting, the device maps and the listener are used.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.quanolin.smartscale.ble.BleEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's BLE manager: scans for scales whose advertised model matches a filter, connects to the
 * first one found, enables its notifications and reports each step to its BleEventListener.
 */
public class BleSdk {
    private static final String TAG = "BleSdk";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BleSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by address in the order found; a device that is seen again replaces its entry.
     */
    private final Map<String, Device> scannedDevices = new LinkedHashMap<>();
    /**
     * A device is added on STATE_CONNECTED and removed on STATE_DISCONNECTED.
     */
    private final Map<String, Device> connectedDevices = new LinkedHashMap<>();
    private Context context;
    private BluetoothAdapter adapter;
    private BleEventListener listener;
    private String key;
    private boolean logEnabled;
    private boolean inited;
    private ArrayList<DeviceModel> filters = new ArrayList<>();
    /**
     * The device between a matching scan result and its service discovery; while it is set,
     * further scan results are ignored.
     */
    private ScaleDevice connecting;

    public static BleSdk getInstance() {
        if (instance == null) {
            instance = new BleSdk();
        }
        return instance;
    }

    public boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        // Before init, this falls back to the default adapter.
        BluetoothAdapter bluetooth = adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
        return bluetooth != null && bluetooth.isEnabled();
    }

    /**
     * The key that the app hands over, kept as given.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * Takes the phone's Bluetooth adapter; the listener hears onInited once it is set.
     */
    public void init(Context context) {
        // Only the application context is kept, so this singleton holds no activity.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
        inited = adapter != null;
    }

    public boolean isInited() {
        return inited;
    }

    public void setBleEventListener(BleEventListener listener) {
        this.listener = listener;
        // onInited is sent only here, so the listener must be set after init to hear it.
        if (inited) {
            listener.onInited();
        }
    }

    /**
     * Scans for the given seconds; -1 in a filter's field matches any value.
     */
    public void startScan(int seconds, ArrayList<DeviceModel> filters) {
        // An empty filter list matches no advertisement.
        this.filters = filters;
        log("startScan " + seconds + " s");
        // Needs a successful init and Bluetooth switched on: the adapter and its scanner are used
        // without a check.
        adapter.getBluetoothLeScanner().startScan(scanCallback);
        // Multiplying by a long keeps large counts from overflowing; 10 seconds gives 10000 ms.
        handler.postDelayed(scanTimeout, seconds * 1000L);
    }

    public void stopScan() {
        // Cancelling the timeout first keeps an early stop from also reporting onScanTimeout.
        handler.removeCallbacks(scanTimeout);
        if (adapter != null && adapter.isEnabled()) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        if (listener != null) {
            listener.onScanStop();
        }
    }

    public void disconnect() {
        for (Device device : connectedDevices.values()) {
            device.getGatt().disconnect();
        }
    }

    public Collection<Device> getScannedDevices() {
        return scannedDevices.values();
    }

    public Collection<Device> getConnectedDevices() {
        return connectedDevices.values();
    }

    /**
     * A single Runnable instance, so removeCallbacks in stopScan finds the one that startScan
     * posted.
     */
    private final Runnable scanTimeout = this::onScanTimeout;

    private void onScanTimeout() {
        // The timeout path reports onScanTimeout, not onScanStop.
        adapter.getBluetoothLeScanner().stopScan(scanCallback);
        if (listener != null) {
            listener.onScanTimeout();
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result.getScanRecord() == null || connecting != null) {
                return;
            }
            DeviceModel model = DeviceModel.fromManufacturerData(
                    result.getScanRecord().getManufacturerSpecificData(DeviceModel.MANUFACTURER_ID));
            if (model == null || !model.matchesAny(filters)) {
                return;
            }
            ScaleDevice device = new ScaleDevice(result.getDevice(), model);
            scannedDevices.put(device.getAddress(), device);
            log("found " + device.getAddress());
            // The listener is used here without a null check, so it must be set before scanning.
            listener.onDeviceAdvDiscovered(device);
            listener.onDeviceDiscovered(device, result.getRssi());
            // The scan is stopped, which also sends onScanStop, before connecting is set and the
            // connection starts; autoConnect false makes a direct connection.
            stopScan();
            connecting = device;
            device.setGatt(result.getDevice().connectGatt(context, false, gattCallback));
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Posted to the main handler, so the shared state is only touched on one thread.
            handler.post(() -> {
                // While a connection is pending, events map to connecting whatever the address.
                Device device = connecting != null ? connecting : connectedDevices.get(gatt.getDevice().getAddress());
                if (device == null) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connectedDevices.put(device.getAddress(), device);
                    listener.onDeviceConnected(device);
                    // Services are requested only once the link is up; the work continues in
                    // onServicesDiscovered.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connecting = null;
                    connectedDevices.remove(device.getAddress());
                    // The GATT is closed here on any disconnect, including one requested through
                    // disconnect().
                    gatt.close();
                    listener.onDeviceDisconnected(device);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                ScaleDevice device = connecting;
                connecting = null;
                // connecting is cleared in every case; on failure, or for a scale without the
                // service, the listener hears nothing and the link stays up.
                if (device != null && status == BluetoothGatt.GATT_SUCCESS && device.enableNotifications(gatt)) {
                    listener.onDeviceServiceDiscovered(device);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The bytes are read before posting, so the posted task uses this notification's
            // value.
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                Device device = connectedDevices.get(gatt.getDevice().getAddress());
                if (device instanceof ScaleDevice) {
                    ((ScaleDevice) device).onNotification(value);
                }
            });
        }
    };

    private void log(String message) {
        if (logEnabled) {
            Logger.debug(TAG, message);
        }
    }
}
