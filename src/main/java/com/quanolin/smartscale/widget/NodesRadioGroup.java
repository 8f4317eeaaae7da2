/*
 * Shows a row of disabled radio buttons used as progress nodes. setNodeCount rebuilds the row with
 * one inflated button per node, and checkNode marks one button and records its index in
 * ScaleUtils.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.ScaleUtils;

public class NodesRadioGroup extends RadioGroup {
    private int nodeCount;

    public NodesRadioGroup(Context context) {
        super(context);
    }

    public NodesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNodeCount(int count) {
        nodeCount = count;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.node_radio_btn, this, false);
            // Disabled so the user cannot check a node; only checkNode changes which node is
            // checked.
            rb.setEnabled(false);
            addView(rb);
        }
    }

    public void checkNode(int index) {
        // Indexes at or past the node count are ignored; a negative index gets a null child and
        // does nothing.
        if (index < nodeCount) {
            RadioButton rb = (RadioButton) getChildAt(index);
            if (rb != null) {
                rb.setChecked(true);
                ScaleUtils.setCurrentIndex(index);
            }
        }
    }

}
