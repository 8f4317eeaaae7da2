package com.quanolin.smartscale;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.smartscale.data.HealthIndicator;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;

public class MainUserItemView extends LinearLayout implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Returns early with no user, so it is a no-op while the card shows the "Add User" state.
     */
    void refreshUserView() {
        if (user == null) {
            return;
        }
        userNameText.setText(user.name);
        if (user.photo != null) {
            userImage.setImageBitmap(user.photo);
        } else {
            userImage.setImageResource(R.mipmap.user_default_icon);
        }

        // The status is matched by comparing localized label strings. If the label matches none of
        // the five, the status image and tip keep whatever they last showed.
        HealthIndicator healthIndicator = HealthIndicator.evaluateBmi(getContext(), user);
        if (getResources().getString(R.string.under_weight).equals(healthIndicator.statusLabel)) {
            healthStatusImage.setImageResource(R.mipmap.user_thin);
            tipText.setText(R.string.healthy_status_under_weight);
        } else if (getResources().getString(R.string.Normal).equals(healthIndicator.statusLabel)) {
            healthStatusImage.setImageResource(R.mipmap.user_health);
            tipText.setText(R.string.healthy_status_normal);
        } else if (getResources().getString(R.string.over_weight).equals(healthIndicator.statusLabel)) {
            healthStatusImage.setImageResource(R.mipmap.user_subhealth);
            tipText.setText(R.string.healthy_status_over_weight);
        } else if (getResources().getString(R.string.Obese).equals(healthIndicator.statusLabel)) {
            healthStatusImage.setImageResource(R.mipmap.user_subhealth);
            tipText.setText(R.string.healthy_status_obese);
        } else if (getResources().getString(R.string.severely_obese).equals(healthIndicator.statusLabel)) {
            healthStatusImage.setImageResource(R.mipmap.user_unhealth);
            tipText.setText(R.string.healthy_status_severely_obese);
        }

        // The unit is matched ignoring case, so "kg" and "KG" both give Kg. An unrecognized unit
        // leaves the button text unchanged here, unlike resetUnitLabel, which falls back to Kg.
        String unit = ScaleUtils.getWeightUnit(getContext());
        if ("Kg".equalsIgnoreCase(unit)) {
            unitButton.setText(R.string.Kg);
        } else if ("Lb.".equalsIgnoreCase(unit)) {
            unitButton.setText(R.string.lb);
        } else if ("St.".equalsIgnoreCase(unit)) {
            unitButton.setText(R.string.st);
        }
        // An empty or null BMI leaves the BMI text as it was.
        if (!TextUtils.isEmpty(user.bodyInfo.bmi)) {
            bmiText.setText(getResources().getString(R.string.bmi) + ":" + user.bodyInfo.bmi);
        }

        setWeightValue(user.getWeightByUnit(getContext()));
    }

    /**
     * The value is shown as Float.toString gives it, without rounding or a unit, so 72.5f shows
     * "72.5" and 70f shows "70.0". Callers pass the weight already converted to the current unit.
     */
    void setWeightValue(float weightKg) {
        weightText.setText(weightKg + "");
    }

    /**
     * Clears the weight and tip so nothing is left from the previous user, then sets the unit
     * label. Any unit other than St. or Lb., including an unknown one, shows Kg.
     */
    void resetUnitLabel() {
        weightText.setText("");
        tipText.setText("");
        String unit = ScaleUtils.getWeightUnit(getContext());
        if ("St.".equalsIgnoreCase(unit)) {
            unitButton.setText(R.string.st);
        } else if ("Lb.".equalsIgnoreCase(unit)) {
            unitButton.setText(R.string.lb);
        } else {
            unitButton.setText(R.string.Kg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_user) {
            // startActivity throws ActivityNotFoundException if no installed activity handles this
            // URI.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("smartscale://createnewuser"));
            getContext().startActivity(intent);
        } else if (id == R.id.unit) {

            // Reads the weight again in the unit currently stored in preferences and shows it.
            float w = user.getWeightByUnit(getContext());
            setWeightValue(w);
        } else if (id == R.id.show_detail_btn) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("smartscale://detailuserinfo"));
            // The detail screen receives only the user's name, under the "userName" extra.
            intent.putExtra("userName", user.name);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach, so a view that a pager detaches and attaches again keeps
        // following the unit; unregistered in onDetachedFromWindow.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must open the same preferences file as onAttachedToWindow (package name, private mode) so
        // the same listener is removed.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the inflated layout. findViewById returns null otherwise, and the
        // setOnClickListener calls below would throw.
        userNameText = (TextView) findViewById(R.id.user_name);
        userImage = (ImageView) findViewById(R.id.user_image);
        pieLayout = (FrameLayout) findViewById(R.id.user_pie_lay);
        addUserButton = (Button) findViewById(R.id.add_user);
        addUserButton.setOnClickListener(this);

        unitButton = (Button) findViewById(R.id.unit);
        unitButton.setOnClickListener(this);

        bmiText = (TextView) findViewById(R.id.bmi_text);
        healthStatusImage = (ImageView) findViewById(R.id.health_status);
        weightText = (TextView) findViewById(R.id.user_weight);

        showDetailButton = (Button) findViewById(R.id.show_detail_btn);
        showDetailButton.setOnClickListener(this);

        tipText = (TextView) findViewById(R.id.tip_text);

        paiRotationImage = (ImageView) findViewById(R.id.pai_rotation_ani);
        // Spins counter-clockwise from 0 to -360 degrees. It repeats without end (-1 is
        // ValueAnimator.INFINITE), restarts at 0 each turn, and turns at a constant speed of one
        // full turn every 2000 ms.
        rotationAnimator = ObjectAnimator.ofFloat(paiRotationImage, "rotation", 0.0f, -360);
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2000);
    }


    public MainUserItemView(Context context) {
        super(context);
    }

    public MainUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView userNameText;
    private ImageView userImage;
    private FrameLayout pieLayout;
    private Button addUserButton;
    private TextView bmiText;
    private ImageView healthStatusImage;
    private TextView weightText;
    private Button unitButton;
    private Button showDetailButton;
    private TextView tipText;
    private ImageView paiRotationImage;
    private ObjectAnimator rotationAnimator;

    private UserInfo user;

    /**
     * Calls resetUnitLabel first so the weight and tip from an earlier user are cleared before the
     * new state is drawn.
     */
    public void setUser(UserInfo user) {
        this.user = user;
        resetUnitLabel();
        if (user != null) {
            pieLayout.setVisibility(VISIBLE);
            tipText.setVisibility(VISIBLE);
            addUserButton.setVisibility(GONE);
            userImage.setVisibility(VISIBLE);
            refreshUserView();
        } else {
            userNameText.setText(R.string.Add_User);
            pieLayout.setVisibility(GONE);
            tipText.setVisibility(GONE);
            addUserButton.setVisibility(View.VISIBLE);
            userImage.setVisibility(GONE);
        }
    }

    /**
     * A Handler built with no argument uses the looper of the thread that creates the view,
     * normally the UI thread, so stopRotation runs there.
     */
    private final Handler rotationHandler = new Handler();
    private final Runnable stopRotation = new Runnable() {
        @Override
        public void run() {
            setRotating(false);
        }
    };

    public void setRotating(boolean b) {
        // rotationAnimator stays null until onFinishInflate has run, so calls made before that are
        // ignored.
        if (rotationAnimator != null) {
            if (b) {
                paiRotationImage.setVisibility(VISIBLE);
                // Calling start on an animator that is already running restarts it from 0 degrees.
                rotationAnimator.start();

                // stop the rotation again 10 seconds after the latest start
                rotationHandler.removeCallbacks(stopRotation);
                rotationHandler.postDelayed(stopRotation, 10000);
            } else {
                // cancel stops the animator where it is, and hiding the image hides that leftover
                // angle.
                rotationAnimator.cancel();
                paiRotationImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // On newer platforms a null key is reported when the preferences are cleared.
        // "unit".equals(null) is false, so that case does not refresh.
        if ("unit".equals(key)) {
            refreshUserView();
        }
    }
}
