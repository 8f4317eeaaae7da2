/*
 * Arranges child views on a ring and turns a tap on one of them into a single selection. addView
 * wires each child's click to select, onLayout places the children by angle around the centre, and
 * select marks the tapped child and tells the listener.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle, the first at the top. A tapped child becomes the
 * selected one: it is marked (its selected state) and the listener hears its position.
 */
public class CircleLayout extends ViewGroup {
    private OnItemSelectedListener onItemSelectedListener;

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Only children added through this one-argument addView get the tap handler.
        child.setOnClickListener(this::select);
    }

    private void select(View child) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is set here, so exactly one child is selected afterwards.
            getChildAt(i).setSelected(getChildAt(i) == child);
        }
        if (onItemSelectedListener != null) {
            // Position is the child's index and id its view id; name is always null.
            onItemSelectedListener.onItemSelected(child, indexOfChild(child), child.getId(), null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize takes the full offered size for exact and at-most specs, so the layout
        // fills what its parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Children stay inside the smaller side: a 300x300 layout with a 60 px child gives a
            // radius of (300 - 60) / 2 = 120.
            double radius = (Math.min(width, height) - Math.max(childWidth, childHeight)) / 2.0;
            // Index 0 lands at -90°, the top; since y grows downward, later indices go clockwise,
            // so with 4 children index 1 sits at 0°, on the right.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int left = (int) (width / 2.0 + radius * Math.cos(angle) - childWidth / 2.0);
            int top = (int) (height / 2.0 + radius * Math.sin(angle) - childHeight / 2.0);
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position, long id, String name);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id, String name);
    }
}
