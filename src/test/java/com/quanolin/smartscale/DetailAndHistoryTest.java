/*
 * Stores one user with fixed readings before each test, then opens her detail screen through the
 * main screen's detail button. The first test checks each gauge's bands and evaluation, then the
 * share and edit intents. The second follows the fat gauge into the history chart, taps the point
 * of the current day's result to read the info dialog, and switches between the year and month
 * views. Each screen is built from the intent the previous screen actually fired.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.echo.holographlibrary.LineGraph;
import com.quanolin.smartscale.data.HealthIndicator;
import com.quanolin.smartscale.data.MeasureData;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;
import com.quanolin.smartscale.widget.BodyInfoItem;
import com.quanolin.smartscale.widget.CirclePointerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The user's detail gauges, their evaluations, and the history chart. */
@RunWith(RobolectricTestRunner.class)
public class DetailAndHistoryTest {
    private Context app;

    @Before
    public void user() throws Exception {
        // The reset comes first so the user stored below is the only one.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        UserInfo ann = new UserInfo();
        ann.name = "Ann";
        ann.gender = 1;
        ann.height = 165;
        ann.birth = "1990-3-1";
        ann.bodyInfo.weight = "60.0";
        ann.bodyInfo.bmi = "22.0";
        ann.bodyInfo.fat = "31.0";
        ann.bodyInfo.calorie = "1300";
        ann.bodyInfo.water = "52.0";
        ann.bodyInfo.visceralFat = "10";
        ann.bodyInfo.bone = "2.5";
        // The share text must carry this dateTime verbatim at its end.
        ann.bodyInfo.dateTime = "2026-12-01 08:00:00";
        ScaleUtils.saveUser(ann, app, true);
        ScaleUtils.addUser(ann, app);
    }

    private DetailUserInfoActivity openDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the main screen's posted work run before the detail button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.show_detail_btn).performClick();
        // The detail screen is built from the intent the main screen fired, so its data and extras
        // are what the app sends.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("smartscale://detailuserinfo", detail.getDataString());
        return Robolectric.buildActivity(DetailUserInfoActivity.class, detail).setup().get();
    }

    private static CirclePointerView gauge(DetailUserInfoActivity detail, int id) {
        return detail.findViewById(id);
    }

    @Test
    public void gaugesShowTheirEvaluations() {
        DetailUserInfoActivity detail = openDetail();
        // The BMI bands 18.5, 25, 30 and 35 sit in the gauge's MeasureData tag; her 22.0 falls
        // between the first two.
        assertArrayEquals(new float[]{18.5f, 25f, 30f, 35f}, ((MeasureData) gauge(detail, R.id.bmi).getTag()).standards, 0);
        // the gauge names the class its evaluation gives
        UserInfo ann = ScaleUtils.findUserById("Ann");
        // Fat is compared with HealthIndicator's own result rather than a fixed label, so the test
        // follows whatever bands that class applies to 31.0.
        assertEquals(HealthIndicator.evaluateBodyFat(app, ann).statusLabel, gauge(detail, R.id.fat).getEvaluation());
        // each gauge evaluates its own value: visceral fat level 10 is high, bone 2.5 kg at 60 kg normal
        assertEquals(app.getString(R.string.high), gauge(detail, R.id.visceral).getEvaluation());
        // The visceral gauge has two boundaries, 9 and 14, so level 10 lies in the middle band.
        assertArrayEquals(new float[]{9f, 14f}, ((MeasureData) gauge(detail, R.id.visceral).getTag()).standards, 0);
        assertEquals(app.getString(R.string.Normal), gauge(detail, R.id.bone).getEvaluation());
        // Water 52.0 rates low. Muscle was never set, so its gauge shows No_Data instead of a
        // class.
        assertEquals(app.getString(R.string.low), gauge(detail, R.id.water).getEvaluation());
        assertEquals(app.getString(R.string.No_Data), gauge(detail, R.id.muscle).getEvaluation());
        // The fat gauge's scale runs up to 60; the chart test maps its y position onto the same
        // 0..60 range.
        assertEquals(60f, ((MeasureData) gauge(detail, R.id.fat).getTag()).maxValue, 0);
        assertEquals("60.0", ((TextView) detail.findViewById(R.id.weight_text)).getText().toString());

        detail.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, so the actual send intent is the EXTRA_INTENT inside it.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Each field is wrapped in 【】. The text starts with the name and weight, and ends with the
        // measurement time followed by a comma.
        assertTrue(text.startsWith("【Ann】 【Weight 60.0,") && text.contains("】 【2026-12-01 08:00:00,】"));

        detail.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("smartscale://createnewuser", edit.getDataString());
        // Edit reopens the create-user screen with userName set, which is its edit mode.
        assertEquals("Ann", edit.getStringExtra("userName"));
    }

    @Test
    public void aGaugeOpensItsHistoryAndAPointItsResults() {
        DetailUserInfoActivity detail = openDetail();
        gauge(detail, R.id.fat).performClick();
        Intent chart = shadowOf(detail).getNextStartedActivity();
        assertEquals("smartscale://historychart", chart.getDataString());
        // The chart is built from the fat gauge's intent, so it shows fat as a percentage with a
        // "~" range.
        HistroyChartActivity history = Robolectric.buildActivity(HistroyChartActivity.class, chart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.Percentage), ((TextView) history.findViewById(R.id.unit)).getText().toString());
        assertTrue(((TextView) history.findViewById(R.id.normal_range)).getText().toString().contains("~"));

        // this month's result at its day, in the range 0..60 of the fat gauge
        LineGraph graph = history.findViewById(R.id.linegraph);
        // The graph must be laid out with a positive plot width, or the tap computed below would
        // land outside it.
        assertTrue(graph.getWidth() > graph.getPaddingLeft() + graph.getPaddingRight());
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Days 1..31 spread over the plot width: day 1 sits at the left padding and day 31 at the
        // right edge. For example, day 16 gives (16 - 1) / 30 = 0.5, halfway across.
        float x = graph.getPaddingLeft() + (day - 1) / 30f * (graph.getWidth() - graph.getPaddingLeft() - graph.getPaddingRight());
        // Fat 31 on the 0..60 scale is 31 / 60 ≈ 0.52 of the plot height, measured up from the
        // bottom padding.
        float y = graph.getHeight() - graph.getPaddingBottom() - 31f / 60 * (graph.getHeight() - graph.getPaddingTop() - graph.getPaddingBottom());
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the point's position is the tap the graph handles; it opens a dialog
        // with that result.
        graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        LinearLayout items = info.findViewById(R.id.info_lay);
        BodyInfoItem weight = (BodyInfoItem) items.getChildAt(0);
        // The first item is weight. Only the first four characters are compared, so anything after
        // "60.0" is ignored.
        assertEquals("60.0", ((TextView) weight.findViewById(R.id.value)).getText().toString().substring(0, 4));
        info.findViewById(R.id.confirm).performClick();

        // the year view and the selector
        history.findViewById(R.id.year).performClick();
        TextView selected = history.findViewById(R.id.value);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), selected.getText().toString());
        // left_btn steps the selected year back by one.
        history.findViewById(R.id.left_btn).performClick();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), selected.getText().toString());
        history.findViewById(R.id.month).performClick();
        // Month view labels the selector from month_array, indexed by the 0-based Calendar.MONTH.
        assertEquals(app.getResources().getStringArray(R.array.month_array)[Calendar.getInstance().get(Calendar.MONTH)],
                selected.getText().toString());
        assertEquals(View.VISIBLE, history.findViewById(R.id.pointer_view).getVisibility());
    }
}
