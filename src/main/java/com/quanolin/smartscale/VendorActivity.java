/*
 * Shows the logo and introduction text of the saved vendor, with both resources chosen by
 * ScaleUtils from the application context. wrapText re-breaks a TextView's text so that each line
 * fits the view's inner width, measuring character by character with the view's own paint.
 * LayoutListener applies that result after a layout pass, when the width is known, and removes
 * itself first so it runs once.
 */
package com.quanolin.smartscale;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.smartscale.data.ScaleUtils;

public class VendorActivity extends BaseActivity {

    ImageView logoImage;
    TextView introText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendor_activity_layout);
        logoImage = (ImageView) findViewById(R.id.vendor_logo);
        introText = (TextView) findViewById(R.id.vendor_introduction);
        logoImage.setImageResource(ScaleUtils.getVendorLogoRes(getApplicationContext()));
        introText.setText(ScaleUtils.getVendorIntroRes(getApplicationContext()));
    }
    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            introText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // An empty result leaves the text as it is.
            String string = wrapText(introText);
            if(!TextUtils.isEmpty(string)) {
                introText.setText(string);
            }
        }
    }

        // 换行算法
    private String wrapText(TextView edit_feedback) {
        String text = edit_feedback.getText().toString();
        Paint textPaint = edit_feedback.getPaint();
        // Width inside the padding, which has a real value only after layout.
        int mMaxWidth = edit_feedback.getWidth() - edit_feedback.getPaddingLeft() - edit_feedback.getPaddingRight();
        // Carriage returns are dropped, and each existing line is wrapped separately.
        String[] oStrings = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        float lineWidth = 0;
        for (String oneString : oStrings) {
            // A line that already fits is kept whole.
            if (textPaint.measureText(oneString) <= mMaxWidth) {
                sb.append(oneString);
            } else {
                lineWidth = 0;
                for (int i = 0; i != oneString.length(); ++i) {
                    char c = oneString.charAt(i);
                    lineWidth += textPaint.measureText(String.valueOf(c));
                    // When a character overflows, a break is added and --i retries the same
                    // character on the new line; with room for 10 px and 4 px characters, "abc"
                    // becomes "ab\nc".
                    if (lineWidth <= mMaxWidth) {
                        sb.append(c);
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        --i;
                    }
                }
            }
            // Puts back the line break that split removed.
            sb.append("\n");
        }

        // Removes the break added after the last line unless the text itself ended with one; empty
        // text gives "\n", which this turns back into "".
        if (!text.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
