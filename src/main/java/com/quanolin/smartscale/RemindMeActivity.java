/*
 * Lets the user pick a reminder schedule (off, daily, weekly or monthly) and its time on circular
 * seek bars, stores the choice in the package-named preferences, and sets or cancels one alarm
 * broadcast. onCreate builds the views, and loadSettings restores the saved values and checks the
 * matching radio button, so onCheckedChanged shows only the bars that schedule uses. Bar moves
 * reach the hour, minute, week and day fields through onValueChanged. The complete button saves
 * those fields, and scheduleAlarm turns them into the next trigger time through setAlarmTime.
 */
package com.quanolin.smartscale;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanolin.smartscale.widget.HoloCircleSeekBar;

import java.util.Calendar;

public class RemindMeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, HoloCircleSeekBar.OnValueChangeListener {
    private static final String TAG = "RemindMeActivity";
    /**
     * These values are saved under remind_type and compared in scheduleAlarm and setAlarmTime.
     */
    public static final int TYPE_OFF = 0;
    public static final int TYPE_DAILY = 1;
    public static final int TYPE_WEEKLY = 2;
    public static final int TYPE_MONTHLY = 3;

    TextView minuteText;
    HoloCircleSeekBar minuteBar;
    TextView hourText;
    HoloCircleSeekBar hourBar;
    HoloCircleSeekBar weekBar;
    HoloCircleSeekBar monthBar;

    RadioGroup repeatGroup;
    TextView dayNoteText;
    LinearLayout timeLayout;
    ImageButton completeButton;
    ImageButton closeButton;
    ImageView catImage;

