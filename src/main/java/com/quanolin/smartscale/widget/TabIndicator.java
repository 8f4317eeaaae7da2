/*
 * Builds the view shown as a tab's label by inflating a layout and setting its title text. A
 * layout resource of 0, the value left by the two-argument constructor, falls back to the holo
 * indicator layout. Any layout used must contain a TextView with the platform title id.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.quanolin.smartscale.R;

public class TabIndicator {

    private final CharSequence   title;
    private int                 layoutRes;
    private Context  context;

    public TabIndicator(Context context, CharSequence title) {
        this.context=context;
        this.title = title;
    }

    public TabIndicator(Context context, CharSequence title, int layoutRes) {
        this(context, title);
        this.layoutRes = layoutRes;
    }

    public View createIndicatorView(TabHost host) {
        if (layoutRes == 0) {
            layoutRes = R.layout.tab_indicator_holo;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the tab widget without attaching, so TabHost can add the view itself.
        View tabIndicatorView = inflater.inflate(layoutRes, host.getTabWidget(), false);

        TextView tv = (TextView) tabIndicatorView.findViewById(android.R.id.title);
        tv.setText(title);

        return tabIndicatorView;
    }
}
