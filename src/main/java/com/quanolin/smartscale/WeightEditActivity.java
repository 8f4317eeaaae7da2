/*
 * Lets the user type a weight in the unit stored by ScaleUtils and returns it to the caller as
 * kilograms, written as text in the weight extra. onCreate labels the field St., Lb. or, for any
 * other unit, Kg. The complete button parses the input, converts it and finishes with RESULT_OK,
 * while close or an empty input finishes with RESULT_CANCELED.
 */
package com.quanolin.smartscale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quanolin.smartscale.data.ScaleUtils;

public class WeightEditActivity extends BaseActivity implements View.OnClickListener {
    EditText weightInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight_edit_activity_layout);
        ImageButton close = (ImageButton) findViewById(R.id.close);
        close.setOnClickListener(this);
        ImageButton complete = (ImageButton) findViewById(R.id.complete);
        complete.setOnClickListener(this);
        weightInput = (EditText) findViewById(R.id.weight_edit);
        TextView unit = (TextView) findViewById(R.id.unit);
        String weightUnit = ScaleUtils.getWeightUnit(this);
        // The comparisons ignore case, so "st." also selects the stone label.
        if("St.".equalsIgnoreCase(weightUnit)) {
            unit.setText(R.string.st);
        } else if("Lb.".equalsIgnoreCase(weightUnit)){
            unit.setText(R.string.lb);
        }else {
            unit.setText(R.string.Kg);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.complete:
                // An empty field counts as cancel, the same as the close button.
                String input = weightInput.getText().toString();
                if(TextUtils.isEmpty(input)){
                    setResult(RESULT_CANCELED);
                    finish();
                }else{
                    Intent intent = new Intent();
                    // Text that is not a number, such as "." alone, keeps the screen open.
                    float weight;
                    try {
                        weight = Float.parseFloat(input);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // The unit is read again here, so conversion follows the stored unit at the
                    // moment of confirming.
                    String weightUnit = ScaleUtils.getWeightUnit(this);
                    // Pounds are multiplied by 0.45359236 kg per pound, e.g. 150 becomes about
                    // 68.04, and stones by 6.35029318 kg per stone.
                    if("Kg".equalsIgnoreCase(weightUnit)) {
                        // A Kg unit passes the number through, e.g. "70" returns "70.0".
                        intent.putExtra("weight", "" +(weight));
                    }else if("St.".equalsIgnoreCase(weightUnit)){
                        intent.putExtra("weight", "" +(weight* 6.35029318f));
                    }else{
                        // Any unit other than Kg or St. is converted as pounds here.
                        intent.putExtra("weight", "" +(weight* 0.45359236f));
                    }
                    // The caller reads the converted kilograms from the weight extra.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
