/*
 * Fluent builder over one SpannableStringBuilder. append records where the new segment starts,
 * each styling call spans from there to the current end, and create hands the finished text to the
 * TextView. A style must therefore be called after the append it belongs to.
 */
package com.quanolin.smartscale.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Builds a TextView's text segment by segment: each setter styles the segment appended last, and
 * create() puts the text on the view.
 */
public class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the segment appended last; each style covers the text from here to the builder's
     * end.
     */
    private int start;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    /**
     * Appends a blank of the given width in pixels.
     */
    public SpanUtils appendSpace(int size) {
        // A single space carries the span: getSize reserves the width and the empty draw leaves it
        // blank, so appendSpace(20) gives a 20 px gap.
        append(" ");
        return setSpan(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return size;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                             int bottom, Paint paint) {
            }
        });
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /**
     * The view gets a link movement method, so the span receives the taps.
     */
    public SpanUtils setClickSpan(ClickableSpan span) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return setSpan(span);
    }

    private SpanUtils setSpan(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // Can be called again after more appends; it sets the whole text anew.
        textView.setText(builder);
        return builder;
    }
}
