/*
 * Implements the picture library's image engine on top of Glide, handing each request to Glide
 * with the caller's context and target view. Grid and folder thumbnails are decoded at small fixed
 * sizes and centre-cropped, the folder one also given rounded corners. The two preview loaders
 * decode a full bitmap and choose at runtime between the ordinary ImageView and a subsampling view
 * for very tall images, showing one and hiding the other. Callers reach it through getInstance,
 * since the constructor is private.
 */
package com.quanolin.smartscale.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.quanolin.smartscale.R;

/**
 * Image loading utils with Glide
 *
 */
public class GlideImageLoader implements ImageEngine {

    private GlideImageLoader() {
    }

    // Loads the image into the view.
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with(context) ties the request to the lifecycle behind that context.
        Glide.with(context).load(url).into(imageView);
    }

    // Loads the image as a GIF into the view.
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Requests a 200 by 200 pixel decode cropped to fill the size, and shows the placeholder
        // drawable until the image arrives.
        RequestBuilder<Drawable> mBitMapLoad = Glide.with(context).load(url).override(200,200).centerCrop();
        // Load URL content as thumbnail.
        mBitMapLoad.apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView);

    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Asks for 180 by 180 pixels, and sizeMultiplier(0.5f) halves that, so about 90 by 90
        // pixels are decoded before rounding.
        RequestBuilder<Bitmap> mBitMapLoad = Glide.with(context).asBitmap().load(url).override(180,180).centerCrop();
        // Load URL content as thumbnail with rounded corners.
        mBitMapLoad.sizeMultiplier(0.5f).apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(new BitmapImageViewTarget(imageView) {
            // Wraps the decoded bitmap in a RoundedBitmapDrawable with an 8-pixel corner radius
            // instead of setting it on the view directly.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(roundedBitmapDrawable);
            }
        });

    }

    // Loads a possibly long image, showing it in the long image view when needed, and reports loading state.
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback listener) {
        // The listener is optional and each callback checks it for null; the loading indicator is
        // hidden both on failure and on delivery of a bitmap.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (listener != null) {
                    listener.onHideLoading();
                }
                // A null resource leaves both views' visibility and content as they were.
                if (resource != null) {
                    // MediaUtils.isLongImg decides from the bitmap's width and height, and the two
                    // visibility calls make exactly one of the two views visible.
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        // Enables gestures on the long view and hands it the bitmap with an
                        // initial ImageViewState built from zero values and the point (0, 0).
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource),
                                new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    // Loads a possibly long image, showing it in the long image view when needed.
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same view choice as the overload above, but with no loading callbacks.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (resource != null) {
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource),
                                new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    private static GlideImageLoader instance = null;

    /**
     * Lazily creates the shared instance; the inner null check stops two threads that both passed
     * the outer check from creating two loaders.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
