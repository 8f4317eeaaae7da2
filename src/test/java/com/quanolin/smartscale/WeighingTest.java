/*
 * Checks which user a weighing reaches after MainActivity connects to a Scale through the Phone
 * helpers. A weight close to the current user's stored weight updates that user at once, fills the
 * body values and adds a history row. A weight closer to another user opens the user chooser at
 * that user. With no users, it opens user creation, and the new user receives the weight. The
 * before method resets the singletons and switches the phone on; connect() then sets the main and
 * scale fields that each test uses.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanolin.smartscale.data.BodyInfo;
import com.quanolin.smartscale.data.ScaleDbManager;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import phone.Phone;
import phone.Scale;

/** A measurement of the scale stand-in lands on the right user. */
@RunWith(RobolectricTestRunner.class)
public class WeighingTest {
    private Context app;
    private MainActivity main;
    private Scale scale;

    @Before
    public void phone() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        Phone.switchOn();
    }

    /**
     * Only name, height, birth and weight are set; fat, water, BMI and the other body values are
     * left for a measurement to fill.
     */
    private void user(String name, int height, String weight) {
        UserInfo user = new UserInfo();
        user.name = name;
        user.height = height;
        user.birth = "1990-3-1";
        user.bodyInfo.weight = weight;
        ScaleUtils.saveUser(user, app, true);
    }

    /**
     * main must exist before the scale advertises, and the shake and the granted permissions are
     * passed to that same activity before the scale accepts the connection.
     */
    private void connect() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scale = new Scale("0C:AE:7D:11:22:33", 1, 3, 1, 5);
        scale.advertise();
        Phone.shake(main);
        Phone.answerPermissions(main, true);
        scale.acceptConnection();
    }

    private static String shownWeight(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.user_view_page);
        return ((TextView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.user_weight)).getText().toString();
    }

    @Test
    public void aWeightNearTheCurrentUserUpdatesItAndTheReportFillsItsValues() {
        user("Ann", 165, "60.0");
        connect();
        // 60.8 is within 0.8 of Ann's stored 60.0, so it goes straight to her with no chooser.
        scale.weigh(60.8, 520);
        UserInfo ann = ScaleUtils.getUserList(app).get(0);
        assertEquals("60.8", ann.bodyInfo.weight);
        assertTrue(Float.parseFloat(ann.bodyInfo.fat) > 5);
        assertTrue(Float.parseFloat(ann.bodyInfo.water) > 40);
        // BMI is 60.8 / 1.65², which is 60.8 / 2.7225 ≈ 22.33, so its first four characters read
        // 22.3.
        assertEquals("22.3", ann.bodyInfo.bmi.substring(0, 4));
        assertTrue(Integer.parseInt(ann.bodyInfo.calorie) > 1000);
        assertTrue(Integer.parseInt(ann.bodyInfo.visceralFat) >= 1);
        // One measurement adds exactly one history row under Ann's name.
        ArrayList<BodyInfo> history = ScaleDbManager.getInstance(app).getBodyInfoList("Ann");
        assertEquals(1, history.size());
        assertEquals(60.8, Float.parseFloat(history.get(0).weight), 0.01);
        assertEquals("60.8", shownWeight(main));
    }

    @Test
    public void anotherWeightOpensTheChooserAtTheNearestUser() {
        user("Ann", 165, "60.0");
        user("Bob", 180, "80.0");
        connect();
        // 79.2 lies 0.8 from Bob's 80.0 and 19.2 from Ann's 60.0, so the chooser should open at
        // Bob; its data carries the measured weight.
        scale.weigh(79.2, 480);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("smartscale://userselector?weight=79.2", chooser.intent.getDataString());

        UserSelectActivity select = Robolectric.buildActivity(UserSelectActivity.class, new Intent(chooser.intent)).setup().get();
        assertEquals("Bob", ((TextView) select.findViewById(R.id.user_name)).getText().toString());
        // a tap marks the user on the circle and names it
        android.view.ViewGroup circle = select.findViewById(R.id.user_selector);
        circle.getChildAt(0).performClick();
        assertEquals("Ann", ((TextView) select.findViewById(R.id.user_name)).getText().toString());
        // The tapped child is selected, and tapping another moves the selection rather than adding
        // to it.
        assertTrue(circle.getChildAt(0).isSelected());
        circle.getChildAt(1).performClick();
        assertTrue(!circle.getChildAt(0).isSelected() && circle.getChildAt(1).isSelected());
        select.findViewById(R.id.confirm_btn).performClick();
        // Robolectric does not pass results between activities, so the chooser's result code and
        // intent are handed to main by hand.
        shadowOf(main).receiveResult(chooser.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming Bob moves the pager to his page at index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.user_view_page)).getCurrentItem());
        UserInfo bob = ScaleUtils.getUserList(app).get(1);
        assertEquals("79.2", bob.bodyInfo.weight);
        // Ann gets no history row, so the weight was not recorded twice.
        assertTrue(ScaleDbManager.getInstance(app).getBodyInfoList("Ann").isEmpty());
        assertTrue(Float.parseFloat(bob.bodyInfo.fat) > 5);
    }

    @Test
    public void withNoUsersAWeightOpensUserCreationAndTheNewUserGetsIt() {
        connect();
        // With no users saved, the weight cannot go to anyone, so user creation is started for a
        // result.
        scale.weigh(70, 500);
        ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("smartscale://createnewuser", create.intent.getDataString());

        CreateNewUser screen = Robolectric.buildActivity(CreateNewUser.class, new Intent(create.intent)).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.name_edit)).setText("Cy");
        ((android.widget.EditText) screen.findViewById(R.id.height_edit)).setText("175");
        // Sets the birth directly, year 1990 and month 3, as a choice made in the picker would.
        screen.onBirthSelected(1990, 3);
        screen.findViewById(R.id.complete).performClick();
        shadowOf(main).receiveResult(create.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        UserInfo cy = ScaleUtils.getUserList(app).get(0);
        // The whole-number 70 is stored and shown with one decimal place, as 70.0.
        assertEquals("70.0", cy.bodyInfo.weight);
        assertTrue(Float.parseFloat(cy.bodyInfo.fat) > 5);
        assertEquals("70.0", shownWeight(main));
    }
}
