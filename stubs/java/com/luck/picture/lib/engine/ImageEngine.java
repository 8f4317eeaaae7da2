/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. The engine that loads the picker's images.
 */
package com.luck.picture.lib.U;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.X.f_2;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface c_2 {
    /** An image. */
    void a(Context context, String url, ImageView imageView);

    /** A GIF. */
    void b(Context context, String url, ImageView imageView);

    /** A folder's cover. */
    void c(Context context, String url, ImageView imageView);

    /** A grid thumbnail. */
    void d(Context context, String url, ImageView imageView);

    /** A preview, long images in the long-image view, telling the callback. */
    void a(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, f_2 callback);

    void a(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView);
}
