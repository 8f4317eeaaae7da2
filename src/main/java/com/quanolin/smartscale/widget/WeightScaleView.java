/*
 * Shows a weight as text and as a horizontally scrolling ruler with labelled ticks. setWeight
 * keeps the value in kilograms and converts it to stones or pounds, according to the stored unit,
 * before updateRuler relabels the ticks and scrolls. A click on the unit button redraws from the
 * same kilogram value in whatever unit is then stored. Child views are looked up in
 * onFinishInflate, so the view must be inflated from a layout that contains them.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.ScaleUtils;

public class WeightScaleView extends FrameLayout implements View.OnClickListener {
    public WeightScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightScaleView(Context context) {
        super(context);
    }
    private static final int TICK_SPACING = 13;//dp
    private static final int INITIAL_TICK=0;
    Button unitButton;
    TextView weightText;
    LinearLayout rulerTextLayout;
    HorizontalScrollView rulerView;
    float weight;
    public void setWeight(float weight){
        this.weight=weight;
        String unit=ScaleUtils.getWeightUnit(getContext());
        if("St.".equalsIgnoreCase(unit)){
            updateRuler(ScaleUtils.kgToStone(this.weight));
        }else if("Lb.".equalsIgnoreCase(unit)){
            updateRuler(ScaleUtils.kgToPound(this.weight));
        }else{
            updateRuler(this.weight);
        }
    }
    void updateRuler(final float weight){
        // Labels start two below the rounded value, so the third label shows it: 70.4 gives 68,
        // 69, 70, 71 and so on, with an offset of 4 tenths. 70.6 rounds to 71 and gives an offset
        // of -4.
        int intPart=Math.round(weight);
        for(int i=0;i<rulerTextLayout.getChildCount();i++){
            TextView tickText=(TextView)rulerTextLayout.getChildAt(i);
            tickText.setText(String.valueOf(intPart+i-2));
        }
        final int offset=(int) ((weight*10)-intPart*10);
        // Scrolling waits half a second for the ruler to be measured. A width still read as 0
        // gives zero visible ticks and a start index of 29.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int rulerWidth=rulerView.getMeasuredWidth();
                int rulerWidthTick=rulerWidth/ScaleUtils.dpToPx(getContext(),TICK_SPACING);
                // For example, if 19 ticks fit, index = (49 - 19) / 2 + 5 = 20, and an offset of 4
                // makes it 24: a scroll to the pixels of 312 dp, less 5.
                int index=(49-rulerWidthTick)/2+5;
                index+=offset;
                int movePixel=ScaleUtils.dpToPx(getContext(),index*TICK_SPACING)-5;
                Log.d("scale","ruler: "+rulerWidth+", move px: "+movePixel);
                rulerView.smoothScrollTo(movePixel,0);
            }
        },500);

        weightText.setText(weight+"");
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unitButton=findViewById(R.id.unit);
        unitButton.setOnClickListener(this);
        weightText=findViewById(R.id.weight_text);
        rulerTextLayout=findViewById(R.id.ruler_text_lay);
        rulerView=findViewById(R.id.ruler_view);
    }

    @Override
    public void onClick(View v) {
        // The unit is read at click time, so a unit saved earlier in the same press, as UnitButton
        // does on touch-down, is already in effect.
        if(v.getId()==R.id.unit){
            String unit=ScaleUtils.getWeightUnit(getContext());
            if("St.".equalsIgnoreCase(unit)){
                updateRuler(ScaleUtils.kgToStone(weight));
            }else if("Lb.".equalsIgnoreCase(unit)){
                updateRuler(ScaleUtils.kgToPound(weight));
            }else{
                updateRuler(weight);
            }
        }
    }


}
