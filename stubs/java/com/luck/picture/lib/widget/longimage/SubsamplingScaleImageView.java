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
    private ImageSource image;
    private ImageViewState state;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Quick-scale, zoom and pan switches, double-tap zoom duration and dpi, minimum scale type: gestures it lacks. */
    public void setQuickScaleEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setDoubleTapZoomDuration(int duration) {
    }

    public void setMinimumScaleType(int scaleType) {
    }

    public void setDoubleTapZoomDpi(int dpi) {
    }

    public void setImage(ImageSource image, ImageViewState state) {
        this.image = image;
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        // The state's scale and orientation are ignored and the image is always fitted to the
        // view's width; the library applies both.
        float scale = (float) getWidth() / image.bitmap.getWidth();
        int top = (int) (state.center.y / scale);
        canvas.drawBitmap(image.bitmap, new Rect(0, top, image.bitmap.getWidth(), image.bitmap.getHeight()),
                new Rect(0, 0, getWidth(), (int) ((image.bitmap.getHeight() - top) * scale)), null);
    }
}
