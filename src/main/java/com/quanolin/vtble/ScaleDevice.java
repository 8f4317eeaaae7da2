/*
 * Decodes the scale's notifications and turns them into JSON for the app. BleSdk calls
 * enableNotifications once services are found, and onNotification for each packet; onNotification
 * keeps the weight and impedance and sends the weight. setUserInfo later feeds those two values,
 * with the user's data, into the calculator chosen by the model's subtype. Both paths end in send,
 * which wraps the code and details for the DataCallback.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.quanolin.vtble.body.BodyMetricsCalculator3;
import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A body-composition scale. Each measurement it notifies (weight in tenths of a kg, then the
 * impedance in ohms, two bytes each, big-endian) reaches the DataCallback as
 * {"code":200,"details":{"weight":..}}; setUserInfo then computes the body report for that user
 * and sends it with CODE_REPORT, in the field names of the app's ApiResponse.
 */
public class ScaleDevice extends Device {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing to it tells the scale
     * to notify.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Values for the JSON "code" field: a weight reading, then a full report.
     */
    public static final int CODE_WEIGHT = 200;
    public static final int CODE_REPORT = 201;

    /**
     * Receives the scale's data; override what you need.
     */
    public static class DataCallback {
        public void onDataReceived(String data) {
        }

        public void onStateChanged(int state) {
        }

        public void onValuesReceived(int index, int weight) {
        }
    }

    private DataCallback dataCallback;
    /**
     * The last measurement, kept for setUserInfo; both stay 0 until a notification arrives.
     */
    private double weight;
    private int impedance;

    public ScaleDevice(BluetoothDevice bluetoothDevice, DeviceModel model) {
        super(bluetoothDevice, model);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Asks the scale for its measurement notifications; false when it has no such service.
     */
    boolean enableNotifications(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(SERVICE);
        BluetoothGattCharacteristic measurement = service == null ? null : service.getCharacteristic(MEASUREMENT);
        if (measurement == null) {
            return false;
        }
        // This only routes notifications on the phone; the descriptor write below asks the scale
        // to send them.
        gatt.setCharacteristicNotification(measurement, true);
        BluetoothGattDescriptor config = measurement.getDescriptor(CLIENT_CONFIG);
        // Without the descriptor, the method still returns true, with notifications enabled on the
        // phone only.
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }
        return true;
    }

    void onNotification(byte[] value) {
        // Needs at least four bytes; for example, 0x02 0x3A gives 570, which is 57.0 kg.
        weight = (((value[0] & 255) << 8) | (value[1] & 255)) / 10.0;
        // For example, 0x01 0xF4 gives 500 ohms.
        impedance = ((value[2] & 255) << 8) | (value[3] & 255);
        try {
            send(CODE_WEIGHT, new JSONObject().put("weight", weight));
        } catch (JSONException e) {
            Logger.info("ScaleDevice", e.toString());
        }
    }

    /**
     * Computes the body report of the last measurement for the user {age, height, gender}, with
     * the calculator of this model's subtype. The calculators keep fat in bodyWaterRate, water in
     * muscleRate, muscle in mineralRate, bone in muscleRateValue, the BMR in metabolicAge and the
     * visceral-fat level in bodyScore (the outside algorithms of 1019 and 1020 in visceralScore);
     * what a calculator can't compute (-10000) is left out.
     */
    public void setUserInfo(JSONObject user) throws JSONException {
        BodyInput input = new BodyInput(user.getInt("gender"), user.getDouble("height"),
                user.getDouble("age"), weight, impedance);
        // The calculator type is 1000 plus the subtype, so subtype 3 gives 1003.
        BodyAnalysisTypes result = BodyMetricsCalculator3.forType(1000 + getModel().getSubtype())
                .calculateWithImpedance(input, weight, impedance, 0, "");
        JSONObject details = new JSONObject().put("weight", weight);
        put(details, "bmi", result.getBmi());
        put(details, "ratioOfFat", result.getBodyWaterRate());
        put(details, "ratioOfWater", result.getMuscleRate());
        put(details, "ratioOfMuscle", result.getMineralRate());
        put(details, "weightOfBone", result.getMuscleRateValue());
        put(details, "ratioOfProtein", result.getWeightScore());
        // Subtypes below 19 take bodyScore; 19 and above take visceralScore cut to a whole number,
        // so 7.8 gives 7.
        put(details, "levelOfVisceralFat", getModel().getSubtype() < 19 ? result.getBodyScore() : (int) result.getVisceralScore());
        put(details, "bmr", result.getMetabolicAge());
        put(details, "ageOfBody", result.getBodyAge());
        put(details, "score", result.getHealthScore());
        put(details, "bodyShape", result.getBodyShape());
        put(details, "stateOfNutrition", result.getNutritionState());
        put(details, "obesityLevel", result.getObesityLevel());
        put(details, "idealWeight", result.getIdealWeight());
        // A status of 0 sends CODE_REPORT; any other status goes out as the code itself, together
        // with the computed values.
        send(result.getStatusCode() == 0 ? CODE_REPORT : result.getStatusCode(), details);
    }

    private static void put(JSONObject details, String name, double value) throws JSONException {
        // Integer results are widened to double, so an int of -10000 is dropped too.
        if (value != -10000) {
            details.put(name, value);
        }
    }

    private void send(int code, JSONObject details) throws JSONException {
        // With no callback set, the data is dropped.
        if (dataCallback != null) {
            dataCallback.onDataReceived(new JSONObject().put("code", code).put("details", details).toString());
        }
    }
}
