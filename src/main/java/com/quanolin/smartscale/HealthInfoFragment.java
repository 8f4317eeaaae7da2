/*
 * Shows a BMI scale and three reference tables (fat, calories, water) whose contents depend on a
 * gender toggle. onCreateView hands off to inflateView, which binds the widgets, fills each table
 * for the current gender and configures the BMI scale. Tapping the gender button flips the shared
 * gender field, swaps the button's icon and rebuilds every table through refreshTables. The
 * populate methods write into the table fields, so they can only run after inflateView has looked
 * those views up.
 */
package com.quanolin.smartscale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanolin.smartscale.widget.HeathStateProgress;

import java.util.ArrayList;
import java.util.List;

public class HealthInfoFragment extends Fragment {
    private HeathStateProgress healthStateProgress;
    private Button genderButton;
    private LinearLayout fatTable, calTable, waterTable;
    /**
     * Starts as GENDER_FEMALE; the click handler only ever assigns the two constants, and any
     * value other than GENDER_FEMALE selects the male arrays.
     */
    private int gender = 1;
    private static final int GENDER_FEMALE = 1;
    private static final int GENDER_MALE = 2;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateView(viewGroup);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    View inflateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.infofragment_layout, viewGroup, false);
        genderButton = view.findViewById(R.id.gender);
        genderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle between the two genders, then rebuild the tables so they match the new
                // value.
                if (gender == GENDER_FEMALE) {
                    gender = GENDER_MALE;
                    genderButton.setBackgroundResource(R.mipmap.gender_male);
                } else {
                    gender = GENDER_FEMALE;
                    genderButton.setBackgroundResource(R.mipmap.gender_female);
                }
                HealthInfoFragment.this.refreshTables();
            }
        });
        fatTable = view.findViewById(R.id.fat_table);
        calTable = view.findViewById(R.id.cal_table);
        waterTable = view.findViewById(R.id.water_table);

        populateFatTable();
        populateCalTable();
        populateWaterTable();
        healthStateProgress = view.findViewById(R.id.health_state_progress);
        setupBmiScale();
        return view;
    }

    /**
     * Passes five labels and six cut-off values to the widget in matching order, for example
     * Normal next to 18.5 and 25. The values ascend from 0 to 40, one more entry than there are
     * labels.
     */
    private void setupBmiScale() {

        List<Integer> labelIds = new ArrayList<>();
        labelIds.add(R.string.under_weight);

        labelIds.add(R.string.Normal);

        labelIds.add(R.string.over_weight);

        labelIds.add(R.string.Obese);

        labelIds.add(R.string.severely_obese);


        List<Float> values = new ArrayList<>();
        values.add(0F);
        values.add(18.5F);
        values.add(25F);
        values.add(30F);
        values.add(35F);
        values.add(40F);

        healthStateProgress.setLabelIds(labelIds)
                .setValues(values)
                .refresh();
    }


    /**
     * Reads a flat string array row by row, two entries per row. The cell index is j + i *
     * childCount, so with two cells per row, row 1 column 0 reads entry 2. An odd trailing entry
     * is dropped by the integer division.
     */
    void populateCalTable() {

        String[] dataArray;
        if (gender == GENDER_FEMALE) {
            dataArray = getResources().getStringArray(R.array.cal_table_female);
        } else {
            dataArray = getResources().getStringArray(R.array.cal_table_male);

        }

        // Clearing first lets refreshTables rebuild the table instead of appending a second copy
        // of every row.
        calTable.removeAllViews();
        int weight = dataArray.length / 2;
        for (int i = 0; i < weight; i++) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.info_cal_table_item_lay, calTable, false);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView textView = (TextView) row.getChildAt(j);
                int index = j + i * row.getChildCount();
                // Guards against a row layout with more cells than the array has remaining
                // entries.
                if (textView != null && index < dataArray.length)
                    textView.setText(dataArray[index]);
            }
            calTable.addView(row);
        }
    }

    /**
     * Same row-major fill with five entries per row, so a 10-entry array gives 2 rows and entry 7
     * lands in row 1, column 2.
     */
    void populateFatTable() {
        String[] dataArray;
        if (gender == GENDER_FEMALE) {
            dataArray = getResources().getStringArray(R.array.fat_table_female);
        } else {
            dataArray = getResources().getStringArray(R.array.fat_table_male);
        }

        fatTable.removeAllViews();
        int weight = dataArray.length / 5;
        for (int i = 0; i < weight; i++) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.info_fat_table_item_lay, fatTable, false);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView textView = (TextView) row.getChildAt(j);
                int index = j + i * row.getChildCount();
                if (textView != null && index < dataArray.length)
                    textView.setText(dataArray[index]);
            }
            fatTable.addView(row);
        }
    }

    /**
     * Same row-major fill with four entries per row, so a 12-entry array gives 3 rows.
     */
    void populateWaterTable() {
        String[] dataArray;
        if (gender == GENDER_FEMALE) {
            dataArray = getResources().getStringArray(R.array.water_table_female);
        } else {
            dataArray = getResources().getStringArray(R.array.water_table_male);
        }

        waterTable.removeAllViews();
        int weight = dataArray.length / 4;
        for (int i = 0; i < weight; i++) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.info_water_table_item_lay, waterTable, false);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView textView = (TextView) row.getChildAt(j);
                int index = j + i * row.getChildCount();
                if (textView != null && index < dataArray.length)
                    textView.setText(dataArray[index]);
            }
            waterTable.addView(row);
        }
    }

    /**
     * Called after a gender change; the BMI scale does not depend on gender and is not rebuilt.
     */
    void refreshTables() {
        populateFatTable();
        populateCalTable();
        populateWaterTable();
    }
}
