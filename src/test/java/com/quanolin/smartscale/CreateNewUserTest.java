package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanolin.smartscale.data.ScaleDbManager;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import phone.Phone;

/** Create, edit and delete a user, with its checks, birth dialog and photo. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewUserTest {
    private Context app;

    @Before
    public void reset() throws Exception {
        // This runs before anything touches the app. Assertions below, such as get(0) and size()
        // == 1, assume no users are left from an earlier test.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void glide() {
        // Glide keeps a process-wide instance; tearing it down stops the photo test's load from
        // reaching the next test.
        Glide.tearDown();
    }

    private static CreateNewUser open(String userName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://createnewuser"));
        // Without a name the screen opens empty for a new user. With one, it loads that user for
        // editing, which is why the delete button is visible in the edit test.
        if (userName != null) {
            intent.putExtra("userName", userName);
        }
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(CreateNewUser.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clicks the age field to open the birth dialog, sets the year and month pickers, and
     * confirms. Callers pass a 1-based month, such as Calendar.MONTH + 1.
     */
    private static void birth(CreateNewUser screen, int year, int month) {
        screen.findViewById(R.id.age_edit).performClick();
        // This must follow the click, because the latest dialog is the one the click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.month_picker)).setValue(month);
        dialog.findViewById(R.id.confirm).performClick();
    }

    private static CharSequence error(Activity screen, int id) {
        // Returns null when the field passed its check, so calling toString on it would then
        // throw.
        return ((TextView) screen.findViewById(id)).getError();
    }

    @Test
    public void theChecksOfTheForm() {
        CreateNewUser screen = open(null);
        // Submitting an empty form flags name, age and height all at once, not just the first
        // empty field.
        screen.findViewById(R.id.complete).performClick();
        assertEquals(app.getString(R.string.empty_name), error(screen, R.id.name_edit).toString());
        assertEquals(app.getString(R.string.empty_age), error(screen, R.id.age_edit).toString());
        assertEquals(app.getString(R.string.empty_height), error(screen, R.id.height_edit).toString());

        // The current year and 1-based month make a birth date in this month, which the dialog
        // rejects with a toast instead of filling the age.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        birth(screen, year, month);
        assertEquals(app.getString(R.string.birth_err), ShadowToast.getTextOfLatestToast());
        // Thirty years back, in January, is accepted, and the age field shows what ScaleUtils
        // computes from the same year-month-day string.
        birth(screen, year - 30, 1);
        assertEquals(String.valueOf(ScaleUtils.getAgeFromBirthday((year - 30) + "-1-1")),
                ((TextView) screen.findViewById(R.id.age_edit)).getText().toString());

        type(screen, R.id.name_edit, "Ann");
        // Height 49 gets the minimum error, 251 the maximum, and 250 passes, so the upper bound is
        // inclusive at 250.
        type(screen, R.id.height_edit, "49");
        screen.findViewById(R.id.complete).performClick();
        assertEquals(app.getString(R.string.min_height), error(screen, R.id.height_edit).toString());
        type(screen, R.id.height_edit, "251");
        screen.findViewById(R.id.complete).performClick();
        assertEquals(app.getString(R.string.max_height), error(screen, R.id.height_edit).toString());
        type(screen, R.id.height_edit, "250");
        ((android.widget.Spinner) screen.findViewById(R.id.gender_spinner)).setSelection(0);
        // Idling lets the spinner's selection callback run before submit, so gender 0 is the one
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.complete).performClick();
        // A valid submit both saves the user and finishes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(250, ScaleUtils.getUserList(app).get(0).height);
        assertEquals(0, ScaleUtils.getUserList(app).get(0).gender);

        // A second form with the same name but a different birth date and height is refused with a
        // toast, and the list still holds one user.
        CreateNewUser again = open(null);
        type(again, R.id.name_edit, "Ann");
        birth(again, year - 20, 2);
        type(again, R.id.height_edit, "160");
        again.findViewById(R.id.complete).performClick();
        assertEquals(app.getString(R.string.user_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ScaleUtils.getUserList(app).size());
    }

    @Test
    public void editKeepsTheMeasurementsAndDeleteAsksFirst() {
        UserInfo ann = new UserInfo();
        ann.name = "Ann";
        ann.height = 165;
        ann.birth = "1990-3-1";
        ann.bodyInfo.weight = "60.0";
        ann.bodyInfo.fat = "25.0";
        // Storing through both saveUser and addUser makes getUserList return her, so the edit
        // screen can load her by name.
        ScaleUtils.saveUser(ann, app, true);
        ScaleUtils.addUser(ann, app);

        CreateNewUser edit = open("Ann");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.del_user).getVisibility());
        type(edit, R.id.height_edit, "166");
        // Only the height changes here; fat must stay "25.0", so editing updates the stored user
        // rather than replacing its measurements.
        edit.findViewById(R.id.complete).performClick();
        UserInfo edited = ScaleUtils.getUserList(app).get(0);
        assertEquals(166, edited.height);
        assertEquals("25.0", edited.bodyInfo.fat);

        CreateNewUser delete = open("Ann");
        delete.findViewById(R.id.del_user).performClick();
        // The delete button first shows a confirmation. The removal is checked only after the
        // positive button is pressed and the looper has idled.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.del_confirm), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScaleUtils.getUserList(app).isEmpty());
        // Deleting also clears her measurements in the database, not just the user list.
        assertTrue(ScaleDbManager.getInstance(app).getBodyInfoList("Ann").isEmpty());
    }

    @Test
    public void aPickedPhotoIsShownRound() throws Exception {
        CreateNewUser screen = open(null);
        // The click asks for permissions first. Clearing the queue afterwards makes the next
        // started activity the picker launched by the granted answer.
        screen.findViewById(R.id.add_photo_text).performClick();
        shadowOf(screen).clearNextStartedActivities();
        Phone.answerPermissions(screen, true);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A 40 × 30 PNG is written to the cache and returned as the picker's result; its width of
        // 40 identifies it in the image view.
        File picture = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView photo = screen.findViewById(R.id.create_user_photo);
        // Glide decodes off the main thread, so this loop polls for up to 10 s. It idles the main
        // looper every 20 ms so the posted result can land, and stops as soon as the width is 40.
        long deadline = System.currentTimeMillis() + 10_000;
        while (((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() != 40 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // Once a picture is set, the add-photo prompt is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.add_photo_text).getVisibility());
        assertTrue(photo instanceof com.quanolin.smartscale.widget.CircleImageView);
    }
}
