/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. The builder of a selection:
 * forResult(requestCode) asks the system's picker for one image (image/*), whose answer reaches the
 * activity's onActivityResult with that request code. The system's picker shows, previews and
 * caches the images itself, so the engines, theme, counts and options the caller sets change
 * nothing here.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final Activity activity;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) {
        return this;
    }

    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine cacheEngine) {
        return this;
    }

    public PictureSelectionModel theme(int themeId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel enableLoop(boolean loop) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        return this;
    }

    public PictureSelectionModel Q(boolean value) {
        return this;
    }

    public PictureSelectionModel isGif(boolean previewGif) {
        return this;
    }

    public PictureSelectionModel b(boolean value) {
        return this;
    }

    public PictureSelectionModel A(int value) {
        return this;
    }

    public PictureSelectionModel K(boolean value) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originImage) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectX, int aspectY) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel maxHeight(int maxHeight) {
        return this;
    }

    /** Opens the picker; the result comes back with this request code. */
    public void forResult(int requestCode) {
        // The library's forResult starts its own gallery screen and returns the choice as a list
        // in the result intent's extras; this asks the system's content picker instead, so the
        // answer carries just one URI in getData.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(pick, requestCode);
    }
}
