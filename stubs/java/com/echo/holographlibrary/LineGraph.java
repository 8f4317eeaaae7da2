/*
 * Stand-in for HoloGraph (com.echo.holographlibrary), a chart library no registry serves, under the
 * names its callers use: a view that draws its lines of points within its x and y ranges, fills
 * the area under one line, and reports the point a touch lands on.
 */
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineGraph extends View {
    /** Hears which point of which line was touched. */
    public interface OnPointClickedListener {
        void onClick(int lineIndex, int pointIndex);
    }

    private final List<Line> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minX, maxX = 1, minY, maxY = 1;
    private int filledLine = -1;
    private OnPointClickedListener listener;

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeAllLines() {
        lines.clear();
        invalidate();
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public void setRangeX(float minX, float maxX) {
        this.minX = minX;
        this.maxX = maxX;
    }

    public void setRangeY(float minY, float maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    /** Fills the area under the line of this index. */
    public void setLineToFill(int lineIndex) {
        filledLine = lineIndex;
        invalidate();
    }

    public void setOnPointClickedListener(OnPointClickedListener listener) {
        this.listener = listener;
    }

    private float xOf(LinePoint point) {
        return getPaddingLeft() + (point.x - minX) / (maxX - minX) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float yOf(LinePoint point) {
        float fraction = Math.max(0, Math.min(1, (point.y - minY) / (maxY - minY)));
        return getHeight() - getPaddingBottom() - fraction * (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dot = getResources().getDisplayMetrics().density * 4;
        for (int l = 0; l < lines.size(); l++) {
            Line line = lines.get(l);
            Path path = new Path();
            for (int p = 0; p < line.points.size(); p++) {
                LinePoint point = line.points.get(p);
                if (p == 0) {
                    path.moveTo(xOf(point), yOf(point));
                } else {
                    path.lineTo(xOf(point), yOf(point));
                }
            }
            paint.setColor(line.color);
            if (l == filledLine && !line.points.isEmpty()) {
                Path area = new Path(path);
                area.lineTo(xOf(line.points.get(line.points.size() - 1)), getHeight());
                area.lineTo(xOf(line.points.get(0)), getHeight());
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(48);
                canvas.drawPath(area, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dot / 2);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (LinePoint point : line.points) {
                canvas.drawCircle(xOf(point), yOf(point), dot, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        float reach = getResources().getDisplayMetrics().density * 16;
        for (int l = 0; l < lines.size(); l++) {
            List<LinePoint> points = lines.get(l).points;
            for (int p = 0; p < points.size(); p++) {
                if (Math.hypot(xOf(points.get(p)) - event.getX(), yOf(points.get(p)) - event.getY()) <= reach) {
                    listener.onClick(l, p);
                    return true;
                }
            }
        }
        return true;
    }
}
