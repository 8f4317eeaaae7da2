/*
 * Stand-in for the scale, a device: it plays a body-composition scale through Robolectric's
 * Bluetooth shadows. It advertises its model (type, data scale, subtype, vendor) as manufacturer
 * data, accepts the phone's connection with its measurement service, and notifies a measurement
 * made of the weight (tenths of a kg) and impedance (ohms) it is given, two bytes each, big-endian.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.UUID;

public class Scale {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID MEASUREMENT = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    private final byte[] advertisement;
    private final BluetoothGattCharacteristic measurement =
            new BluetoothGattCharacteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    public Scale(String address, int type, int dataScale, int subtype, int vendor) {
        device = ShadowBluetoothDevice.newInstance(address);
        advertisement = new byte[]{7, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) type, (byte) dataScale, (byte) subtype, (byte) vendor};
        measurement.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
    }

    /** Advertises to the scans running now and to those that start later. */
    public void advertise() {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idle();
    }

    /** Accepts the connections the phone opened: offers the measurement service, then connects. */
    public void acceptConnection() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(measurement);
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            shadowOf(gatt).addDiscoverableService(service);
        }
        // The connection always succeeds, for every Gatt the app opened at once.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
    }

    /** Someone steps on: one measurement notification. */
    public void weigh(double kg, int impedance) {
        int weight = (int) Math.round(kg * 10);
        measurement.setValue(new byte[]{(byte) (weight >> 8), (byte) weight, (byte) (impedance >> 8), (byte) impedance});
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            // A real scale notifies only after the app writes the client configuration descriptor;
            // here the change reaches every Gatt callback whether or not notifications were
            // enabled.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        }
        idle();
    }

    /** The scale switches off. */
    public void disconnect() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
