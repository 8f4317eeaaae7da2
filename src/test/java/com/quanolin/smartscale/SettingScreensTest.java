/*
 * Drives MainActivity's Setting tab and the screens it opens, checking that each choice is stored
 * and shown again. Before each test, reset clears the app's singletons and calls Phone.switchOn.
 * settings() then selects the tab and hands back its fragment, whose rows are clicked to start
 * further screens. follow() turns the next intent an activity started into a set-up instance of
 * the expected class, so one test can walk from screen to screen. The reminder test also fires the
 * scheduled alarm by hand through AlarmBroadcastReceiver, to check that no more than one alarm is
 * ever scheduled.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanolin.smartscale.widget.HoloCircleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

import phone.Phone;

/** The screens reached from the Setting tab and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private Context app;
    private AlarmManager alarms;

    /**
     * Singletons.reset must run before anything touches the Application, so that no instance built
     * for the previous test's Application carries over.
     */
    @Before
    public void reset() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Phone.switchOn();
    }

    /**
     * Robolectric's main looper holds posted work, such as fragment transactions and dialog item
     * clicks, until it is idled, so assertions made right after a click would otherwise see the
     * old state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switching tabs only schedules the fragment transaction, and idle lets it run so that
     * findFragmentByTag can find the fragment; without it the lookup can return null.
     */
    private Fragment settings(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Settings");
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("Settings");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click can be followed only
     * once; setup drives the new activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theUnitDialogChangesTheUnitEverywhere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment settings = settings(main);
        settings.requireView().findViewById(R.id.unit_lay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks the third list entry; the asserts below tie it to the stored unit "St." and the
        // InchST label.
        shadowOf(dialog).clickOnItem(2);
        idle();
        assertEquals("St.", com.quanolin.smartscale.data.ScaleUtils.getWeightUnit(app));
        // A second MainActivity has to read the unit back from storage, so this checks that the
        // choice persisted and was not only drawn on the open fragment.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.InchST),
                ((TextView) settings(main).requireView().findViewById(R.id.unit_text)).getText().toString());
    }

    @Test
    public void feedbackOpensAMailWithVersionPhoneAndAndroid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings(main).requireView().findViewById(R.id.feed_back_lay).performClick();
        // The click starts a chooser, and the mail intent it offers is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the message makes a failed assertion print the whole mail body.
        assertTrue(text, text.contains("SW: 146") && text.contains("Phone: ") && text.contains("Android: "));
    }

    @Test
    public void theReminderSetsOneExactAlarmAndTheAlarmTheNext() {
        // The hour is stored before MainActivity starts, so the reminder screen opens with 23
        // already chosen.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("remind_hour", 23).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings(main).requireView().findViewById(R.id.remind_lay).performClick();
        // The settings screen starts the reminder for a result; each build below gets its own copy
        // of the intent, so no screen's changes leak into the next.
        Intent remind = shadowOf(main).getNextStartedActivityForResult().intent;
        RemindMeActivity screen = Robolectric.buildActivity(RemindMeActivity.class, new Intent(remind)).setup().get();
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.off)).isChecked());
        screen.findViewById(R.id.daily).performClick();
        screen.findViewById(R.id.complete).performClick();
        // With hour 23 and minute 30, the alarm must fall on 23:30, and it must lie in the future,
        // so if 23:30 has already passed today it belongs to the next day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // A daily choice still schedules a single alarm, not one per day.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(app.getString(R.string.daily),
                ((TextView) settings(main).requireView().findViewById(R.id.alarm_status)).getText().toString());
        // a changed choice replaces the earlier alarm
        RemindMeActivity again = Robolectric.buildActivity(RemindMeActivity.class, new Intent(remind)).setup().get();
        // Reopening restores the saved choice, so the daily button is checked rather than off.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.daily)).isChecked());
        // the wheels show the saved time, the hour at its maximum
        assertEquals(23, ((HoloCircleSeekBar) again.findViewById(R.id.pai_hour_lay)).getProgress());
        assertEquals(30, ((HoloCircleSeekBar) again.findViewById(R.id.pai_minute_lay)).getProgress());
        again.findViewById(R.id.weekly).performClick();
        again.findViewById(R.id.complete).performClick();
        // The count stays at one after switching to weekly, so the new alarm replaced the daily
        // one instead of being added beside it.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        alarm = shadowOf(alarms).peekNextScheduledAlarm();

        // the alarm posts the reminder and replaces itself with the next one
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmBroadcastReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted under notification id 1.
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.notification_title), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // After firing, exactly one alarm remains and it lies later than the one that fired, so
        // the receiver swapped in the next occurrence.
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime > alarm.triggerAtTime);

        // turned off: the screen cancels the alarm, and one that still fires sets no next one
        RemindMeActivity off = Robolectric.buildActivity(RemindMeActivity.class, new Intent(remind)).setup().get();
        off.findViewById(R.id.off).performClick();
        off.findViewById(R.id.complete).performClick();
        // A null peek means no alarm is scheduled at all once off is saved.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // The old intent is delivered again after switching off, and nothing is scheduled, so a
        // late firing does not revive the reminder.
        new AlarmBroadcastReceiver().onReceive(app, fired);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings(main).requireView().findViewById(R.id.about_lay).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        assertEquals("1.4.6", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        about.findViewById(R.id.welcome_lay).performClick();
        GuidanceActivity guidance = follow(about, GuidanceActivity.class);
        ViewPager pages = guidance.findViewById(R.id.guidance_view_page);
        // The guidance has five pages; jumping straight to the last one without smooth scrolling,
        // then idling, lets the pager settle before its button is pressed.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4, false);
        idle();
        guidance.findViewById(R.id.guidance_button).performClick();
        assertTrue(guidance.isFinishing());

        about.findViewById(R.id.privacy_policy_box).performClick();
        // Only the target class of the privacy page is checked here; the page it loads is checked
        // in SplashActivityTest.
        assertEquals(HtmlActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.permission_settings_box).performClick();
        PermissionSettingActivity permissions = follow(about, PermissionSettingActivity.class);
        // Before any grant, the Bluetooth row shows opened and the location row still asks to be
        // set.
        assertEquals(app.getString(R.string.authSetOpened),
                ((TextView) permissions.findViewById(R.id.tv_ble_status)).getText().toString());
        assertEquals(app.getString(R.string.authSetToSet),
                ((TextView) permissions.findViewById(R.id.tv_location_status)).getText().toString());
        // A freshly built screen is checked after the grant, so the location status is read with
        // the permission already in place.
        shadowOf(about.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(app.getString(R.string.authSetOpened), ((TextView) Robolectric.buildActivity(PermissionSettingActivity.class)
                .setup().get().findViewById(R.id.tv_location_status)).getText().toString());
        TextView photo = permissions.findViewById(R.id.photo_detail);
        assertTrue(photo.getText().toString().startsWith(app.getString(R.string.authSetPhotoDesc)));
        ((Spanned) photo.getText()).getSpans(0, photo.length(), ClickableSpan.class)[0].onClick(photo);
        PermissionDetailActivity detail = follow(permissions, PermissionDetailActivity.class);
        assertEquals(app.getString(R.string.photoAuthDetailTitle), ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void vendorAndIntroductionPages() {
        // A stored vendor value of 7 is expected to pick the Meilen introduction text and a logo
        // drawable.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("vendor", 7).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings(main).requireView().findViewById(R.id.ble_vendor_info).performClick();
        VendorActivity vendor = follow(main, VendorActivity.class);
        assertEquals(app.getString(R.string.vendor_meilen_introduction),
                ((TextView) vendor.findViewById(R.id.vendor_introduction)).getText().toString());
        assertTrue(((ImageView) vendor.findViewById(R.id.vendor_logo)).getDrawable() != null);

        // The same MainActivity is reused; follow takes the intent this second click started.
        settings(main).requireView().findViewById(R.id.introduction_lay).performClick();
        IntroductionActivity introduction = follow(main, IntroductionActivity.class);
        assertEquals("E-mail:info@company.example", ((TextView) introduction.findViewById(R.id.email_view)).getText().toString());
    }

    @Test
    public void theRegisterFormChecksItsFields() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The register button stays disabled until the read checkbox is ticked.
        assertFalse(register.findViewById(R.id.register).isEnabled());
        ((CheckBox) register.findViewById(R.id.check_read)).setChecked(true);
        assertTrue(register.findViewById(R.id.register).isEnabled());
        // With every field left empty, pressing register reports the missing name as an error on
        // name_edit.
        register.findViewById(R.id.register).performClick();
        assertEquals(app.getString(R.string.empty_name), ((EditText) register.findViewById(R.id.name_edit)).getError().toString());
    }

    @Test
    public void theShakeDetectorReportsAShakeAboveItsThreshold() {
        // The counter is a one-element array because the lambda may only capture an effectively
        // final local.
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(app);
        detector.setListener(() -> shakes[0]++);
        detector.register();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The first vector, with its largest part on the z axis, must not count as a shake; the
        // second, with its largest part on the x axis, must count exactly once.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{1, 9.8f, 16}).build());
        assertEquals(0, shakes[0]);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{18, 9.8f, 1}).build());
        assertEquals(1, shakes[0]);
    }
}
