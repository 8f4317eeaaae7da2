/*
 * A HorizontalScrollView that ignores all touch input, so it scrolls only when moved from code,
 * and any fling runs at a tenth of the requested velocity.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {



    public HorizontalScrollViewEx(Context context) {
        super(context);
    }

    public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX / 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
