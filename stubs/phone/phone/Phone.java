/*
 * Stand-in for the phone: Android hosts the app, here Robolectric does. It starts the app from its
 * launcher activity and follows the screens that the app itself opens, tapping as a person would,
 * prints the texts each screen shows and writes a screenshot of it to target/phone/. It creates
 * none of the app's classes itself: each screen is the one that the app's intent resolves to.
 * Run: mvn -B test -Dtest=Phone
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final File shots = new File("target/phone");
    private int shot;

    @Test
    public void run() throws Exception {
        switchOn();
        String weight = System.getProperty("weight");
        Scale scale = null;
        if (weight != null) {
            scale = new Scale("0C:AE:7D:11:22:33", 1, 3, 1, 7);
            scale.advertise();
            System.out.println("[phone] the scale advertises");
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("privacy dialog", screen, dialog);
            tap(dialog.getWindow().getDecorView(), "OK");
        }
        idle(1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("[phone] the app opens " + next);
        screen = open(next);
        if (screen == null) {
            return;
        }
        show(screen.getClass().getSimpleName(), screen, null);
        if (scale == null) {
            return;
        }
        shake(screen);
        answerPermissions(screen, true);
        scale.acceptConnection();
        show("connected", screen, null);
        scale.weigh(Double.parseDouble(weight), Integer.parseInt(System.getProperty("impedance", "500")));
        idle(1);
        show("weighed", screen, null);
        next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            return;
        }
        System.out.println("[phone] the app opens " + next);
        Activity opened = open(new Intent(next));
        if (opened == null) {
            return;
        }
        show(opened.getClass().getSimpleName(), opened, null);
        if ("smartscale://createnewuser".equals(next.getDataString())) {
            // the person creates a user: name, birth month from the dialog, height, done
            ((TextView) opened.findViewById(com.quanolin.smartscale.R.id.name_edit)).setText("Ann");
            ((TextView) opened.findViewById(com.quanolin.smartscale.R.id.height_edit)).setText("168");
            opened.findViewById(com.quanolin.smartscale.R.id.age_edit).performClick();
            idle(0);
            Dialog birth = ShadowDialog.getLatestDialog();
            show("birth dialog", opened, birth);
            tap(birth.getWindow().getDecorView(), "OK");
            show("user filled in", opened, null);
            opened.findViewById(com.quanolin.smartscale.R.id.complete).performClick();
        }
        if (opened.isFinishing()) {
            // On a phone Android hands the finished screen's result back to its caller;
            // Robolectric does not, so it is passed on by hand.
            shadowOf(screen).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
            idle(1);
            show(screen.getClass().getSimpleName(), screen, null);
        }
        // the person looks at the user's details, then at the history of the body fat
        tap(screen.getWindow().getDecorView(), "Details");
        Activity detail = open(shadowOf(screen).getNextStartedActivity());
        show("detail", detail, null);
        detail.findViewById(com.quanolin.smartscale.R.id.fat).performClick();
        Activity chart = open(shadowOf(detail).getNextStartedActivity());
        show("history chart", chart, null);
    }

    /** The phone: an accelerometer, Bluetooth LE on, location on. */
    public static void switchOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** Two shakes of the phone: the accelerometer reads well above gravity twice. */
    public static void shake(Activity screen) {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A real accelerometer sends a steady stream; here only two readings go out, back to back,
        // with no time between them.
        for (int i = 0; i < 2; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{25, 3, 9.8f}).build());
        }
        System.out.println("[phone] shake, shake");
        idle(0);
    }

    /** The person answers the permission dialog the app shows, if it shows one. */
    public static void answerPermissions(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        System.out.println("[phone] " + (allow ? "allow " : "deny ") + String.join(", ", request.requestedPermissions));
        // Android would call this itself once the person answers; here it is called directly. On
        // allow the results stay 0, PERMISSION_GRANTED, and the permissions are granted first, so
        // checks made during the callback pass.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(0);
    }

    /** Starts the activity that the intent resolves to, or says where the built app ends. */
    private Activity open(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = info.activityInfo.name;
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            // Robolectric records the app's startActivity calls rather than starting anything, so
            // each screen is built here and driven through create, start and resume.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            System.out.println("[phone] " + name + " is not in the build yet: the run ends here");
            return null;
        }
    }

    private static void idle(int seconds) {
        // The main looper's clock moves only when told: this runs the messages due within the
        // given seconds, as that much time on a phone would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the shown view whose text is the given label. */
    private static void tap(View root, String label) {
        for (TextView view : texts(root)) {
            if (label.contentEquals(view.getText())) {
                System.out.println("[phone] tap \"" + label + "\"");
                view.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    private static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        // what is laid out on the screen (Robolectric's TabHost leaves its tab labels unplaced)
        if (!view.isShown() || view.getWidth() == 0) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Prints the texts of the screen (and the dialog over it) and writes its screenshot. */
    private void show(String title, Activity activity, Dialog dialog) throws Exception {
        System.out.println("[phone] ---- " + title + " ----");
        View root = activity.getWindow().getDecorView();
        List<TextView> shown = texts(root);
        if (dialog != null) {
            shown.addAll(texts(dialog.getWindow().getDecorView()));
        }
        for (TextView view : shown) {
            System.out.println("[phone] | " + view.getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        shots.mkdirs();
        File file = new File(shots, String.format("%02d-%s.png", ++shot, title.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[phone] screenshot " + file);
    }
}