    /**
     * Current selection, first set by loadSettings and then changed by the bars.
     */
    int hour;
    int minute;
    int week;
    /**
     * Day of the month, counted from 1, while the month bar counts from 0.
     */
    int day;
    /**
     * Set by onCheckedChanged from the checked radio button.
     */
    int repeatType;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch sets the visibility of every switchable view, so nothing carries over from
        // the previous choice; daily shows the hour and minute bars, while weekly and monthly show
        // only their own day bar.
        switch (checkedId) {
            case R.id.off:
                dayNoteText.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                hourBar.setVisibility(View.GONE);
                minuteBar.setVisibility(View.GONE);
                monthBar.setVisibility(View.GONE);
                weekBar.setVisibility(View.GONE);
                catImage.setVisibility(View.VISIBLE);
                repeatType = TYPE_OFF;
                break;
            case R.id.daily:
                dayNoteText.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                dayNoteText.setText(R.string.daily);
                hourBar.setVisibility(View.VISIBLE);
                minuteBar.setVisibility(View.VISIBLE);
                monthBar.setVisibility(View.GONE);
                weekBar.setVisibility(View.GONE);
                catImage.setVisibility(View.GONE);
                repeatType = TYPE_DAILY;
                break;
            case R.id.weekly:
                dayNoteText.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                // week indexes the week_array resource; when week is past its end the bound check
                // leaves the earlier text in place.
                String[] weekArray = getResources().getStringArray(R.array.week_array);
                if (week < weekArray.length) {
                    dayNoteText.setText(weekArray[week]);
                }
                hourBar.setVisibility(View.GONE);
                minuteBar.setVisibility(View.GONE);
                monthBar.setVisibility(View.GONE);
                weekBar.setVisibility(View.VISIBLE);
                catImage.setVisibility(View.GONE);
                repeatType = TYPE_WEEKLY;

                break;
            case R.id.monthly:
                dayNoteText.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                // day is already counted from 1 here, so a month bar at 14 shows 15.
                dayNoteText.setText("" + day);
                hourBar.setVisibility(View.GONE);
                minuteBar.setVisibility(View.GONE);
                monthBar.setVisibility(View.VISIBLE);
                weekBar.setVisibility(View.GONE);
                catImage.setVisibility(View.GONE);
                repeatType = TYPE_MONTHLY;

                break;
        }
    }

    @Override
    public void onValueChanged(HoloCircleSeekBar view, int value, boolean fromUser) {
        // The id of the bar that moved decides which field receives the value.
        int id = view.getId();
        switch (id) {
            case R.id.pai_minute_lay:
                minute = value;
                // Pads to two digits, e.g. 5 shows as 05.
                if (minute < 10) {
                    minuteText.setText("0" + minute);
                } else {
                    minuteText.setText("" + minute);
                }
                break;
            case R.id.pai_hour_lay:
                hour = value;
                if (hour < 10) {
                    hourText.setText("0" + hour);
                } else {
                    hourText.setText("" + hour);
                }
                break;
            case R.id.pai_month_lay:
                // The month bar starts at 0, so value 0 becomes day 1; loadSettings subtracts 1
                // when it sets the bar for the same reason.
                day = value + 1;
                dayNoteText.setText("" + day);
                break;
            case R.id.pai_week_lay:
                String[] weekArray = getResources().getStringArray(R.array.week_array);
                // The bar value indexes week_array directly; the same bound check as in
                // onCheckedChanged guards the lookup.
                week = value;
                if (week < weekArray.length) {
                    dayNoteText.setText(weekArray[week]);
                }
                break;
        }
    }

    void loadSettings() {
        // Reads the same file and keys that onClick writes; before the first save the defaults are
        // 07:30, week 3, day 15 and off.
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        minute = pref.getInt("remind_minute", 30);
        hour = pref.getInt("remind_hour", 7);
        week = pref.getInt("remind_week", 3);
        day = pref.getInt("remind_day", 15);
        repeatType = pref.getInt("remind_type", TYPE_OFF);
        if (minute < 10) {
            minuteText.setText("0" + minute);
        } else {
            minuteText.setText("" + minute);
        }
        if (hour < 10) {
            hourText.setText("0" + hour);
        } else {
            hourText.setText("" + hour);
        }
        minuteBar.setValue(minute);
        hourBar.setValue(hour);
        weekBar.setValue(week);
        // Converts the 1-based day back to the bar's 0-based scale, e.g. day 15 sets the bar to
        // 14.
        monthBar.setValue(day - 1);

        // Checking a button makes the group call onCheckedChanged, which sets visibility and
        // repeatType again; an unknown saved type falls into the default case and checks off.
        switch (repeatType) {
            default:
            case TYPE_OFF:
                ((RadioButton) repeatGroup.findViewById(R.id.off)).setChecked(true);
                break;
            case TYPE_DAILY:
                ((RadioButton) repeatGroup.findViewById(R.id.daily)).setChecked(true);
                break;
            case TYPE_WEEKLY:
                ((RadioButton) repeatGroup.findViewById(R.id.weekly)).setChecked(true);
                break;
            case TYPE_MONTHLY:
                ((RadioButton) repeatGroup.findViewById(R.id.monthly)).setChecked(true);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            // commit returns only after the write, so the values are stored before the screen
            // closes; the close button finishes without saving.
            SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("remind_minute", minute);
            editor.putInt("remind_hour", hour);
            editor.putInt("remind_week", week);
            editor.putInt("remind_day", day);
            editor.putInt("remind_type", repeatType);
            editor.commit();
            scheduleAlarm();
            finish();
        } else if (v.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    /**
     * Listeners are attached before loadSettings, so the restored radio check runs
     * onCheckedChanged and sets the first visibility; calling loadSettings earlier would reach
     * views that are still null.
     */
    void initViews() {
        setContentView(R.layout.remindme_activity_layout);
        dayNoteText = (TextView) findViewById(R.id.day_note);
        repeatGroup = (RadioGroup) findViewById(R.id.remind_group);
        repeatGroup.setOnCheckedChangeListener(this);
        hourText = (TextView) findViewById(R.id.hour);
        timeLayout = (LinearLayout) findViewById(R.id.time_show_lay);
        weekBar = (HoloCircleSeekBar) findViewById(R.id.pai_week_lay);
        weekBar.setOnValueChangeListener(this);
        monthBar = (HoloCircleSeekBar) findViewById(R.id.pai_month_lay);
        monthBar.setOnValueChangeListener(this);
        minuteText = (TextView) findViewById(R.id.minute);
        minuteBar = (HoloCircleSeekBar) findViewById(R.id.pai_minute_lay);
        minuteBar.setOnValueChangeListener(this);
        hourBar = (HoloCircleSeekBar) findViewById(R.id.pai_hour_lay);
        hourBar.setOnValueChangeListener(this);
        catImage = (ImageView) findViewById(R.id.cat);
        completeButton = (ImageButton) findViewById(R.id.complete);
        closeButton = (ImageButton) findViewById(R.id.close);
        completeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        loadSettings();
    }

    /**
     * TYPE_OFF cancels the earlier alarm. The intent and request code 0 stay the same on every
     * call, so a new schedule replaces the earlier alarm for this receiver.
     */
    public void scheduleAlarm() {
        // 设置广播
        Intent intent = new Intent(this, AlarmBroadcastReceiver.class);
        intent.setAction("com.quanolin.Alarm");
        // getBroadcast with flags 0 returns a PendingIntent that matches one made earlier with the
        // same intent and request code, which lets both setExact and cancel address the same
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (repeatType != TYPE_OFF) {

            // 如果提醒时间已过，则需要设置在下一天等
            Calendar calendar = Calendar.getInstance();
            // First places the target in the current day, week or month. For example, daily at
            // 07:30 when it is now 09:00 gives today 07:30, which has passed, so the second call
            // moves it to tomorrow 07:30.
            setAlarmTime(calendar, 0);
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                // The second call sets the same fields again on the same calendar before adding,
                // so only the added week, day or month changes.
                if (repeatType == TYPE_WEEKLY) {
                    setAlarmTime(calendar, 7);
                } else {
                    setAlarmTime(calendar, 1);
                }
            }

            // From KITKAT on, set may be delayed by the system, so setExact asks for the exact
            // time; RTC_WAKEUP wakes the device at that wall-clock time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            // The remaining time is only logged and does not change the alarm.
            String noticeTime = formatRemaining(calendar);
            if (!TextUtils.isEmpty(noticeTime)) {
                Log.d(TAG, "setAlarm: 距下次提醒还有" + noticeTime);
            }
        } else {
            // cancel removes any pending alarm that matches this PendingIntent.
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Sets the saved day and time on the calendar for the current repeatType, with seconds at 0,
     * then adds plussAmount as months for monthly or as days otherwise; TYPE_OFF leaves the
     * calendar unchanged.
     */
    private void setAlarmTime(Calendar calendar, int plussAmount) {

        if (repeatType == TYPE_MONTHLY) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.MONTH, plussAmount);
        } else if (repeatType == TYPE_WEEKLY) {
            // Calendar counts Sunday as 1, so week 7 becomes 1 and any other value w becomes w +
            // 1, e.g. 1 becomes Monday (2); the day is set within the calendar's current week.
            if (week == 7) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
            } else {
                calendar.set(Calendar.DAY_OF_WEEK, week + 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, plussAmount);
        } else if (repeatType == TYPE_DAILY) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, plussAmount);
        }

        // HOUR is the 12-hour field, so 07:30 and 19:30 both log hour 7, and the month is logged
        // counting from 1.
        Log.d(TAG, "setAlarmTime~~  year:" + calendar.get(Calendar.YEAR) + "," +
                "month:" + (calendar.get(Calendar.MONTH) + 1) + "," +
                "day:" + calendar.get(Calendar.DAY_OF_MONTH) + "," +
                "hour:" + calendar.get(Calendar.HOUR) + "," +
                "minute:" + calendar.get(Calendar.MINUTE) + "," +
                "mType:" + repeatType);

    }

    /**
     * Splits the gap between the target and now into days, hours, minutes and seconds and appends
     * only the parts above zero. For example, 90,061,000 ms gives 1 of each unit. A gap at or
     * below zero yields an empty string, which scheduleAlarm does not log. The local day hides the
     * field of the same name.
     */
    private String formatRemaining(Calendar calendar) {
        long remainingMilliseconds = calendar.getTimeInMillis() - System.currentTimeMillis();
        // 24 * 3600 * 1000 is 86,400,000, which still fits in an int before it is widened to long.
        long oneDayMilliseconds = 24 * 3600 * 1000;
        long oneHourMilliseconds = 60 * 60 * 1000;
        long oneMinuteMilliseconds = 60 * 1000;
        int day = (int) (remainingMilliseconds / oneDayMilliseconds);
        int hours = (int) ((remainingMilliseconds % oneDayMilliseconds) / oneHourMilliseconds);
        int min = (int) ((remainingMilliseconds % oneHourMilliseconds) / oneMinuteMilliseconds);
        int second = (int) ((remainingMilliseconds % oneMinuteMilliseconds) / 1000);
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hours > 0) {
            sb.append(hours + "小时");
        }
        if (min > 0) {
            sb.append(min + "分钟");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        return sb.toString();
    }
}
