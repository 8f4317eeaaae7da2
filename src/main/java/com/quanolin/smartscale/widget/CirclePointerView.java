/*
 * Draws one MeasureData as a gauge. setMeasureData and setPointerType store their input and
 * invalidate the view; onDraw maps values to angles through angleOf, paints one arc segment per
 * class, then draws the pointer and the texts. getValueClass and getEvaluation turn the value into
 * a class index and its label.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.MeasureData;

/**
 * A gauge: an arc from 0 to the data's maxValue, coloured class by class at its standards, a
 * pointer at the value, the title above and the value text in the middle; a style 2 gauge names
 * the class of the value under it (No data when there is none). Pointer type 8 draws the pointer as a needle from the centre,
 * any other as a dot on the arc.
 */
public class CirclePointerView extends View {
    /**
     * One colour per class; a class past the fifth reuses the last colour.
     */
    private static final int[] CLASS_COLORS = {0xFF9CCC65, 0xFF43A047, 0xFFFFB300, 0xFFE53935, 0xFFB71C1C};
    /**
     * Canvas degrees run clockwise from 3 o'clock, so 135 starts the arc at the lower left and a
     * 270 sweep ends it at the lower right, leaving the gap at the bottom.
     */
    private static final float START = 135;
    private static final float SWEEP = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private MeasureData data;
    private int pointerType;

    public CirclePointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasureData(MeasureData data) {
        this.data = data;
        invalidate();
    }

    public void setPointerType(int pointerType) {
        this.pointerType = pointerType;
        invalidate();
    }

    /**
     * The index of the class that the value falls in: the number of standards at or below it.
     */
    public int getValueClass() {
        int index = 0;
        // Needs ascending standards: with {18.5, 24, 28}, a value of 22 gives 1 and a value of 30
        // gives 3; null standards give 0.
        while (data.standards != null && index < data.standards.length && data.value >= data.standards[index]) {
            index++;
        }
        return index;
    }

    /**
     * The label of the value's class, or No data when the evaluation had no value.
     */
    public String getEvaluation() {
        if (data.standards == null || data.labels == null) {
            return getContext().getString(R.string.No_Data);
        }
        // When there are more classes than labels, the last label is used.
        return data.labels[Math.min(getValueClass(), data.labels.length - 1)];
    }

    private float angleOf(float value) {
        // Values are clamped to 0..maxValue: with maxValue 50, a value of 25 gives 135 + 270 × 0.5
        // = 270°, the top. A maxValue of 0 or less puts every value at the start.
        float fraction = data.maxValue > 0 ? Math.max(0, Math.min(1, value / data.maxValue)) : 0;
        return START + SWEEP * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until data has been set.
        if (data == null) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves one stroke width of margin, enough for the pointer dot, whose radius
        // is one stroke.
        float radius = size / 2 - stroke;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float from = 0;
        int count = data.standards == null ? 0 : data.standards.length;
        // With n standards there are n + 1 segments, the last one ending at maxValue; with no
        // standards, one grey segment covers the whole arc.
        for (int i = 0; i <= count; i++) {
            float to = i < count ? data.standards[i] : data.maxValue;
            paint.setColor(count == 0 ? Color.LTGRAY : CLASS_COLORS[Math.min(i, CLASS_COLORS.length - 1)]);
            canvas.drawArc(arc, angleOf(from), angleOf(to) - angleOf(from), false, paint);
            from = to;
        }
        // The pointer uses the same clamped angle, so a value beyond maxValue pins it at the arc's
        // end.
        double angle = Math.toRadians(angleOf(data.value));
        paint.setColor(Color.DKGRAY);
        if (pointerType == 8) {
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), stroke, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 9);
        if (data.title != null) {
            canvas.drawText(data.title, cx, cy - radius / 3, paint);
        }
        paint.setTextSize(size / 6);
        if (data.valueText != null) {
            canvas.drawText(data.valueText, cx, cy + size / 16, paint);
        }
        if (data.style == 2) {
            paint.setTextSize(size / 9);
            canvas.drawText(getEvaluation(), cx, cy + radius / 2, paint);
        }
    }
}
