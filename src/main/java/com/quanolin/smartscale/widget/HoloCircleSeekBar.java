package com.quanolin.smartscale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.quanolin.smartscale.R;

/**
 * Circular seek bar. Its own angles are in degrees, measured clockwise from 12 o'clock.
 * startAngle..maxAngle is the usable range, and it maps linearly to values 0..maxValue.
 */
public class HoloCircleSeekBar extends View {
    private int maxValue = 100;
    private int value;
    private int startAngle = 270;
    private int previousAngle;
    private int sweepAngle = 360;
    private int strokeWidth;
    private int maxAngle;
    private int textSize;
    private int thumbRadius;
    private int textColor;
    private int progressColor;
    private int trackColor;
    private int thumbOuterColor;
    private int thumbInnerColor;
    private Paint trackPaint, progressPaint, thumbInnerPaint, textPaint, thumbPaint, highlightPaint, centerPaint;
    private OnValueChangeListener listener;
    private float arcRadius;
    private RectF arcRect = new RectF();
    private float angleRadians;
    private float[] thumbPosition;
    private float centerx;
    private RectF innerRect = new RectF();
    private String valueText;
    private boolean reachedMax = false;
    private boolean reachedMin;
    private float lastTouchX;
    private boolean showValueText = true;
    private boolean dragging = false;
    private String textColorName, progressColorName, trackColorName, thumbInnerColorName, thumbOuterColorName, unusedText;
    private SweepGradient gradient;

    private int labelCount;

