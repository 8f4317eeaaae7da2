/*
 * A FrameLayout that adds only the inflation constructor; everything it shows is set from outside.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One item of a CircleLayout: the user's picture (its ImageView "image"), ringed while selected.
 */
public class CircleMenuItemView extends FrameLayout {
    public CircleMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
