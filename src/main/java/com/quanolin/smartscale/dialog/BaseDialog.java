/*
 * Base for dialogs that inflate a subclass layout, let the subclass find its views, then size the
 * window as a fraction of the screen and set whether an outside touch cancels. Subclasses supply
 * the layout, view setup and cancel rule, and may override the height and width ratios, where -1
 * leaves that dimension as it is.
 */
package com.quanolin.smartscale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.quanolin.smartscale.R;

public abstract class BaseDialog extends Dialog {
    protected final Context context;
    protected final float heightRatio = -1;
    protected final float widthRatio = -1;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so its findViewById calls can resolve views;
        // sizing runs only after the content exists.
        setContentView(getLayoutId());
        initView();
        applyWindowSize();
        setCanceledOnTouchOutside(isCancelableOnTouchOutside());
    }

    protected abstract boolean isCancelableOnTouchOutside();

    protected float getHeightRatio() {
        return 0.7F;
    }

    protected float getWidthRatio() {
        return 0.8F;
    }

    private void applyWindowSize() {
        // Apply dialog height and width.
        final Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (getHeightRatio() != -1) {
            // On a 2000-pixel-high screen with the default 0.7 ratio the height becomes 1400
            // pixels; the cast drops any fraction.
            lp.height = (int) (metrics.heightPixels * getHeightRatio());
        }
        if (getWidthRatio() != -1) {
            lp.width = (int) (metrics.widthPixels * getWidthRatio());
        }
        window.setAttributes(lp);
    }

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Dialog);

    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
