/*
 * A left/right selector that cycles through a list of strings, wrapping at both ends, shows the
 * current string in a child text view and reports each move to a listener. It must be inflated
 * with children whose ids are value, left_btn and right_btn; onFinishInflate wires the two buttons
 * to onClick, which steps the index and calls updateSelection. setIndex jumps directly to any
 * valid index.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.smartscale.R;

import java.util.ArrayList;

public class LrSelector extends LinearLayout implements View.OnClickListener {
    private ArrayList<String> items = new ArrayList();
    private int index = 0;
    private TextView valueView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private OnIndexChangeListener listener;


    public LrSelector(Context context) {
        super(context);
    }

    /**
     * Does nothing while the list is empty; the listener is told the new index before the text
     * changes.
     */
    private void updateSelection(int index) {
        if (items.size() > 0) {
            if (listener != null) {
                listener.onIndexChanged(index);
            }

            if (valueView != null) {
                valueView.setText(items.get(index));
            }
        }
    }

    /**
     * A null or empty list is ignored and the previous items are kept. The index is kept, or moved
     * to the last item of a shorter list, and the text is not refreshed.
     */
    public void setItems(ArrayList<String> list) {

        if (list == null)
            return;

        if (list.size() == 0)
            return;

        items.clear();
        items.addAll(list);
        index = Math.min(index, items.size() - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_btn:
                // Left from the first item wraps to the last; with 3 items, 0 goes to 2.
                if (index == 0)
                    index = items.size() - 1;
                else
                    index = index - 1;

                updateSelection(index);
                break;
            case R.id.right_btn:

                // Right from the last item wraps to 0; with 3 items, 2 goes to 0.
                if ((index + 1) > (items.size() - 1))
                    index = 0;
                else
                    index = index + 1;

                updateSelection(index);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        valueView = (TextView) findViewById(R.id.value);
        leftButton = (ImageButton) findViewById(R.id.left_btn);
        rightButton = (ImageButton) findViewById(R.id.right_btn);

        // The lookups above are used without null checks, so the inflated layout must contain both
        // buttons.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    public LrSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        // Out-of-range indexes, including every index while the list is empty, are ignored with no
        // callback.
        if (index < 0 || index >= items.size())
            return;

        this.index = index;
        updateSelection(index);

    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndexChangeListener {
        public void onIndexChanged(int index);
    }


}
