/*
 * Draws a line chart of one body measurement for one user, either per day of a selected month or
 * per month of a selected year. onCreate reads the measurement and user name from the intent, and
 * initViews fills the normal-range label, the unit label and the Y-axis maximum (targetValue) from
 * userData.type. The month and year labels switch viewMode and refill the LrSelector.
 * onIndexChanged turns the selected index into a date and calls showDailyChart or showYearChart,
 * which load records from ScaleDbManager, plot each one through getChartValue and scroll the
 * chart. The loaded record maps are kept in fields so that a later point click can open the
 * matching record in a BodyInfoDialog.
 */
package com.quanolin.smartscale;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LinePoint;
import com.quanolin.smartscale.data.BodyInfo;
import com.quanolin.smartscale.data.HealthIndicator;
import com.quanolin.smartscale.data.MeasureData;
import com.quanolin.smartscale.data.ScaleDbManager;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;
import com.quanolin.smartscale.widget.BodyInfoDialog;
import com.quanolin.smartscale.widget.CirclePointerView;
import com.quanolin.smartscale.widget.LrSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Set;

public class HistroyChartActivity extends BaseActivity
        implements View.OnClickListener, LrSelector.OnIndexChangeListener {

    /**
     * Orange colour, parsed with Color.parseColor for the line in both chart modes.
     */
    private static final String LINE_COLOR = "#FFBB33";

    /**
     * viewMode is MODE_MONTH when days of a month are plotted and MODE_YEAR when months of a year
     * are plotted; onIndexChanged reads it to decide whether a selector index is a month or a
     * year.
     */
    private static final int MODE_MONTH = 0;
    private static final int MODE_YEAR = 1;
    /**
     * Number of year labels offered in year mode; the window ends at the current year.
     */
    private static final int YEARS_SPAN = 5;

    private HorizontalScrollView chartScrollView;
    private CirclePointerView pointerView;
    private LineGraph graph;
    private TextView normalRangeView;
    private TextView unitView;
    private TextView monthView;
    private TextView yearView;
    private LrSelector dateSelector;
    /**
     * Measurement passed in the "pdata" extra; its type, 1 to 8, chooses the BodyInfo field,
     * normal range, unit and axis maximum. initViews stops early when it is null.
     */
    private MeasureData userData;
    private String username;
    /**
     * Upper end of the Y axis for both charts, written only by updateUnitAndTarget; it stays 0 if
     * the user is not found.
     */
    private int targetValue;
    private int viewMode = MODE_MONTH;
    private ScaleDbManager recordManager;
    /**
     * yearRecords holds the day-keyed records of the month on screen and monthRecords the
     * month-keyed records of the year on screen; the click listeners read them again when a point
     * is tapped, so their key order must match the order in which the points were added.
     */
    private LinkedHashMap<Integer, BodyInfo> yearRecords;
    private LinkedHashMap<Integer, BodyInfo> monthRecords;
    private TextView titleView;
    private Handler handler;

    /**
     * Finds the user, takes rangeText from the HealthIndicator evaluation that matches
     * userData.type and writes it after the localized title. If the user is not found it returns
     * without touching the label; a type outside 1 to 8 leaves the range text empty.
     */
    private void updateNormalRange() {

        UserInfo user = ScaleUtils.findUserById(username);
        if (user == null) {
            return;
        }
        String range = "";
        switch (userData.type) {
            case 1: // BMI

                range = HealthIndicator.evaluateBmi(this, user).rangeText;
                break;

            case 2: // body fat

                range = HealthIndicator.evaluateBodyFat(this, user).rangeText;
                break;

            case 3: // calorie

                range = HealthIndicator.evaluateBasalMetabolism(this, user).rangeText;
                break;

            case 4: // water

                range = HealthIndicator.evaluateBodyWater(this, user).rangeText;
                break;

            case 5: // muscle

                range = HealthIndicator.evaluateMuscleMass(this, user).rangeText;
                break;

            case 6: // visceral fat

               range = HealthIndicator.evaluateVisceralFat(this,user).rangeText;
                break;

            case 7: // bone

                range = HealthIndicator.evaluateBoneMass(this, user).rangeText;
                break;

            case 8: // weight: no range is shown

                "Kg".equalsIgnoreCase(ScaleUtils.getWeightUnit(this));
                break;
        }
        String rangeTitle = getResources().getString(R.string.weightNormalRange);
        normalRangeView.setText(rangeTitle + " " + range);
        // Weight (type 8) has no normal range, so the label is hidden; INVISIBLE keeps its layout
        // space, unlike GONE.
        if (userData.type != 8) {
            normalRangeView.setVisibility(View.VISIBLE);
        } else {
            normalRangeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With YEARS_SPAN 5 the loop runs i = 1..5 and adds currentYear-4 up to currentYear, then
     * selects the last label, which is the current year; onIndexChanged reverses this mapping.
     */
    private void fillYearList() {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        ArrayList<String> yearList = new ArrayList<String>();
        for (int i = 1; i < YEARS_SPAN + 1; i++) {
            yearList.add(String.valueOf(currentYear - YEARS_SPAN + i));
        }
        dateSelector.setItems(yearList);
        dateSelector.setIndex(yearList.size() - 1);
    }

    /**
     * Month names come from R.array.month_array. Calendar.MONTH is zero-based, so it is used
     * directly as the list index, and onIndexChanged adds 1 back.
     */
    private void fillMonthList() {
        String[] monthArray = getResources().getStringArray(R.array.month_array);
        ArrayList<String> monthList = new ArrayList<String>();
        monthList.addAll(Arrays.asList(monthArray));
        dateSelector.setItems(monthList);
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        dateSelector.setIndex(month);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.year:
                viewMode = MODE_YEAR;
                yearView.setTextColor(getResources().getColor(R.color.blue));
                monthView.setTextColor(getResources().getColor(R.color.light_gray));
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                fillYearList();
                showYearChart(currentYear);
                break;
            case R.id.month:
                viewMode = MODE_MONTH;
                monthView.setTextColor(getResources().getColor(R.color.blue));
                yearView.setTextColor(getResources().getColor(R.color.light_gray));
                fillMonthList();
                showCurrentMonthChart();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are read before initViews, which depends on userData and username.
        userData = (MeasureData) intent.getSerializableExtra("pdata");
        username = intent.getStringExtra("username");
        handler = new Handler();
        recordManager = ScaleDbManager.getInstance(this);
        initViews();
    }

    /**
     * Picks the string field that matches userData.type and parses it as a float. A null record,
     * an empty string, an unknown type or an unknown weight unit all give 0, which is plotted as a
     * point on the X axis.
     */
    private float getChartValue(BodyInfo info) {
        if (info == null) {
            return 0f;
        }
        String result = "0";
        switch (userData.type) {
            case 1: // BMI

                result = info.bmi;
                break;
            case 2: // body fat

                result = info.fat;
                break;
            case 3: // calorie

                result = info.calorie;
                break;
            case 4: // water

                result = info.water;
                break;
            case 5: // muscle

                result = info.muscle;
                break;
            case 6: // visceral fat

                result = info.visceralFat;
                break;
            case 7: // bone

                result = info.bone;
                break;
            case 8: // weight, converted to the selected unit
                // Weight is kept in kilograms and converted only for display: "St." and "Lb." go
                // through ScaleUtils, and an empty weight keeps the default "0".
                String unit = ScaleUtils.getWeightUnit(this);
                if ("Kg".equalsIgnoreCase(unit)) {
                    result = info.weight;
                } else if ("St.".equalsIgnoreCase(unit)) {
                    if (!TextUtils.isEmpty(info.weight)) {
                        result = "" + ScaleUtils.kgToStone(Float.parseFloat(info.weight));
                    }
                } else if ("Lb.".equalsIgnoreCase(unit)) {
                    if (!TextUtils.isEmpty(info.weight)) {
                        result = "" + ScaleUtils.kgToPound(Float.parseFloat(info.weight));
                    }
                } else {
                    result = "";
                }
                break;
            default:
                result = "";
                break;
        }
        if (!TextUtils.isEmpty(result)) {
            return Float.valueOf(result);
        }
        return 0f;
    }

    /**
     * Expects a 1-based month, as both callers pass. It clears the graph, adds one point per
     * record in map order with the day as X, fixes the axes to 0..targetValue and days 1..31, and
     * scrolls toward the latest day. With no records the graph stays empty, but the click listener
     * is still replaced.
     */
    private void showDailyChart(int year, int month) {
        yearRecords = recordManager.getDailyRecords(username, year, month);
        graph.removeAllLines();
        if (yearRecords != null && yearRecords.size() > 0) {
            Line line = new Line();
            line.setColor(Color.parseColor(LINE_COLOR)); //so your line can be desired color
            Set<Integer> keySet = yearRecords.keySet();
            // The keys are copied to an array in map order so that point i belongs to days[i]; the
            // click listener rebuilds the same array to map a point index back to its day.
            Integer[] days = keySet.toArray(new Integer[keySet.size()]);
            int maxDate = 0;
            for (int i = 0; i < days.length; i++) {
                LinePoint point = new LinePoint();
                point.setX(days[i].intValue()); //Day as x value
                // maxDate ends as the largest day key; for records on days 3, 17 and 9 it is 17,
                // and scrollToIndex gets 17 with 30 as the count.
                if (days[i] > maxDate) {
                    maxDate = days[i];
                }
                float value = getChartValue(yearRecords.get(days[i]));
                point.setY(value);
                line.addPoint(point);  //add the point to line
            }
            graph.setRangeY(0, targetValue);
            graph.setRangeX(1, 31);
            graph.addLine(line); //add the line to graph
            graph.setLineToFill(1);
            scrollToIndex(maxDate, 30);
        }

        // The key array is rebuilt from yearRecords when the point is clicked, so a click always
        // refers to the month loaded last, and pointIndex must still be within its size.
        graph.setOnPointClickedListener(new LineGraph.OnPointClickedListener() {
            @Override
            public void onClick(int lineIndex, final int pointIndex) {
                Set<Integer> keySet = yearRecords.keySet();
                Integer[] days = keySet.toArray(new Integer[keySet.size()]);
                BodyInfoDialog dialog = new BodyInfoDialog(HistroyChartActivity.this);
                dialog.show();
                dialog.showBodyInfo(yearRecords.get(days[pointIndex]));
            }
        });
    }

    void initViews() {
        setContentView(R.layout.history_chat_layout);
        titleView = (TextView) findViewById(R.id.title);
        // Without measurement data only the layout and the title view are set up; the other view
        // fields stay null.
        if (userData == null) {
            return;
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(userData.title);
        pointerView = (CirclePointerView) findViewById(R.id.pointer_view);
        pointerView.setPointerType(8);
        pointerView.setMeasureData(userData);
        graph = (LineGraph) findViewById(R.id.linegraph);
        normalRangeView = (TextView) findViewById(R.id.normal_range);
        // Each view is looked up before the update that writes it. updateUnitAndTarget also sets
        // targetValue, which both charts pass to graph.setRangeY.
        updateNormalRange();
        unitView = (TextView) findViewById(R.id.unit);
        updateUnitAndTarget();
        yearView = (TextView) findViewById(R.id.year);
        yearView.setOnClickListener(this);
        monthView = (TextView) findViewById(R.id.month);
        monthView.setOnClickListener(this);

        dateSelector = (LrSelector) findViewById(R.id.date_selector);
        dateSelector.setOnIndexChangeListener(this);
        chartScrollView = (HorizontalScrollView) findViewById(R.id.chart_scrollview);
        // viewMode starts as MODE_MONTH, so the selector starts with the month list, matching the
        // month mode.
        fillMonthList();
    }

    /**
     * Calendar.MONTH is zero-based; adding 1 gives the 1-based month that showDailyChart takes.
     */
    public void showCurrentMonthChart() {
        Calendar cal = Calendar.getInstance();
        showDailyChart(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    /**
     * For types 1 to 7 the axis maximum is the HealthIndicator score cut to an int, so a score of
     * 24.7 gives 24. Weight uses fixed maxima of 150 for Kg, 30 for St. and 330 for Lb.; an
     * unknown unit leaves targetValue and the unit label unchanged. The default case uses the BMI
     * score and does not set a unit.
     */
    private void updateUnitAndTarget() {
        UserInfo user = ScaleUtils.findUserById(username);
        if (user == null) {
            return;
        }
        switch (userData.type) {
            case 1: // BMI
                targetValue = (int) HealthIndicator.evaluateBmi(this, user).score;
                unitView.setText(R.string.bmi);
                break;
            case 2: // body fat
                targetValue = (int) HealthIndicator.evaluateBodyFat(this, user).score;
                unitView.setText(R.string.Percentage);
                break;
            case 3: // calorie
                targetValue = (int) HealthIndicator.evaluateBasalMetabolism(this, user).score;
                unitView.setText(R.string.Cal);
                break;
            case 4: // water
                targetValue = (int) HealthIndicator.evaluateBodyWater(this, user).score;
                unitView.setText(R.string.Percentage);
                break;
            case 5: // muscle
                targetValue = (int) HealthIndicator.evaluateMuscleMass(this, user).score;
                unitView.setText(R.string.Percentage);
                break;
            case 6: // visceral fat
                targetValue = (int) HealthIndicator.evaluateVisceralFat(this,user).score;
                unitView.setText(R.string.Percentage);
                break;
            case 7: // bone
                targetValue = (int) HealthIndicator.evaluateBoneMass(this,user).score;
                unitView.setText(R.string.Kg);
                break;
            case 8: // weight: chart maximum depends on the unit
                String unit = ScaleUtils.getWeightUnit(this);
                if ("Kg".equalsIgnoreCase(unit)) {
                    targetValue = 150;
                    unitView.setText(R.string.Kg);
                } else if ("St.".equalsIgnoreCase(unit)) {
                    targetValue = 30;
                    unitView.setText(R.string.st);
                } else if ("Lb.".equalsIgnoreCase(unit)) {
                    targetValue = 330;
                    unitView.setText(R.string.lb);
                }
                break;
            default:
                targetValue = (int) HealthIndicator.evaluateBmi(this, user).score;
                break;
        }
    }

    /**
     * Runs 200 ms later on the handler created in onCreate. An index in the first third stays at
     * the left; otherwise x = index * screenWidth / count. On a 1080-pixel-wide screen, day 20 of
     * 30 gives 20 * 1080 / 30 = 720, while day 9 is below 30 / 3 = 10 and scrolls to 0.
     */
    private void scrollToIndex(final int index, final int count) {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (index < count / 3) {
                    chartScrollView.scrollTo(0, 0);
                } else {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;
                    int x = (index * width) / count;
                    chartScrollView.scrollTo(x, 0);
                }
            }
        }, 200);
    }

    /**
     * Same flow as showDailyChart, but with month keys for the given year and an X range of 1..12.
     */
    private void showYearChart(int year) {
        monthRecords = recordManager.getYearlyRecords(username, year);
        graph.removeAllLines();
        if (monthRecords != null && monthRecords.size() > 0) {
            Line line = new Line();
            line.setColor(Color.parseColor(LINE_COLOR)); //so your line can be desired color
            Set<Integer> keySet = monthRecords.keySet();
            Integer[] months = keySet.toArray(new Integer[keySet.size()]);
            int toalMonths = 0;
            for (int i = 0; i < months.length; i++) {
                LinePoint point = new LinePoint();
                point.setX(months[i].intValue()); //Month as x value
                float value = getChartValue(monthRecords.get(months[i]));
                point.setY(value);
                line.addPoint(point);  //add the point to line
                // toalMonths ends as the largest month key; for 11 the chart scrolls to 11 * width
                // / 12, and any month below 12 / 3 = 4 stays at the left.
                if (months[i] > toalMonths) {
                    toalMonths = months[i];
                }
            }
            graph.setRangeY(0, targetValue);
            graph.setRangeX(1, 12);
            graph.addLine(line); //add the line to graph
            graph.setLineToFill(1);
            scrollToIndex(toalMonths, 12);
        }
        // Reads monthRecords when clicked, so the index refers to the year loaded last.
        graph.setOnPointClickedListener(new LineGraph.OnPointClickedListener() {
            @Override
            public void onClick(int lineIndex, final int pointIndex) {
                Set<Integer> keySet = monthRecords.keySet();
                Integer[] months = keySet.toArray(new Integer[keySet.size()]);
                BodyInfoDialog dialog = new BodyInfoDialog(HistroyChartActivity.this);
                dialog.show();
                dialog.showBodyInfo(monthRecords.get(months[pointIndex]));
            }
        });
    }

    @Override
    public void onIndexChanged(int index) {
        // Month mode always uses the current year; index 0 becomes month 1.
        if (viewMode == MODE_MONTH) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = index + 1;
            // month > 0 holds for any index of 0 or more, so the check accepts indices 0 to 12.
            if (month > 0 && index < 13) {
                showDailyChart(year, month);
            }
        } else {
            Calendar cal = Calendar.getInstance();
            int currentYear = cal.get(Calendar.YEAR);
            // Matches fillYearList: beginYear is currentYear - 4, so index 0 is the oldest year
            // and index 4 is the current year.
            int beginYear = currentYear - YEARS_SPAN + 1;
            int year = beginYear + index;
            showYearChart(year);
        }
    }
}
