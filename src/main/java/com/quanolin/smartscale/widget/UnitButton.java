/*
 * Button that shows the current weight unit and cycles it on each press: Kg to Lb. to St. and back
 * to Kg. The stored unit is read when the button is attached to a window. A new unit is saved
 * through ScaleUtils as soon as a finger goes down, before any click listener runs.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.ScaleUtils;

public class UnitButton extends Button {
    public UnitButton(Context context) {
        super(context);
    }

    public UnitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String unit = ScaleUtils.getWeightUnit(getContext());
        // Any stored value other than St. or Lb. displays the Kg label.
        if("St.".equalsIgnoreCase(unit)){
            setText(getContext().getString(R.string.st));
        }else if("Lb.".equalsIgnoreCase(unit)){
            setText(getContext().getString(R.string.lb));
        }else {
            setText(getContext().getString(R.string.Kg));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            String unit = ScaleUtils.getWeightUnit(getContext());
            // Comparisons ignore case, and a stored value matching none of the three leaves both
            // unit and label as they are. Returning the superclass result keeps normal click
            // handling.
            if("Kg".equalsIgnoreCase(unit)){
                ScaleUtils.saveWeightUnit(getContext(),"Lb.");
                setText(R.string.lb);
            }else if("Lb.".equalsIgnoreCase(unit)){
                ScaleUtils.saveWeightUnit(getContext(),"St.");
                setText(R.string.st);
            }else if("St.".equalsIgnoreCase(unit)){
                ScaleUtils.saveWeightUnit(getContext(),"Kg");
                setText(R.string.Kg);
            }
        }
        return super.onTouchEvent(event);
    }
}
