/*
 * Shows one body measurement record as label/value rows in a dialog that is 80% of the screen
 * wide. onCreate inflates the layout and sizes the window; showBodyInfo then inflates one
 * BodyInfoItem row per value and appends it to the info container. showBodyInfo must therefore run
 * after the dialog has been created, or infoLayout is still null. Weight and bone get the kilogram
 * suffix appended, and the other values are passed to setInfo unchanged. Calling showBodyInfo
 * twice appends a second set of rows rather than replacing the first.
 */
package com.quanolin.smartscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.BodyInfo;

public class BodyInfoDialog extends Dialog {
    public BodyInfoDialog(Context context) {
        // The one-argument form applies the dialog style resource; the other constructors use the
        // theme or defaults the caller passes.
        super(context, R.style.MyDialogStyle);
        // Every constructor assigns context, and initViews reads it to size the window.
        this.context=context;
    }

    protected BodyInfoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    public BodyInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }
    private LinearLayout infoLayout;
    Context context;
    void initViews(){
        this.setContentView(R.layout.history_item_bodyinfo);
        Button confirmButton=findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        infoLayout=findViewById(R.id.info_lay);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        // Width is a fraction of the screen in pixels: a 1080-pixel-wide display gives an
        // 864-pixel dialog. Height keeps whatever the window already had.
        wl.width=(int)(dm.widthPixels*0.8);
        win.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    public void showBodyInfo(BodyInfo info){
        // Each row is inflated with attachToRoot false, so it gets layout params from infoLayout,
        // and is then added explicitly. The cast needs the row layout's root to be a BodyInfoItem.
        BodyInfoItem infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.weight,info.weight+getContext().getResources().getString(R.string.Kg));
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.bmi,info.bmi);
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.fatContent,info.fat);
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.calorie,info.calorie);
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.waterContent,info.water);
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.muscleContent,info.muscle);
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.visceral,info.visceralFat);
        infoLayout.addView(infoItem);

        infoItem=(BodyInfoItem) LayoutInflater.from(getContext()).inflate(R.layout.bodyinfo_item_lay,infoLayout,false);
        infoItem.setInfo(R.string.bone,info.bone+getContext().getResources().getString(R.string.Kg));
        infoLayout.addView(infoItem);
    }
}
