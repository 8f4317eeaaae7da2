/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. The view of a long image: it shows the image
 * scaled to its width, from the top that the state's centre gives.
 */
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {
    private e_2 image;
    private f_2 state;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Zoom, pan and quick-scale switches, zoom duration and style, scale type: gestures it lacks. */
    public void d(boolean enabled) {
    }

    public void e(boolean enabled) {
    }

    public void c(boolean enabled) {
    }

    public void b(int duration) {
    }

    public void g(int style) {
    }

    public void a(int scaleType) {
    }

    public void a(e_2 image, f_2 state) {
        this.image = image;
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float scale = (float) getWidth() / image.bitmap.getWidth();
        int top = (int) (state.center.y / scale);
        canvas.drawBitmap(image.bitmap, new Rect(0, top, image.bitmap.getWidth(), image.bitmap.getHeight()),
                new Rect(0, 0, getWidth(), (int) ((image.bitmap.getHeight() - top) * scale)), null);
    }
}
