/*
 * Shows a dialog with year and month number pickers and reports the chosen pair through
 * BirthSelectListener when the confirm button is pressed. The views are built in onCreate, so the
 * pickers exist only once the dialog has been created. The listener is read on each click, so it
 * may be set before or after showing.
 */
package com.quanolin.smartscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.quanolin.smartscale.R;

import java.util.Calendar;

public class BirthDialog extends Dialog {
    NumberPicker yearPicker;
    NumberPicker monthPicker;
    Button confirmButton;
    private static final int MIN_YEAR=1900;
    private static final int DEFAULT_YEAR=1980;
    public BirthDialog(Context context) {
        super(context);
    }

    protected BirthDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    void initViews(){
        this.setContentView(R.layout.birth_selector_lay);
        yearPicker=findViewById(R.id.year_picker);
        yearPicker.setMinValue(MIN_YEAR);
        Calendar calender=Calendar.getInstance();
        int thisYear=calender.get(Calendar.YEAR);
        // The upper year bound follows the device clock, which keeps the 1980 default inside the
        // range unless the clock is set earlier than that.
        yearPicker.setMaxValue(thisYear);
        yearPicker.setValue(DEFAULT_YEAR);

        monthPicker=findViewById(R.id.month_picker);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        confirmButton=findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button still closes the dialog. Month values run from 1 to
                // 12, not Calendar's zero-based months.
                if(listener!=null){
                    listener.onBirthSelected(yearPicker.getValue(),monthPicker.getValue());
                }
                dismiss();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    BirthSelectListener listener;
    public void setListener(BirthSelectListener listener) {
        this.listener = listener;
    }
    public interface BirthSelectListener{
        void onBirthSelected(int year,int month);
    }
}
