/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. The builder of a selection:
 * d(requestCode) asks the system's picker for one image (image/*), whose answer reaches the
 * activity's onActivityResult with that request code. The system's picker shows, previews and
 * caches the images itself, so the engines, theme, counts and options the caller sets change
 * nothing here.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.U.a_2;
import com.luck.picture.lib.U.c_2;

public class PictureSelectionModel {
    private final Activity activity;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel a(c_2 imageEngine) {
        return this;
    }

    public PictureSelectionModel a(a_2 cacheEngine) {
        return this;
    }

    public PictureSelectionModel E(int themeId) {
        return this;
    }

    public PictureSelectionModel g(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel i(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel D(boolean loop) {
        return this;
    }

    public PictureSelectionModel f(int spanCount) {
        return this;
    }

    public PictureSelectionModel Q(boolean value) {
        return this;
    }

    public PictureSelectionModel c(boolean previewGif) {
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

    public PictureSelectionModel n(int selectionMode) {
        return this;
    }

    public PictureSelectionModel N(boolean originImage) {
        return this;
    }

    public PictureSelectionModel d(int aspectX, int aspectY) {
        return this;
    }

    public PictureSelectionModel C(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel x(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel s(boolean preview) {
        return this;
    }

    public PictureSelectionModel h(boolean compress) {
        return this;
    }

    public PictureSelectionModel c(int quality) {
        return this;
    }

    public PictureSelectionModel k(int maxHeight) {
        return this;
    }

    /** Opens the picker; the result comes back with this request code. */
    public void d(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(pick, requestCode);
    }
}
