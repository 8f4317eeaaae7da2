/*
 * Main tabbed screen, which also starts scans for the Bluetooth scale. onCreate registers with
 * EventBus, builds the tabs, then either creates the BleController when BLE is supported and
 * enabled or asks the user to enable Bluetooth, and finally prepares the shake listener. The
 * accelerometer listener is registered in onResume and removed in onPause; a detected shake
 * vibrates and calls checkPermissionsAndScan. That method asks for location permission, checks
 * location services on API 23 and later, and starts a default scan. Connection status arrives as
 * DeviceEvent on the main thread and is cached for getDeviceStatus; a locale change finishes the
 * activity, and any shared-preference change rebuilds the tabs.
 */
package com.quanolin.smartscale;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.quanolin.smartscale.ble.BleController;
import com.quanolin.smartscale.ble.DeviceEvent;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.widget.AppSettingsHelper;
import com.quanolin.smartscale.widget.TabHostFragment;
import com.quanolin.vtble.BleSdk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TabHostFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final static String TAG = MainActivity.class.getSimpleName();

    /**
     * Request codes that let onActivityResult tell the enable-Bluetooth result from the return
     * from location settings.
     */
    private static final int REQUEST_ENABLE_BT = 0x100;

    private final int REQUEST_LOCATION = 1003;

    private RxPermissions permissionHelper;
    /**
     * Tab labels are reloaded from resources on every setupTabs call; selectUserTab compares the
     * current tab tag against userTabName.
     */
    private static String userTabName;
    private static String serviceTabName;
    private static String infoTabName;
    private static String settingTabName;
    private static String shopTabName;

    private SensorManager sensorManager;
    private SensorEventListener shakeListener;
    private Vibrator vibrator;
    private BleController bleManager;

    private BroadcastReceiver localeReceiver;
    /**
     * Counts accelerometer readings above the threshold; it is reset each time a scan attempt
     * fires.
     */
    private int shakeCount = 0;
    private Handler handler;
    /**
     * Stays DEVICE_DISCONNECTED until the first DeviceEvent is received.
     */
    private DeviceEvent.ConnectionStatus deviceStatus = DeviceEvent.ConnectionStatus.DEVICE_DISCONNECTED;

    private boolean isBluetoothReady() {
        return BleSdk.getInstance().isBleSupported(this) && BleSdk.getInstance().isBluetoothEnabled();
    }

    /**
     * Gets and initializes the BleController singleton only while bleManager is null, so later
     * calls do nothing; startScan and the enable-Bluetooth result both rely on this.
     */
    private void initBleManager() {
        if (bleManager == null) {
            bleManager = BleController.getInstance();
            bleManager.init(MainActivity.this);
        }
    }

    /**
     * Also registers the locale receiver and the preference listener. The sensor listener is only
     * built here; onResume, which runs after onCreate, registers it with the sensor manager.
     */
    private void initShakeSensor() {
        registerLocaleReceiver();
        getSharedPreferences(getPackageName(), MODE_PRIVATE).
                registerOnSharedPreferenceChangeListener(this);
        shakeListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent se) {
                float x = se.values[SensorManager.DATA_X];
                float y = se.values[SensorManager.DATA_Y];
                float z = se.values[SensorManager.DATA_Z];
                int threshold = ScaleUtils.getShakeThreshold();
                // A reading counts when any axis exceeds the threshold in absolute value; the
                // second counted reading resets the counter to 0 and fires, so readings 1 and 2
                // above the threshold trigger one scan attempt.
                if (Math.abs(x) > threshold || Math.abs(y) > threshold || Math.abs(z) > threshold) {
                    shakeCount++;
                    if (shakeCount > 1) {
                        shakeCount = 0;
                        // Queued on the handler created in onCreate, so the vibration and
                        // permission request run after the sensor callback returns.
                        handler.post(() -> {
                            vibrator.vibrate(500);
                            checkPermissionsAndScan();
                        });
                    }
                }
            }

            // don't care about accuracy
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    private void registerLocaleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        localeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishing the activity leads to onDestroy, which removes the listeners and calls
                // System.exit.
                if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                    finish();
                }
            }
        };
        registerReceiver(localeReceiver, filter);
    }

    private void startScan() {
        // Bluetooth refused at start leaves the controller to be created here.
        initBleManager();
        // startDefaultScan runs only after initBleManager has guaranteed a controller.
        bleManager.startDefaultScan();
    }

    public DeviceEvent.ConnectionStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * The settings screen returns to onActivityResult with REQUEST_LOCATION, which only shows a
     * toast if location is still off; it does not start the scan again.
     */
    public void promptLocationSettings() {
        Toast.makeText(MainActivity.this, R.string.openLocationTip, Toast.LENGTH_SHORT).show();
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, REQUEST_LOCATION);
    }


    /**
     * Runs from onCreate and on every preference change. It clears all tabs and adds four: user,
     * then shop or service (both ToolsFragment), then info and setting, and finally selects the
     * user tab.
     */
    void setupTabs() {
        int vendor = DeviceHelper.getInstance().getVendor();
        userTabName = getResources().getString(R.string.User);
        serviceTabName = getResources().getString(R.string.Service);
        infoTabName = getResources().getString(R.string.Info);
        settingTabName = getResources().getString(R.string.Setting);
        shopTabName = "商城";
        tabHost.clearAllTabs();
        // After clearAllTabs the child count is 0, so the tabs are added again on every call.
        if (tabHost != null && tabHost.getTabWidget().getChildCount() == 0) {
            addTab(userTabName, R.layout.tab_indicator_user, MainUserFragment.class, null);
            // vendor 7 shows the shop tab instead of the service tab
            if (vendor == 7) {
                addTab(shopTabName, R.layout.tab_indicator_shop, ToolsFragment.class, null);
            } else {
                addTab(serviceTabName, R.layout.tab_indicator_tool, ToolsFragment.class, null);
            }
            addTab(infoTabName, R.layout.tab_indicator_info, HealthInfoFragment.class, null);
            addTab(settingTabName, R.layout.tab_indicator_setting, SettingFragment.class, null);
        }
        tabHost.setCurrentTabByTag(userTabName);
    }

    public void checkPermissionsAndScan() {
        // RxPermissions emits true only when both location permissions are granted.
        permissionHelper.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // Location services are checked only on API 23 and later; older versions
                        // scan right away.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ScaleUtils.isLocationEnabled()) {
                                startScan();
                            } else { //The system location preference is not turned on
                                promptLocationSettings();
                            }
                        } else {
                            startScan();
                        }
                    } else {
                        // On denial, the dialog's positive button opens this app's system settings
                        // page, where the permission can be granted.
                        new AlertDialog.Builder(MainActivity.this).
                                setMessage(R.string.noLocationPermissionErr).
                                setPositiveButton(R.string.del_yes, (dialog, which) -> AppSettingsHelper.openAppSettings(MainActivity.this)).
                                setNegativeButton(R.string.del_no, null).
                                show();
                    }
                });
    }

    public void selectUserTab() {
        if (tabHost != null && !userTabName.equals(tabHost.getCurrentTabTag())) {
            tabHost.setCurrentTabByTag(userTabName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result creates the controller if needed and scans. A cancel only logs, which
        // leaves bleManager null until startScan creates it.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Bluetooth not enabled.
                Log.d(TAG, "please open Bluetooth");
            } else if (resultCode == Activity.RESULT_OK) {
                initBleManager();
                bleManager.startDefaultScan();
            }
        } else if (requestCode == REQUEST_LOCATION) { //turn on positioning settings response
            boolean isOpen = ScaleUtils.isLocationEnabled();
            if (!isOpen) {
                Toast.makeText(MainActivity.this, R.string.openLocationFailed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; onDeviceEvent receives the events.
        EventBus.getDefault().register(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        permissionHelper = new RxPermissions(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        handler = new Handler();
        setupTabs();
        // When Bluetooth is unsupported or off, the system enable dialog is shown, and the result
        // comes back as REQUEST_ENABLE_BT.
        if (isBluetoothReady()) {
            initBleManager();
        } else {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        initShakeSensor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The first exception skips the remaining cleanup steps and is ignored; System.exit(0)
        // then ends the whole process after this activity is destroyed.
        try {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).
                    unregisterOnSharedPreferenceChangeListener(this);
            if (bleManager != null) {
                bleManager.release();
            }
            EventBus.getDefault().unregister(this);
            unregisterReceiver(localeReceiver);
        } catch (Exception e) {
        }
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed while the activity is paused, so shakes are ignored in the
        // background.
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(shakeListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pres, String k) {
        // Any key change in any preference file this listener is registered on rebuilds the tabs,
        // which reselects the user tab.
        setupTabs();
    }

    public void stopScanning() {
        // Calls disconnect on the controller and relies on bleManager having been created by
        // initBleManager.
        bleManager.disconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// a function name is arbitrary
    public void onDeviceEvent(DeviceEvent deviceEvent) {
        // Runs on the main thread because of ThreadMode.MAIN; only the latest status is kept.
        deviceStatus = deviceEvent.getStatus();
    }
}