    /**
     * Typical constructor, used when programmatically creating a HoloCircleSeekBar.
     *
     * @param context
     */
    public HoloCircleSeekBar(Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    /**
     * Treated as the core initialization function. Any setup functions should
     * be called from this function.
     *
     * @param attrs
     * @param defStyle
     */
    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        // Extract theme attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.C, defStyle, 0);
        readAttributes(a);
        a.recycle();

        // Set up the paint for the track
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setShader(gradient);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        // Set up the highlight paint
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.CYAN);
        highlightPaint.setAlpha(0xCC);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbOuterColor);
        thumbPaint.setStrokeWidth(thumbRadius + 10);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);

        thumbInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbInnerPaint.setStrokeWidth(thumbRadius);
        thumbInnerPaint.setColor(thumbInnerColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);

        setValue(value);
    }

    /**
     * Read user-set attributes.
     *
     * @param a
     */
    private void readAttributes(TypedArray a) {
        // These are styleable indices into R.styleable.C. Sizes are read as plain integers and
        // used as pixels.
        strokeWidth = (int) a.getInteger(11, 16);
        thumbRadius = (int) a.getInteger(5, 48);
        maxValue = (int) a.getInteger(2, 100);
        progressColorName = a.getString(10);
        trackColorName = a.getString(12);
        thumbInnerColorName = a.getString(3);
        thumbOuterColorName = a.getString(4);
        textColorName = a.getString(8);
        textSize = (int) a.getInteger(9, 95);
        value = (int) a.getInteger(1, 0);
        startAngle = a.getInteger(7, 0);
        maxAngle = (int) a.getInteger(0, 360);
        showValueText = a.getBoolean(6, true);

        // The first move event compares against maxAngle as the previous angle.
        previousAngle=maxAngle;

        //Defend against badly set values
        if(value < startAngle) value = sweepToValue(startAngle);

        // A missing or unparseable color falls back to a fixed color. The outer thumb alone
        // differs: when missing it reuses the inner color, but when unparseable it becomes CYAN.
        if (progressColorName != null) {
            try {
                progressColor = Color.parseColor(progressColorName);
            } catch (IllegalArgumentException e) {
                progressColor = Color.DKGRAY;
            }
        } else progressColor = Color.DKGRAY;
        if(trackColorName != null) {
            try {
                trackColor = Color.parseColor(trackColorName);
            } catch (IllegalArgumentException e) {
                trackColor = Color.CYAN;
            }
        } else trackColor = Color.CYAN;
        if(thumbInnerColorName != null) {
            try {
                thumbInnerColor = Color.parseColor(thumbInnerColorName);
            } catch (IllegalArgumentException e) {
                thumbInnerColor = Color.CYAN;
            }
        } else thumbInnerColor = Color.CYAN;
        if(thumbOuterColorName != null) {
            try {
                thumbOuterColor = Color.parseColor(thumbOuterColorName);
            } catch (IllegalArgumentException e) {
                thumbOuterColor = Color.CYAN;
            }
        } else thumbOuterColor = thumbInnerColor;
        if(textColorName != null) {
            try {
                textColor = Color.parseColor(textColorName);
            } catch (IllegalArgumentException e) {
                textColor = Color.CYAN;
            }
        } else textColor = Color.CYAN;
    }
    
    public int getProgress() {
        // The value shown, from a drag or from setValue.
        return Integer.parseInt(valueText);
    }

    /**
     * Convert angle in degrees to radians.
     *
     * @param angle Angle in degree
     * @return Angle in radians
     */
    private float degreesToRadians(int angle) {
        // The 270 offset turns "clockwise from top" into Canvas radians, where y points down. 0
        // degrees maps to 3π/2 (up) and 90 maps to 0 (right).
        return (float) (((angle + 270) * 2 * Math.PI) / 360);
    }

    /**
     * Convert angle in radians to degrees.
     *
     * @param angle Angle in radians
     * @return Angle in degrees
     */
    private int angleToDegrees(float angle) {
        int i;
        // This is the inverse of degreesToRadians for atan2 output in -π..π. Straight up gives
        // -π/2, so fi = 0.75 and the result is 0 degrees. Straight right gives fi = 0, so -270
        // wraps to 90.
        float fi = (float) (angle / (Math.PI * 2));
        //Handle negative angles
        if (fi < 0) fi += 1;
        i = (int) ((fi * 360) - 270);
        if (i < 0) i += 360;
        return i;
    }

    /**
     * Convert angle to value.
     *
     * @param angle Angle in degrees
     * @return Value
     */
    private int angleToValue(float angle) {
        // Equivalent to maxValue * (angle - start) / (maxAngle - start), computed in float. With
        // start 0, max 360 and maxValue 100, 90 degrees gives 25. When angle equals startAngle the
        // inner division is infinite, so the result is 0.
        return (int) (maxValue / ((maxAngle - startAngle) / (angle - startAngle)));
    }

    /**
     * Convert sweep to value.
     *
     * @param sweep
     * @return
     */
    private int sweepToValue(float sweep) {
        // Same mapping as angleToValue, with the sweep already measured from startAngle.
        return (int) (maxValue / ((maxAngle - startAngle) / sweep));
    }

    /**
     * Return position on the circle's circumference from an angle measured on that circle.
     *
     * @param angle Angle in radians
     * @return Float array with x and y coordinates
     */
    private float[] angleToPoint(float angle) {
        return new float[]{(float) (arcRadius * Math.cos(angle)),
                            (float) (arcRadius * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view is square, so one center value serves for both axes. Everything below is drawn
        // relative to the center.
        canvas.translate(centerx, centerx);

        canvas.drawArc(arcRect, startAngle + 270, maxAngle - startAngle, false, trackPaint);
        // The progress arc runs from startAngle to the current sweep and is capped at the full
        // track.
        canvas.drawArc(arcRect, startAngle + 270, sweepAngle > maxAngle ? (float)(maxAngle - startAngle) : sweepAngle - startAngle, false, progressPaint);
        canvas.drawCircle(thumbPosition[0], thumbPosition[1], thumbRadius, thumbPaint);
        canvas.drawCircle(thumbPosition[0], thumbPosition[1], (float)(thumbRadius / 1.2), thumbInnerPaint);

        // Measure the value text so it can be centered in the circle
        Rect valuesRect = new Rect();
        textPaint.getTextBounds(valueText, 0, valueText.length(), valuesRect);
        // The text is centered horizontally by its measured width and vertically by half its
        // bounds height.
        if(showValueText) canvas.drawText(valueText, arcRect.centerX() - textPaint.measureText(valueText) / 2, arcRect.centerY() + valuesRect.height() / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view is forced square from its smaller side. The arc is inset by thumbRadius so the
        // thumb stays inside the bounds.
        final int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        centerx = min * 0.5f;
        arcRadius = centerx - thumbRadius;
        arcRect.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
        innerRect.set(-arcRadius / 2, -arcRadius / 2, arcRadius / 2, arcRadius / 2);
        thumbPosition = angleToPoint(angleRadians);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state is the Bundle built in onSaveInstanceState. Only the angle is stored, and
        // everything else is rebuilt from it.
        Bundle bundle = (Bundle)state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_PARENT_STATE));
        angleRadians = bundle.getFloat(KEY_ANGLE);

        sweepAngle = angleToDegrees(angleRadians);
        valueText = String.valueOf(angleToValue(sweepAngle));
        thumbPosition = angleToPoint(angleRadians);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARENT_STATE, parcelable);
        bundle.putFloat(KEY_ANGLE, angleRadians);
        return bundle;
    }

    private double valueToAngle(int value) {
        // Value 0 maps to 90, the sweep-plus-90 form of a zero sweep; maxValue maps to a full one.
        if(value == 0) return 90;
        return 360 / ((double)maxValue / (double)value) + 90;
    }

    private static final String KEY_PARENT_STATE = "parent";
    private static final String KEY_ANGLE = "angle";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch point relative to the center, the same origin onDraw uses.
        float[] coord = {event.getX() - centerx, event.getY() - centerx};

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press jumps the thumb straight to the touched angle. Past maxAngle it only
                // latches reachedMax and does not redraw.
                angleRadians = (float) Math.atan2(coord[1], coord[0]);
                reachedMax = false;
                reachedMin = false;
                dragging = true;
                sweepAngle = angleToDegrees(angleRadians);
                if (sweepAngle > maxAngle) {
                    sweepAngle = maxAngle;
                    reachedMax = true;
                }
                if(!reachedMax && !reachedMin) {
                    valueText = String.valueOf(angleToValue(sweepAngle));
                    thumbPosition = angleToPoint(angleRadians);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    angleRadians = (float) Math.atan2(coord[1], coord[0]);
                    int degrees = angleToDegrees(angleRadians);

                    // These checks detect the finger crossing 12 o'clock. Dropping below 60 from
                    // above 60 while moving right latches the max. Going from 90 or less into
                    // 270..359 while moving left latches the min. Later branches release a latch
                    // once the finger comes back inside the range.
                    if (previousAngle > degrees && degrees < 60 && coord[0] > lastTouchX && previousAngle > 60) {
                        if (!reachedMax && !reachedMin) {
                            reachedMax = true;
                        }
                    } else if (previousAngle >= startAngle && previousAngle <= 90 && degrees <= 359 && degrees >= 270 && coord[0] < lastTouchX) {
                        if (!reachedMin && !reachedMax) {
                            reachedMin = true;
                        }
                    } else if (degrees >= maxAngle && !reachedMin && previousAngle < degrees) {
                        reachedMax = true;
                    } else if (degrees < maxAngle && reachedMax && previousAngle > maxAngle) {
                        reachedMax = false;
                    } else if (degrees < startAngle && previousAngle > degrees && !reachedMax) {
                        reachedMin = true;
                    } else if (reachedMin && previousAngle < degrees && degrees > startAngle && degrees < maxAngle) {
                        reachedMin = false;
                    }

                    // While latched at the max, the thumb sits one degree short of maxAngle. With
                    // maxAngle 360 this keeps it at 359 instead of landing on the top point.
                    if (reachedMax) {
                        sweepAngle = maxAngle - 1;
                        valueText = String.valueOf(maxValue);
                        angleRadians = degreesToRadians(sweepAngle);
                        thumbPosition = angleToPoint(angleRadians);
                    } else if (reachedMin) {
                        sweepAngle = startAngle;
                        angleRadians = degreesToRadians(sweepAngle);
                        valueText = String.valueOf(0);
                        thumbPosition = angleToPoint(angleRadians);
                    } else {
                        sweepAngle = angleToDegrees(angleRadians);
                        valueText = String.valueOf(angleToValue(sweepAngle));
                        thumbPosition = angleToPoint(angleRadians);
                    }

                    invalidate();

                    // The listener fires on every move while dragging, even if the value has not
                    // changed, but never on a press or on setValue.
                    if (listener != null)
                        listener.onValueChanged(this, Integer.parseInt(valueText), true);

                    // This stores the raw touch angle, not the clamped sweep, for the next move's
                    // crossing checks.
                    previousAngle = degrees;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }

        // Keeps parents such as scroll views from taking over the drag.
        if (event.getAction()==MotionEvent.ACTION_MOVE) {
            ViewParent parent = getParent();
            if (parent!=null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        // The next event compares against this x to tell the drag direction.
        lastTouchX = coord[0];
        return true;
    }

    /**
     * A callback that notifies clients when the progress level has been
     * changed.
     */
    public interface OnValueChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         *
         * @param seekBar  The SeekBar whose progress has changed
         * @param value    The current progress level. This will be in the range
         *                 0..max value (the default value for max is 100).
         * @param fromUser True if the progress change was initiated by the user.
         */
        void onValueChanged(HoloCircleSeekBar seekBar, int value, boolean fromUser);
    }

    /**
     * Initialize a new HoloCircleSeekBar instance.
     *
     * @param context
     * @param attrs
     */
    public HoloCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    /**
     * Initialize a new HoloCircleSeekBar instance.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public HoloCircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }

    /**
     * Set the progress to a specific value. The circle will be updated to
     * reflect the new value.
     *
     * @param i
     */
    public void setValue(int i) {
        this.value = i;
        // valueToAngle returns the sweep plus 90, so 90 is subtracted here. For example, maxValue
        // 100 and value 25 give 180 - 90 = 90 degrees.
        sweepAngle = (int) valueToAngle(value) - 90;
        if (sweepAngle > maxAngle) sweepAngle = maxAngle;
        angleRadians = degreesToRadians(sweepAngle > maxAngle ? maxAngle : sweepAngle);
        // The whole-degree sweep can fall just short of the value, so the value itself is shown.
        valueText = String.valueOf(Math.min(value, maxValue));
        thumbPosition = angleToPoint(angleRadians);
        invalidate();
    }

    /**
     * Set the click-listener to be called when the seek value of the circle
     * has changed.
     *
     * @param listener The click-listener to be invoked.
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }


}
