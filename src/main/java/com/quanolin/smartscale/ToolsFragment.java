/*
 * Shows a service panel whose layout and rows depend on the vendor value from DeviceHelper and on
 * the country of the current locale. inflateView binds the views, then runs
 * updateServiceVisibility and populateServices. onCreate registers the fragment as a listener on
 * the app's private preferences and onDestroy unregisters it. Any preference change reruns both
 * update steps, so the panel follows vendor changes. Each row's button opens the URL stored in its
 * tag with an ACTION_VIEW intent.
 */
package com.quanolin.smartscale;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class ToolsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ScrollView servicesView;
    private TextView serviceTips;
    private TextView websiteText;
    private TextView statusText;

    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateView(layoutInflater, viewGroup);
    }


    // The current vendor id decides which of the service panels is shown
    private void updateServiceVisibility() {

        int vendor = DeviceHelper.getInstance().getVendor();
        // Only four vendor values get a special layout: -1 shows only the tips, 20 only the
        // website text, 41 hides all three views, and 7 shows the services under a literal title
        // instead of the Service resource. Every other value shows the services under Service.
        if (vendor == -1) {
            statusText.setText(R.string.Service);
            servicesView.setVisibility(View.GONE);
            serviceTips.setVisibility(View.VISIBLE);
            websiteText.setVisibility(View.GONE);
        } else if (vendor == 20) {
            statusText.setText(R.string.Service);
            servicesView.setVisibility(View.GONE);
            serviceTips.setVisibility(View.GONE);
            websiteText.setVisibility(View.VISIBLE);

        } else if (vendor == 41) {
            statusText.setText(R.string.Service);
            servicesView.setVisibility(View.GONE);
            serviceTips.setVisibility(View.GONE);
            websiteText.setVisibility(View.GONE);

        } else if (vendor == 7) {
            statusText.setText("商城");
            servicesView.setVisibility(View.VISIBLE);
            serviceTips.setVisibility(View.GONE);
            websiteText.setVisibility(View.GONE);
        } else {
            statusText.setText(R.string.Service);
            servicesView.setVisibility(View.VISIBLE);
            serviceTips.setVisibility(View.GONE);
            websiteText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The preferences file is named after the package. onDestroy must look up the same file so
        // that unregistering matches this registration.
        SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops change callbacks from reaching a destroyed fragment.
        SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The changed key is ignored; any change refreshes the whole panel. There is no inflater
        // parameter here, so one is taken from the activity's system services.
        updateServiceVisibility();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateServices(inflater);
    }

    View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.toolsfragment_layout,
                viewGroup, false);
        statusText = view.findViewById(R.id.title);
        container = view.findViewById(R.id.container);
        servicesView = view.findViewById(R.id.services_view);
        serviceTips = view.findViewById(R.id.service_tips);
        websiteText = view.findViewById(R.id.aeg_website);

        updateServiceVisibility();

        populateServices(inflater);

        return view;
    }

    /**
     * Picks a set of service arrays and a row count, then inflates that many rows. The default set
     * gives 2 rows, or 6 when the locale's country is CN. Vendors 7, 30 and 39 swap in their own
     * arrays and force 3, 1 and 1 rows, overriding the locale. For example, vendor 30 in CN first
     * sets size to 6, then to 1.
     */
    private void populateServices(LayoutInflater inflater) {
        // Clearing first keeps repeated calls, such as those from preference changes, from
        // stacking duplicate rows.
        container.removeAllViews();
        TypedArray icons = getResources().obtainTypedArray(R.array.service_item_icons);
        String[] titles = getResources().getStringArray(R.array.service_item_titles);
        String[] contents = getResources().getStringArray(R.array.service_item_contents);
        String[] urls = getResources().getStringArray(R.array.service_item_urls);

        int vendor = DeviceHelper.getInstance().getVendor();
        Locale locale = getResources().getConfiguration().locale;
        // Despite the variable name, this holds the country code, not the language.
        String language = locale.getCountry();
        int size = 2;
        if ("CN".equalsIgnoreCase(language)) {
            size = 6;
        }
        if (vendor == 7) {
            // The default TypedArray is recycled before the reference is replaced, so it is not
            // left unreleased.
            icons.recycle();
            icons = getResources().obtainTypedArray(R.array.service_item_icons_meifu);
            titles = getResources().getStringArray(R.array.service_item_titles_meifu);
            contents = getResources().getStringArray(R.array.service_item_contents_meifu);
            urls = getResources().getStringArray(R.array.service_item_urls_meifu);
            size = 3;
        }
        else if (vendor == 30) {
            icons.recycle();
            icons = getResources().obtainTypedArray(R.array.service_item_icons_fitwave);
            titles = getResources().getStringArray(R.array.service_item_titles_fitwave);
            contents = getResources().getStringArray(R.array.service_item_contents_fitwave);
            urls = getResources().getStringArray(R.array.service_item_urls_fitwave);
            size = 1;
        }
        else if (vendor == 39) {
            icons.recycle();
            icons = getResources().obtainTypedArray(R.array.service_item_icons_hush);
            titles = getResources().getStringArray(R.array.service_item_titles_hush);
            contents = getResources().getStringArray(R.array.service_item_contents_hush);
            urls = getResources().getStringArray(R.array.service_item_urls_hush);
            size = 1;
        }
        for (int i = 0; i < size; ++i) {
            View row = inflater.inflate(R.layout.service_item_layout, container, false);
            ImageView icon = row.findViewById(R.id.icon);
            // Each lookup is bounds-checked because size is fixed independently of the array
            // lengths; a shorter array leaves that part of the row at its layout default.
            if (i < icons.length())
                icon.setImageDrawable(icons.getDrawable(i));
            TextView text = row.findViewById(R.id.title);
            if (i < titles.length)
                text.setText(titles[i]);
            text = row.findViewById(R.id.content);
            if (i < contents.length)
                text.setText(contents[i]);
            Button button = row.findViewById(R.id.open);
            if (i < urls.length)
                button.setTag(urls[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    // A row without a URL has no tag, so tapping its button does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (url.contains("com.quanolin.magickegel")) {
                            Log.d("dddd","kegel clicked");
                        }
                    }
                }
            });
            ImageView tag = row.findViewById(R.id.tag);
            // Only the first row keeps its tag image visible.
            if (i > 0)
                tag.setVisibility(View.GONE);
            else
                tag.setVisibility(View.VISIBLE);
            container.addView(row);
        }
        // Releases whichever TypedArray was used last, the default or a vendor one.
        icons.recycle();
    }
}
