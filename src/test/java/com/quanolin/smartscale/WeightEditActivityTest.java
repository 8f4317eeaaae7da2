/*
 * Drives the weight edit the way a user reaches it: a click on MainActivity's weight_edit view
 * must start WeightEditActivity for a result, the test types a value there and presses complete,
 * then hands the result back to MainActivity and reads the first stored user. Every test starts
 * from reset singletons and one saved user 170 cm tall, so each expected BMI is the stored
 * kilograms over 1.7 squared. The unit preference is written before MainActivity is built.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A weight typed in the chosen unit is stored in kg with its BMI. */
@RunWith(RobolectricTestRunner.class)
public class WeightEditActivityTest {
    private Context app;

    @Before
    public void user() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.name = "Ann";
        user.height = 170;
        user.birth = "1990-3-1";
        ScaleUtils.saveUser(user, app, true);
    }

    private String enter(String unit, String typed) {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("unit", unit).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.weight_edit).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("smartscale://weightedit", asked.intent.getDataString());

        // The edit screen is created from a copy of the intent MainActivity started, so it sees
        // the same data.
        WeightEditActivity edit = Robolectric.buildActivity(WeightEditActivity.class, new Intent(asked.intent)).setup().get();
        ((EditText) edit.findViewById(R.id.weight_edit)).setText(typed);
        edit.findViewById(R.id.complete).performClick();
        // Passing the original request intent lets Robolectric match this result to the recorded
        // request; the stored user is read only after this delivery.
        shadowOf(main).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        UserInfo user = ScaleUtils.getUserList(app).get(0);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Weight, BMI and the edit screen's unit label are joined, so one assertion covers
        // conversion, BMI and label together.
        return user.bodyInfo.weight + " " + user.bodyInfo.bmi + " " + ((TextView) edit.findViewById(R.id.unit)).getText();
    }

    @Test
    public void aLoneDecimalPointKeepsTheScreenOpen() {
        // Built with no request intent; the test checks only that the screen does not start
        // finishing.
        WeightEditActivity edit = Robolectric.buildActivity(WeightEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.weight_edit)).setText(".");
        edit.findViewById(R.id.complete).performClick();
        assertFalse(edit.isFinishing());
    }

    @Test
    public void kilograms() {
        // 70 kg at 1.70 m: 70 / 2.89 = 24.22, shown as 24.2.
        assertEquals("70.0 24.2 kg", enter("ISO", "70"));
    }

    @Test
    public void pounds() {
        // 150 lb × 0.45359237 = 68.039 kg, and 68.039 / 2.89 = 23.54, shown as 23.5.
        assertEquals("68.03886 23.5 lb", enter("Inch", "150"));
    }

    @Test
    public void stones() {
        // 11 st is 154 lb, or 69.853 kg, and 69.853 / 2.89 = 24.17, shown as 24.2.
        assertEquals("69.853226 24.2 st", enter("Inch st", "11"));
    }
}
