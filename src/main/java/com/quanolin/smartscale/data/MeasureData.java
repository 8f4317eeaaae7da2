/*
 * Data carrier for one gauge; it is Serializable, so it can be put into an Intent or a Bundle as
 * it is.
 */
package com.quanolin.smartscale.data;

import java.io.Serializable;

/**
 * One gauge of the user detail, handed on to the history chart: the value and its text, the scale
 * maximum, and the cutoffs and class labels of its evaluation. type is the measure (1 BMI, 2 fat,
 * 3 calorie, 4 water, 5 muscle, 6 visceral fat, 7 bone, 8 weight); style 2 gauges show the labels.
 */
public class MeasureData implements Serializable {
    public String title;
    public String valueText;
    public float value;
    public float maxValue;
    public int type;
    public int style;
    /**
     * Must be ascending, since CirclePointerView picks the class by counting the cutoffs at or
     * below value.
     */
    public float[] standards;
    public String[] labels;
}
