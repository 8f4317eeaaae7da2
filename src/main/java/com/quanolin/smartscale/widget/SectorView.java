/*
 * Draws a single filled pie slice of a given colour inside a square whose side is twice the
 * radius, rotated 135 degrees about the square's centre. setArc stores the colour, sweep and
 * radius and redraws. onMeasure sizes the view from the radius alone, so the view measures 0 by 0
 * until a radius is set.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorView extends View {
    public static final float START_ANGLE=10;
    public static final float MAX_SWEEP=260;
    private float radius;
    private float sweepAngle;
    private int color;
    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectorView(Context context) {
        super(context);
    }
    public void setArc(int color,float sweep,float radius){
        // Large sweeps are capped, and every sweep is reduced by 8: 100 becomes 92, and anything
        // over 250 becomes 242. onDraw then draws START_ANGLE plus that value, so 100 yields a
        // 102-degree slice.
        if(sweep>250){
            sweepAngle=MAX_SWEEP-10;
        }else{
            sweepAngle=sweep;
        }
        sweepAngle-=8;
        this.radius=radius;
        this.color=color;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(20);
        paint.setColor(color);
        paint.setAntiAlias(true);

        int margin = 1;//画布边沿和所画的圆弧的距离
        // A 1-pixel margin keeps the arc's bounds just inside the 2 * radius square that onMeasure
        // reports.
        RectF oval = new RectF(margin, margin, radius * 2 - margin, radius * 2 - margin);//用于定义的圆弧的形状和大小的界限
/* 绘制圆弧 */
        canvas.rotate(135,  (oval.left - oval.right) / 2 + oval.right, (oval.bottom - oval.top) / 2 + oval.top);
        canvas.drawArc(oval, START_ANGLE,  START_ANGLE+sweepAngle, true, paint);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int)(radius*2),(int)(radius*2));
    }


}
