/*
 * Shows a tip dialog that an outside touch does not close, whose message mixes plain text with two
 * link-coloured, clickable phrases that open web pages through HtmlActivity. A TipClickListener is
 * set by the caller; when BaseDialog.onCreate calls initView, the views are found, the buttons are
 * wired to that listener and the styled message is built. The dialog keeps BaseDialog's width
 * ratio but overrides the height with -1, so the window height is left unchanged.
 */
package com.quanolin.smartscale.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanolin.smartscale.HtmlActivity;
import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.ServiceUrls;
import com.quanolin.smartscale.widget.SpanUtils;

public class PrivacyTipDialog extends BaseDialog {

    private TextView messageView, okView, cancelView;
    private TipClickListener listener;

    public PrivacyTipDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * Handlers are attached only if a listener is already set when initView runs, so setListener
     * must come before the dialog is created or neither button reacts. Each button passes a null
     * name and then dismisses the dialog.
     */
    private void bindClickListeners() {
        if (null != listener) {
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm(null);
                    dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel(null);
                    dismiss();
                }
            });
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PrivacyTipDialog setListener(TipClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void initView() {
        messageView = findViewById(R.id.message);
        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView = findViewById(R.id.tv_cancel);
        bindClickListeners();
        // The message is built from five string resources in order, with a link colour and a click
        // span given after the second and fourth appends, each opening a different URL.
        SpanUtils.with(messageView)
                .append(context.getString(R.string.gdprContent1))
                .append(context.getString(R.string.gdprUseProtocol))
                .setForegroundColor(context.getResources().getColor(R.color.text_color_link))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        HtmlActivity.start(context, ServiceUrls.getUserAgreementUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Not calling super skips ClickableSpan's default styling, so no underline
                        // is drawn and the colour set above is kept.
                        ds.setUnderlineText(false);
                    }
                })
                .append(context.getString(R.string.gdprContent3))
                .append(context.getString(R.string.gdprPrivacy))
                .setForegroundColor(context.getResources().getColor(R.color.text_color_link))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        HtmlActivity.start(context, ServiceUrls.getBlogUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }).append(context.getString(R.string.gdprContent2)).create();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tip_layout;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected float getHeightRatio() {
        // -1 makes applyWindowSize leave the height unchanged.
        return -1;
    }

}
