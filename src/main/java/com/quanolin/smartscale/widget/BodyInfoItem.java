/*
 * A LinearLayout row showing a category label and its value; the two text views are looked up in
 * onFinishInflate, so setInfo works only after inflation has finished.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.smartscale.R;

public class BodyInfoItem extends LinearLayout {
    public BodyInfoItem(Context context) {
        super(context);
    }

    TextView categoryView;
    TextView valueView;

    /**
     * Package-private; the label takes a string resource id, the value plain text.
     */
    void setInfo(int categoryResId, String valueText) {
        categoryView.setText(categoryResId);
        valueView.setText(valueText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        categoryView = findViewById(R.id.category);
        valueView = findViewById(R.id.value);
    }

    public BodyInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
