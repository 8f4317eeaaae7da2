/*
 * Draws a circular progress ring and lets the user set its value by dragging on it. onMeasure
 * derives the centre and radii from the measured size. onDraw paints a full background circle,
 * then a filled pie slice from the top (270 degrees) clockwise through sweepAngle, then an inner
 * circle over the middle so only a band of ringWidth shows, and finally the thumb bitmap. Touches
 * on the ring become an angle through setAngle, which converts it to progress and percent;
 * setProgress goes the other way, turning a value into an angle. The fromAngle flag links the two
 * so neither recomputes the other, and each change of progress is reported to the listener.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanolin.smartscale.R;

public class CircularSeekBar extends View {
    public interface OnSeekChangeListener {
        /**
         * Notification that the progress level has changed.
         * @param seekBar The SeekBar whose progress has changed.
         * @param progress The current progress level.
         */
        void onProgressChanged(CircularSeekBar seekBar, int progress);
    }

    private int viewWidth;              //View宽度
    private int viewHeight;             //View高度
    private float outerRadius;          //外圆半径
    private float innerRadius;

    private Paint progressPaint;        //画进度圆弧画笔
    private Paint trackPaint;           //画背景圆圈画笔
    private Paint innerPaint;

    private int startAngle = 270;       //进度条起始角度
    private int sweepAngle = 0;         //进度条滑过的角度
    private int ringWidth = 20;         //进度条宽度
    private int progress;               //进度条当前值
    private int max = 100;              //进度条最大值
    private float centerX;              //圆心坐标X
    private float centerY;              //圆心坐标Y
    private float boundTop;
    private float boundBottom;
    private float boundLeft;
    private float boundRight;
    private float touchTolerance=3;     //触摸偏差值
    private int percent;

    private float thumbLeft;
    private float thumbTop;
    private float thumbX;
    private float thumbY;
    private float startX;
    private float startY;
    private boolean pressed=false;
    private boolean fromAngle=false;

    private Bitmap thumbNormal;
    private Bitmap thumbPressed;

    private RectF arcBounds = new RectF();  //外圆的外接正方形
    /**
     * Starts as a no-op, so setProgress can notify without a null check.
     */
    private OnSeekChangeListener listener = new OnSeekChangeListener() {
        @Override
        public void onProgressChanged(CircularSeekBar seekBar, int progress) {
        }
    };

    private Context context;

    /**
     * Each constructor sets up the same three paints and must store context before loadBitmaps,
     * which reads it to decode the thumb images.
     */
    public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#ff33b5e5"));

        innerPaint = new Paint();
        innerPaint.setColor(Color.BLACK);

        trackPaint = new Paint();
        trackPaint.setColor(Color.GRAY);

        progressPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        trackPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(5);
        innerPaint.setStrokeWidth(5);
        trackPaint.setStrokeWidth(5);

        // With FILL and drawArc's useCenter set to true, the progress paint draws a solid pie
        // slice whose middle the inner circle later covers.
        progressPaint.setStyle(Paint.Style.FILL);
        this.context=context;
        loadBitmaps();
    }
    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#ff33b5e5"));

        innerPaint = new Paint();
        innerPaint.setColor(Color.BLACK);

        trackPaint = new Paint();
        trackPaint.setColor(Color.GRAY);

        progressPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        trackPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(5);
        innerPaint.setStrokeWidth(5);
        trackPaint.setStrokeWidth(5);

        progressPaint.setStyle(Paint.Style.FILL);
        this.context=context;
        loadBitmaps();
    }
    public CircularSeekBar(Context context) {
        super(context);
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#ff33b5e5"));

        innerPaint = new Paint();
        innerPaint.setColor(Color.BLACK);

        trackPaint = new Paint();
        trackPaint.setColor(Color.GRAY);

        progressPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        trackPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(5);
        innerPaint.setStrokeWidth(5);
        trackPaint.setStrokeWidth(5);

        progressPaint.setStyle(Paint.Style.FILL);
        this.context=context;
        loadBitmaps();
    }
    public int getSweepAngle() {
        return sweepAngle;
    }

    public int getRingWidth() {
        return ringWidth;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getPercent() {
        return percent;
    }

    public OnSeekChangeListener getListener() {
        return listener;
    }

    /**
     * Uses the wider of the two thumb images so both are centred on the same point: widths 30 and
     * 40 give thumbX - 20. Integer halving drops half a pixel for odd widths.
     */
    public float getThumbLeft(){
        int thumbWidth= thumbNormal.getWidth();
        int thumbWidth1= thumbPressed.getWidth();
        if(thumbWidth>thumbWidth1){
            thumbWidth1=thumbWidth;
        }
        return  thumbX-(thumbWidth1/2);
    }
    /**
     * Vertical counterpart of getThumbLeft, using the taller image.
     */
    public float getThumbTop(){
        int thumbHeight= thumbNormal.getHeight();
        int thumbHeight1= thumbPressed.getHeight();
        if(thumbHeight>thumbHeight1){
            thumbHeight1=thumbHeight;
        }
        return thumbY-(thumbHeight1/2);
    }
    public void loadBitmaps(){
        thumbNormal= BitmapFactory.decodeResource(context.getResources(), R.mipmap.scrubber_control_normal_holo);
        thumbPressed=BitmapFactory.decodeResource(context.getResources(),R.mipmap.scrubber_control_pressed_holo);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb's corner is recomputed on every draw from thumbX/thumbY, which placeThumb or
        // handleTouch set.
        thumbLeft=getThumbLeft();
        thumbTop=getThumbTop();
        // Draw order matters: the inner circle is painted over the pie slice, leaving only the
        // outer band of ringWidth visible, and the thumb is drawn last so it sits on top.
        canvas.drawCircle(centerX, centerY, outerRadius, trackPaint);            //画整个背景
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, progressPaint);   //画弧形
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);            //画背景的内切圆
        drawThumb(canvas);
        super.onDraw(canvas);
    }

    public void drawThumb(Canvas canvas){
        if(pressed){
            canvas.drawBitmap(thumbPressed, thumbLeft, thumbTop,null);
        }else{
            canvas.drawBitmap(thumbNormal,thumbLeft,thumbTop,null);
        }
    }
    /**
     * The geometry uses the measured size. For 300x400: centre (150,200), outer radius 150, inner
     * radius 130 with ringWidth 20.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();               //获取View宽度
        viewHeight = getMeasuredHeight();             //获取View高度
        // The smaller side sets the diameter so the circle fits. The centre uses integer division,
        // so an odd width such as 301 gives centerX 150.
        int outerDiameter = viewWidth > viewHeight ? viewHeight : viewWidth; //外圆直径

        centerX = viewWidth / 2;                          //圆心坐标x
        centerY = viewHeight / 2;                         //圆心坐标y
        outerRadius = outerDiameter / 2;              //外圆半径
        innerRadius = outerRadius - ringWidth;            //内圆半径
        boundLeft = centerX - outerRadius;
        boundRight = centerX + outerRadius;
        boundTop = centerY - outerRadius;
        boundBottom = centerY + outerRadius;
        startX=centerX;
        startY=centerY-outerRadius;
        // Re-placing the thumb here keeps it on the ring after a size change. A new ringWidth only
        // takes effect here, since innerRadius is derived nowhere else.
        placeThumb();

        arcBounds.set(boundLeft, boundTop, boundRight, boundBottom);   //外圆的外接正方形的范围
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // DOWN and MOVE both update the value, while UP only releases the pressed look. Other
        // actions, such as CANCEL, are ignored. Returning true keeps the gesture's later events
        // coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(touchX, touchY,false);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(touchX, touchY,false);
                break;
            case MotionEvent.ACTION_UP:
                handleTouch(touchX,touchY,true);
                break;
        }
        return true;
    }

    public void setInnerColor(int color) {                 //设置内圆颜色
        innerPaint.setColor(color);
    }

    public void setRingWidth(int ringWidth) {              //设置进度条宽度
        this.ringWidth = ringWidth;
    }

    /**
     * The value is only stored; angle and percent are recomputed from it on the next setProgress
     * or setAngle.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;

            // When progress is set from code, the angle is derived here. setAngle calls back into
            // setProgress with fromAngle set, so that inner call neither converts back nor loops.
            // The percent from the truncated proportion then overwrites the rounded one that
            // setAngle stored.
            if(!fromAngle) {
                // 比例 = 当前进度 / 最大进度
                float fproportion = (float)this.progress / (float)max * 100;
                int iproportion = (int)fproportion;
                // 当前角度 = 360度 * 比例
                setAngle(iproportion * 360 / 100);
                this.setPercent(iproportion);
                placeThumb();
            }

            // The listener is notified only when the value differs from the stored one; repeating
            // the same value is silent.
            listener.onProgressChanged(this, getProgress());
        }
        // Cleared here, also when the value is unchanged, so that only the one call coming from
        // setAngle skips the angle update.
        fromAngle = false;
    }

    /**
     * Puts the thumb on the ring at the current angle, clockwise from the top.
     */
    private void placeThumb() {
        thumbX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(sweepAngle)));
        thumbY = (float) (centerY - outerRadius * Math.cos(Math.toRadians(sweepAngle)));
    }

    public void setProgressColor(int color) {              //设置进度条颜色
        progressPaint.setColor(color);
    }

    public void setPercent(int percent) {                  //设置百分比
        this.percent = percent;
    }

    /**
     * Converts degrees to progress and percent with rounding: 90 degrees with max 100 gives 25 and
     * 25, and with max 50, 12.5 rounds to 13. The thumb is not moved here, so callers place it
     * themselves.
     */
    public void setAngle(int angle) {
        this.sweepAngle = angle;
        float proport = ((float)sweepAngle / (float)360) * 100;
        float fprogress = proport / (float)100 * getMax();
        int iprogress = Math.round(fprogress);
        int ipercent = Math.round(proport);
        setPercent(ipercent);
        // The flag is set just before setProgress so that call skips converting back to an angle;
        // setProgress clears it again.
        fromAngle = true;
        setProgress(iprogress);
    }

    public void setTrackColor(int color) {                 //设置背景颜色
        trackPaint.setColor(color);
    }

    public void setListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void handleTouch(float x, float y,boolean isUp) {
        float angle;
        float distToCenter;

        // calculate point distance to the center
        distToCenter = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));

        // make sure we are inside the ring area
        if (distToCenter < outerRadius + touchTolerance && distToCenter > innerRadius - touchTolerance && !isUp) {                     //只有触摸位置在环上才算有效
            this.pressed=true;
            // The thumb follows the raw finger position rather than being snapped onto the ring.
            thumbX=x;
            thumbY=y;
            float newX = x - centerX;
            float newY = centerY - y;

            // Screen y grows downward, so newY flips it, and atan2(x, y) then measures clockwise
            // from the top, matching startAngle 270. A touch right of centre gives 90, one below
            // gives 180, and one to the left gives -90 + 360 = 270; the modulo keeps results
            // within 0 to 360.
            angle = (float) (Math.toDegrees(Math.atan2(newX, newY)) + 360) % 360;
            if(angle<0){
                angle=(float)(angle+Math.PI*2);
            }
            // 设置当前进度条进度
            setAngle(Math.round(angle));
            invalidate();
        } else {
            // Outside the band the value is left unchanged; only the pressed image is cleared.
            this.pressed=false;
            invalidate();
        }
    }

    public float getTouchTolerance() {
        return touchTolerance;
    }
    /**
     * The tolerance is in pixels and is compared directly against distances from the centre.
     */
    public void setTouchTolerance(float tolerance) {
        this.touchTolerance = tolerance;
    }
}
