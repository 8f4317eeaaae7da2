/*
 * Runs BleController, fetched fresh after Singletons.reset, against phone.Scale peers on
 * Robolectric's Bluetooth shadows, and checks the DeviceEvents it posts on the default EventBus,
 * to which this instance subscribes. The controller must be initialised and the main looper idled
 * before it reports ready. After that a scan is started, the scale advertises and accepts the
 * connection, and readings come back as JSON through the device's DataCallback. events and data
 * fill in arrival order, so tests pick entries by position.
 */
package com.quanolin.smartscale.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.quanolin.smartscale.Singletons;
import com.quanolin.vtble.ScaleDevice;
import com.quanolin.vtble.body.BodyMetricsCalculator3;
import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import phone.Scale;

/** Connection and the scale's half of weighing: BleController on the SDK, with the scale stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BleControllerTest {
    private final List<DeviceEvent> events = new ArrayList<>();
    private final List<String> data = new ArrayList<>();
    private BleController controller;

    @Subscribe
    public void onDeviceEvent(DeviceEvent event) {
        events.add(event);
    }

    @Before
    public void start() throws Exception {
        Singletons.reset();
        // Bluetooth is switched on before the controller is fetched; a test that needs it off
        // turns it off itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EventBus.getDefault().register(this);
        controller = BleController.getInstance();
    }

    @After
    public void stop() {
        // The default bus outlives this test instance; left registered, it would keep filling this
        // instance's lists during later tests.
        EventBus.getDefault().unregister(this);
    }

    private void initController() {
        controller.init(RuntimeEnvironment.getApplication());
        idle();
        assertTrue(controller.isReady());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScaleDevice connect(Scale scale) {
        // A second scale, built with 2 and 5 where the target has 1 and 7, advertises first. The
        // first test's count of two events and its address check show that the scan is expected to
        // pass it over.
        new Scale("00:11:22:33:44:99", 2, 3, 1, 5).advertise();
        scale.advertise();
        controller.startDefaultScan();
        // Scan results queued on the main looper are handled before the scale accepts, so a device
        // is already chosen when it accepts.
        idle();
        scale.acceptConnection();
        // The newest event must be the connection, and its device is the ScaleDevice that later
        // steps talk to.
        DeviceEvent connected = events.get(events.size() - 1);
        assertEquals(DeviceEvent.ConnectionStatus.DEVICE_CONNECTED, connected.getStatus());
        return (ScaleDevice) connected.getDevice();
    }

    @Test
    public void scanFindsTheScaleOfItsModelConnectsAndSavesItsVendor() {
        initController();
        ScaleDevice device = connect(new Scale("00:11:22:33:44:55", 1, 3, 1, 7));
        assertEquals(DeviceEvent.ConnectionStatus.DEVICE_CONNECTING, events.get(0).getStatus());
        assertEquals(2, events.size());
        assertEquals("00:11:22:33:44:55", device.getAddress());
        assertFalse(controller.isScanning());
        Context app = RuntimeEnvironment.getApplication();
        // The default of -1 tells a missing vendor apart from a stored one; 7 is the last value
        // given to the Scale constructor.
        assertEquals(7, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("vendor", -1));
    }

    @Test
    public void aMeasurementGivesTheWeightThenTheReportOfTheUser() throws Exception {
        initController();
        Scale scale = new Scale("00:11:22:33:44:55", 1, 3, 1, 7);
        ScaleDevice device = connect(scale);
        device.setDataCallback(new ScaleDevice.DataCallback() {
            @Override
            public void onDataReceived(String json) {
                data.add(json);
            }
        });
        scale.weigh(70.0, 500);
        // No idle runs between weigh and this read, so the JSON is expected in the callback
        // synchronously.
        ApiResponse weight = new Gson().fromJson(data.get(0), ApiResponse.class);
        assertEquals(200, weight.getCode());
        assertEquals(70.0, weight.getDetails().getWeight(), 1e-9);

        // Sending the user's age, height and gender is what yields the second message, the report.
        device.setUserInfo(new JSONObject().put("age", 30).put("height", 175).put("gender", BodyInput.Gender.MALE.value));
        ApiResponse report = new Gson().fromJson(data.get(1), ApiResponse.class);
        // The same inputs fed straight to the calculator give the expected figures; the BMI is 70
        // / 1.75² = 70 / 3.0625 = 22.86.
        BodyAnalysisTypes expected = BodyMetricsCalculator3.forType(1001)
                .calculateWithImpedance(new BodyInput(0, 175, 30, 70, 500), 70, 500, 0, "");
        assertEquals(ScaleDevice.CODE_REPORT, report.getCode());
        assertEquals(22.86, report.getDetails().getBmi(), 0.01);
        assertEquals(expected.getBodyWaterRate(), report.getDetails().getRatioOfFat(), 0.001);
        assertEquals(expected.getMuscleRate(), report.getDetails().getRatioOfWater(), 0.001);
        assertEquals(expected.getMetabolicAge(), report.getDetails().getBmr());
    }

    @Test
    public void noScanBeforeInitWithBluetoothOffOrWhileScanning() {
        // Before init, a scan request must post no event at all.
        controller.startDefaultScan();
        assertTrue(events.isEmpty());

        initController();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        controller.startDefaultScan();
        assertTrue(events.isEmpty());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Two starts in a row post one event, so a start while a scan is running is expected to be
        // ignored.
        controller.startDefaultScan();
        controller.startDefaultScan();
        assertEquals(1, events.size());
        assertTrue(controller.isScanning());
    }

    @Test
    public void disconnectAndTimeOutReportThroughTheirCallbacks() {
        initController();
        controller.startScan(5);
        // Idling the looper for 5 seconds must end a startScan(5) scan on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(controller.isScanning());

        Scale scale = new Scale("00:11:22:33:44:55", 1, 3, 1, 7);
        connect(scale);
        controller.disconnect();
        // The disconnected event is read only after the scale also drops its side of the link.
        scale.disconnect();
        DeviceEvent last = events.get(events.size() - 1);
        assertEquals(DeviceEvent.ConnectionStatus.DEVICE_DISCONNECTED, last.getStatus());
        assertEquals("00:11:22:33:44:55", last.getDevice().getAddress());
    }
}
