/*
 * Drives MainActivity under Robolectric with the Phone and Scale helpers standing in for the
 * device. It covers the four tabs and the vendor-dependent service tab, and closing on a locale
 * change. It also covers the Bluetooth and location paths that end in a scan or a settings screen,
 * and the connection status on the User and Settings tabs. Nearly every step is followed by idling
 * the main looper, since the activity reacts through posted work; asserting before the idle would
 * see the old state.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanolin.smartscale.ble.DeviceEvent;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import phone.Phone;
import phone.Scale;

/** The main screen and its four tabs, with Bluetooth, shake and the Setting tab's status. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;

    @Before
    public void phone() throws Exception {
        // The reset runs before Phone.switchOn so each test starts from the same state.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        Phone.switchOn();
    }

    private MainActivity start() {
        // Work posted during setup runs in the idle that follows, before any assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment tab(MainActivity main, String tag) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, fragment.isVisible());
        return fragment;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsAndTheServicesOfTheVendor() {
        MainActivity main = start();
        assertTrue(tab(main, "User") instanceof MainUserFragment);
        assertTrue(tab(main, "Info") instanceof HealthInfoFragment);
        assertTrue(tab(main, "Settings") instanceof SettingFragment);
        Fragment services = tab(main, "Service");
        LinearLayout rows = services.requireView().findViewById(R.id.container);
        // With no vendor set, the service tab lists two rows, and the second row's open button
        // starts a view intent for its link.
        assertEquals(2, rows.getChildCount());
        assertEquals("Healthy eating", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.open).performClick();
        assertEquals("http://www.smartscale.example/exercise", shadowOf(main).getNextStartedActivity().getDataString());

        // a scale of vendor 7: the preference change rebuilds the tabs with the shop
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("vendor", 7).commit();
        idle();
        assertEquals("User", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        Fragment shop = tab(main, "商城");
        assertEquals(3, ((LinearLayout) shop.requireView().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void aLocaleChangeClosesTheMainScreen() {
        MainActivity main = start();
        // The broadcast is handled during the idle, and the main screen then finishes.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndThenScans() {
        // With the adapter off, starting the activity requests ACTION_REQUEST_ENABLE for a result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = start();
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // The adapter is switched on before RESULT_OK is delivered, and the activity then starts
        // connecting.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        idle();
        assertEquals(DeviceEvent.ConnectionStatus.DEVICE_CONNECTING, main.getDeviceStatus());
    }

    @Test
    public void bluetoothRefusedThenAShakeStaysDisconnected() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = start();
        // After the request is cancelled, a shake and granted permissions must not raise an Rx
        // error; the handler records any error that reaches it, and the test expects none.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Throwable[] crash = {null};
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        Phone.shake(main);
        Phone.answerPermissions(main, true);
        // The handler is reset before asserting, so it does not outlive this test even if the
        // assertion fails.
        RxJavaPlugins.reset();
        assertNull(crash[0]);
        assertEquals(DeviceEvent.ConnectionStatus.DEVICE_DISCONNECTED, main.getDeviceStatus());
    }

    @Test
    public void shakingVibratesAsksPermissionAndScans() {
        MainActivity main = start();
        Phone.shake(main);
        // A shake vibrates at once, before any permission is answered.
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Phone.answerPermissions(main, true);
        assertEquals(DeviceEvent.ConnectionStatus.DEVICE_CONNECTING, main.getDeviceStatus());
    }

    @Test
    public void refusalsLeadToTheSettings() {
        // With location services off, granted permissions lead to the location settings instead of
        // a scan.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MainActivity main = start();
        Phone.shake(main);
        // Clearing the queue makes the next started activity the one caused by the answer.
        shadowOf(main).clearNextStartedActivities();
        Phone.answerPermissions(main, true);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // With location permissions denied, an error dialog appears. Its positive button opens
        // this app's details settings, addressed by a package: URI.
        shadowOf(main.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Phone.shake(main);
        Phone.answerPermissions(main, false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.noLocationPermissionErr), shadowOf(dialog).getMessage().toString());
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void connectionStatusOnTheUserAndSettingTabs() {
        MainActivity main = start();
        Scale scale = new Scale("0C:AE:7D:11:22:33", 1, 3, 1, 5);
        scale.advertise();
        Fragment settings = tab(main, "Settings");
        // Even while the scale advertises, the Settings tab shows no_device until a connection is
        // made.
        assertEquals(app.getString(R.string.no_device), text(settings, R.id.ble_status_text));
        // The connect button leads to a scan once permissions are granted, and acceptConnection
        // completes it.
        settings.requireView().findViewById(R.id.ble_connect).performClick();
        Phone.answerPermissions(main, true);
        scale.acceptConnection();
        // the saved vendor rebuilds the tabs on the User tab
        assertEquals(app.getString(R.string.device_connected), text(tab(main, "User"), R.id.ble_status_view));
        settings = tab(main, "Settings");
        assertEquals(app.getString(R.string.device_connected), text(settings, R.id.ble_status_text));
        // A second click while connected, followed by the scale's disconnect, returns both tabs to
        // their unconnected texts: no_device on Settings and shake_tip on User.
        settings.requireView().findViewById(R.id.ble_connect).performClick();
        scale.disconnect();
        assertEquals(app.getString(R.string.no_device), text(settings, R.id.ble_status_text));
        assertEquals(app.getString(R.string.shake_tip), text(tab(main, "User"), R.id.ble_status_view));
    }

    @Test
    public void infoTablesFollowTheGenderButton() {
        MainActivity main = start();
        Fragment info = tab(main, "Info");
        LinearLayout fat = info.requireView().findViewById(R.id.fat_table);
        // The fat table has four children, and child 1, column 2, holds the range for the gender
        // shown.
        assertEquals(4, fat.getChildCount());
        assertEquals("21-33", ((TextView) ((LinearLayout) fat.getChildAt(1)).getChildAt(2)).getText().toString());
        // The gender button rewrites the same table in place, so the cell read before now shows
        // the other gender's range.
        info.requireView().findViewById(R.id.gender).performClick();
        assertEquals("8-20", ((TextView) ((LinearLayout) fat.getChildAt(1)).getChildAt(2)).getText().toString());
        assertNotNull(info.requireView().findViewById(R.id.health_state_progress));
    }
}
