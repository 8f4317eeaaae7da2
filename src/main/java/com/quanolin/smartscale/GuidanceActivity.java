/*
 * Shows a five-page onboarding guide in a ViewPager and closes when the last page's button is
 * pressed. createPageViews inflates all pages up front into pageViews, and the adapter only
 * attaches and detaches those prebuilt views, using each view itself as the page key.
 * initViewPager must fill the list before setting the adapter, because getCount reads its size.
 */
package com.quanolin.smartscale;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class GuidanceActivity extends BaseActivity {
    ViewPager viewPager;
    /**
     * Holds every page view for the activity's lifetime, and the adapter index matches the list
     * index.
     */
    ArrayList<View>  pageViews=new ArrayList<>();
    class GuidancePagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Page keys are the views returned by instantiateItem, so identity comparison is
            // enough.
            return view==o;
        }
        @Override
        public int getItemPosition(Object object) {
            // The default keeps pages at their positions, which holds because the list never
            // changes after creation.
            return super.getItemPosition(object);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view, and the list keeps it for reuse when the page comes back.
            container.removeView(pageViews.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }
    GuidancePagerAdapter pagerAdapter;
    private void  createPageViews() {
        // The image array needs at least five drawables, and both title arrays need at least four
        // entries, one for each of pages 0 to 3.
        TypedArray ta=getResources().obtainTypedArray(R.array.guidance_images);
        for(int i=0;i<5;i++){
            // Inflated without a parent; the pager attaches it later in instantiateItem.
            View v=LayoutInflater.from(this).inflate((R.layout.guidance_item_lay), null,false);
            ImageView iv=v.findViewById(R.id.guidance_image);
            Drawable d=ta.getDrawable(i);
            iv.setImageDrawable(d);
            LinearLayout layout_title=v.findViewById(R.id.guidance_title_lay);
            Button b=v.findViewById(R.id.guidance_button);
            // Page index 4, the last one, swaps the title block for a button that finishes the
            // activity.
            if(i==4){
                layout_title.setVisibility(View.GONE);
                b.setVisibility(View.VISIBLE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else{
                layout_title.setVisibility(View.VISIBLE);
                TextView tv=v.findViewById(R.id.title);
                TextView  st=v.findViewById(R.id.subtitle);
                tv.setText(getResources().getStringArray(R.array.guiance_title)[i]);
                st.setText(getResources().getStringArray(R.array.guiance_sub_title)[i]);
                b.setVisibility(View.GONE);
            }

            pageViews.add(v);
        }
        // Recycled after the loop, once all five drawables have been read.
        ta.recycle();

    }
    void initViewPager(){
        setContentView(R.layout.guidance_activity_layout);
        viewPager=findViewById(R.id.guidance_view_page);
        createPageViews();
        pagerAdapter=new GuidancePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewPager();
    }
}
