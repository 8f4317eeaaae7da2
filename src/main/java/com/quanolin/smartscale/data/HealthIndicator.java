/*
 * Grades a user's stored body-composition readings for display. Each static evaluate method reads
 * one string field of userInfo.bodyInfo and parses it as a float. It then picks a cutoff table by
 * gender, by age from ScaleUtils.getAgeFromBirthday, or by body weight. It fills a new
 * HealthIndicator with a localized status label, range text, cutoffs, class labels and, for most
 * indicators, a resolved colour. A null bodyInfo, or an empty or non-positive reading, returns
 * early with the No_Data label. The methods share no state and can be called in any order; the
 * Context is used only to look up strings and colours.
 */
package com.quanolin.smartscale.data;

import android.content.Context;
import android.text.TextUtils;

import com.quanolin.smartscale.R;

import java.math.BigDecimal;

/**
 * A plain result holder filled by the static evaluate methods. Its fields are public and mutable,
 * and every call builds a new instance, so no two results share an object.
 */
public class HealthIndicator {
    /**
     * Most methods copy a fixed value from the SCORE_ constants here. evaluateMuscleMass sets 70,
     * and evaluateBasalMetabolism sets twice its computed standard. A No_Data basal result keeps
     * 0, because that method returns before setting it.
     */
    public float score;
    /**
     * Localized text from R.string: No_Data when the reading is missing, otherwise the class the
     * value falls in. For basal metabolism it also carries a percentage, such as low followed by
     * 7.8%.
     */
    public String statusLabel;
    /**
     * The text of the Normal span, such as 0.5~6.0. Basal metabolism puts only its single standard
     * number here. BMI and body type set it even when the result is No_Data.
     */
    public String rangeText;
    /**
     * Holds the colour value returned by Resources.getColor, not a resource id. BMI, body type and
     * basal metabolism never set it, and No_Data results leave it at the int default of 0.
     */
    public int colorRes;
    /**
     * The cutoffs between the classes that statusLabel names, in ascending order, and the class
     * labels in the same order; No_Data results have none.
     */
    public float[] standards;
    /**
     * Class names in the same order as the spans cut by standards: labels[i] names the span that
     * ends at standards[i], and the last label names values past the last cutoff. Every method
     * except basal metabolism gives one more label than cutoffs, and body type sets neither array.
     */
    public String[] labels;

    /**
     * Fixed values copied into score by evaluateBmi, evaluateBodyFat, evaluateBodyWater,
     * evaluateBoneMass, evaluateVisceralFat and evaluateBodyType. Each is set before the reading
     * is checked, so even a No_Data result carries it.
     */
    public static final float SCORE_BMI = 40;
    public static final float SCORE_BODY_FAT = 60;
    public static final float SCORE_BODY_WATER = 80;
    public static final float SCORE_BONE_MASS = 12;
    public static final float SCORE_BASAL_METABOLISM = 70;
    public static final float SCORE_VISCERAL_FAT = 60;
    public static final float SCORE_BODY_TYPE = 150;

    /**
     * Sorts bodyInfo.bmi into five bands with cutoffs 18.5, 25, 30 and 35, each upper bound
     * exclusive. For example, 24.9 reads Normal, 25.0 reads over_weight and 35.0 reads
     * severely_obese. No colour is set.
     */
    public static HealthIndicator evaluateBmi(Context context, UserInfo userInfo) {
        HealthIndicator bmi = new HealthIndicator();
        bmi.score = SCORE_BMI;
        // The printed span ends at 24.9, whereas the check below compares with < 25.
        bmi.rangeText =  "18.5~24.9";
        // Set before the data check, so a No_Data result still carries these four cutoffs while
        // labels stays null.
        bmi.standards = new float[]{18.5f, 25f, 30f, 35f};
        // Short-circuit order matters here. The null and empty checks run first, so Float.valueOf
        // never sees a null or empty string. Text that is not a number still throws
        // NumberFormatException. The negated > 0 test sends 0, negatives and NaN to No_Data.
        if (((userInfo.bodyInfo == null) ||
                ((TextUtils.isEmpty(userInfo.bodyInfo.bmi))))
                || !(Float.valueOf(userInfo.bodyInfo.bmi) > 0)){

            // This early return leaves labels null and statusLabel as the only text describing the
            // reading.
            bmi.statusLabel = context.getResources().getString(R.string.No_Data);

            return bmi;
        }
        // Five labels for the five bands split by the four cutoffs, in the same order as the
        // branches below.
        bmi.labels = new String[]{context.getString(R.string.under_weight), context.getString(R.string.Normal), context.getString(R.string.over_weight), context.getString(R.string.Obese), context.getString(R.string.severely_obese)};

        // Parsed a second time; reaching this line means the guard already found a positive
        // number.
        float bmi_value = Float.valueOf(userInfo.bodyInfo.bmi);

        // The chain tests upper bounds in ascending order, so each branch needs only its own <
        // check. For example, 27.3 fails < 18.5 and < 25, then stops at < 30 and reads
        // over_weight.
        if (bmi_value < 18.5) {
            bmi.statusLabel = context.getResources().getString(R.string.under_weight);
        } else if (bmi_value < 25) {
            bmi.statusLabel = context.getResources().getString(R.string.Normal);
        } else if (bmi_value < 30) {
            bmi.statusLabel = context.getResources().getString(R.string.over_weight);
        } else if (bmi_value < 35) {
            bmi.statusLabel = context.getResources().getString(R.string.Obese);
        } else {
            bmi.statusLabel = context.getResources().getString(R.string.severely_obese);
        }

        // Every band reaches this single return; no branch returns early.
        return bmi;
    }

    /**
     * Labels bodyInfo.bone as low, Normal or high. The upper end of the Normal span depends on
     * gender and on bodyInfo.weight; without a weight there is no data.
     */
    public static HealthIndicator evaluateBoneMass(Context context, UserInfo userInfo) {
        HealthIndicator boneMassIndicator = new HealthIndicator();
        // Set before the data check, so a No_Data result still carries this score.
        boneMassIndicator.score = SCORE_BONE_MASS;

        // Weight must be non-empty because it picks the table. Only the bone value is tested for
        // being positive. A weight that is not numeric passes this check and makes the parse below
        // throw NumberFormatException.
        if (((userInfo.bodyInfo == null) ||
                ((TextUtils.isEmpty(userInfo.bodyInfo.bone))))
                || !(Float.valueOf(userInfo.bodyInfo.bone) > 0)
                || TextUtils.isEmpty(userInfo.bodyInfo.weight)) {

            // The early return leaves rangeText, standards and labels null and colorRes at 0.
            boneMassIndicator.statusLabel = context.getResources().getString(R.string.No_Data);

            return boneMassIndicator;
        }
        // Three labels for the two cutoffs each branch sets: at or below 0.5 is low, up to the
        // upper bound is Normal, above it is high.
        boneMassIndicator.labels = new String[]{context.getString(R.string.low), context.getString(R.string.Normal), context.getString(R.string.high)};

        float boneMass = Float.valueOf(userInfo.bodyInfo.bone);
        // Chooses the weight band. It is not range-checked, so a zero or negative weight falls
        // into the lightest band.
        float weight = Float.valueOf(userInfo.bodyInfo.weight);

        // gender 0 uses the tables split at weights 60 and 75; any other gender value uses the
        // tables split at 45 and 60.
        if (userInfo.gender == 0) {
            //weight < 60
            if(weight < 60.0)
            {
                // Lightest band, weight below 60: Normal reaches up to 4.5.
                boneMassIndicator.rangeText = "0.5~4.5";
                boneMassIndicator.standards = new float[]{0.5f, 4.5f};

                // Bounds are inclusive on the Normal side, unlike most other methods here, so
                // exactly 0.5 reads low and exactly 4.5 reads Normal. The guard already made
                // boneMass positive, so low covers the values above 0 up to 0.5.
                if(boneMass <= 0.5)
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                    // The colour is resolved through the Context at once, so colorRes stores the
                    // final colour value.
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                }
                else if((boneMass > 0.5)&&(boneMass <= 4.5))
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.green);

                }
                else
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.orange);
                }
            }
            //60<=weight<=75
            else if(weight <= 75.0)
            {
                // Weight from 60 to 75 inclusive, since the first branch took everything below 60.
                // For example, weight 70 with bone 6.0 reads Normal, and bone 6.1 reads high.
                boneMassIndicator.rangeText = "0.5~6.0";
                boneMassIndicator.standards = new float[]{0.5f, 6.0f};

                if(boneMass <= 0.5)
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                }
                else if((boneMass > 0.5)&&(boneMass <= 6.0))
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.green);

                }
                else
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.orange);
                }

            }
            //weight>75
            else
            {
                // Weight above 75: the Normal span widens to 7.5.
                boneMassIndicator.rangeText = "0.5~7.5";
                boneMassIndicator.standards = new float[]{0.5f, 7.5f};

                if(boneMass <= 0.5)
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                }
                else if((boneMass > 0.5)&&(boneMass <= 7.5))
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.green);

                }
                else
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.orange);
                }
            }
        }
        else {

            //weight < 45
            if(weight < 45.0)
            {
                // For any gender other than 0, a weight below 45 gets the narrowest Normal span,
                // up to 3.0.
                boneMassIndicator.rangeText = "0.5~3.0";
                boneMassIndicator.standards = new float[]{0.5f, 3.0f};

                if(boneMass <= 0.5)
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                }
                else if((boneMass > 0.5)&&(boneMass <= 3.0))
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.green);

                }
                else
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.orange);
                }
            }
            //45<=weight<=60
            else if(weight <= 60.0)
            {
                // Weight 45 to 60 inclusive. Weight 60.0 lands here rather than in the band above
                // 60, so bone 5.0 reads high against 4.2.
                boneMassIndicator.rangeText = "0.5~4.2";
                boneMassIndicator.standards = new float[]{0.5f, 4.2f};

                if(boneMass <= 0.5)
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                }
                else if((boneMass > 0.5)&&(boneMass <= 4.2))
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.green);

                }
                else
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.orange);
                }

            }
            //weight>60
            else
            {
                // Weight above 60: Normal reaches up to 6.5.
                boneMassIndicator.rangeText = "0.5~6.5";
                boneMassIndicator.standards = new float[]{0.5f, 6.5f};

                if(boneMass <= 0.5)
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                }
                else if((boneMass > 0.5)&&(boneMass <= 6.5))
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.green);

                }
                else
                {
                    boneMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                    boneMassIndicator.colorRes = context.getResources().getColor(R.color.orange);
                }
            }
        }



        // Each path through the gender and weight branches has set rangeText, standards,
        // statusLabel and colorRes before this single return.
        return boneMassIndicator;
    }

    /**
     * Compares bodyInfo.calorie with one standard value chosen by age and gender. It reports the
     * signed distance from that standard as a percentage instead of sorting the reading into fixed
     * bands.
     */
    public static HealthIndicator evaluateBasalMetabolism(Context context, UserInfo userInfo) {
        // Nothing is set before the guard, so a No_Data result keeps score 0, no range text and no
        // cutoffs.
        HealthIndicator basalMetabolismIndicator = new HealthIndicator();
        if ((userInfo.bodyInfo == null) ||
                (TextUtils.isEmpty(userInfo.bodyInfo.calorie))
                || !(Float.valueOf(userInfo.bodyInfo.calorie) > 0)) {
            basalMetabolismIndicator.statusLabel = context.getResources().getString(R.string.No_Data);
            return basalMetabolismIndicator;
        }
        // Three labels but a single cutoff: below the standard is low, above it is over, and
        // Normal applies only on exact equality.
        basalMetabolismIndicator.labels = new String[]{context.getString(R.string.low), context.getString(R.string.Normal), context.getString(R.string.over)};

        float basalMetabolism = Float.valueOf(userInfo.bodyInfo.calorie);
        int gender = userInfo.gender;
        // Age comes from the stored birth value. Every branch below assigns standard, so it is
        // always set before use.
        int age = ScaleUtils.getAgeFromBirthday(userInfo.birth);
        int standard;

        // Age bands are inclusive upper bounds tested in ascending order. Age 2 or less uses 700
        // for both genders, and from age 70 the final else applies. For example, age 35 fails <=
        // 29 and matches <= 49.
        if (age <= 2) {
            standard = 700;
        } else if (age <= 5) {
            // In each pair, gender 0 takes the first value and any other gender value takes the
            // second.
            if (gender == 0) {
                standard = 900;
            } else {
                standard = 860;
            }
        } else if (age <= 8) {
            if (gender == 0) {
                standard = 1090;
            } else {
                standard = 1000;
            }
        } else if (age <= 11) {
            if (gender == 0) {
                standard = 1290;
            } else {
                standard = 1180;
            }
        } else if (age <= 14) {
            if (gender == 0) {
                standard = 1480;
            } else {
                standard = 1210;
            }

        } else if (age <= 17) {
            if (gender == 0) {
                standard = 1620;
            } else {
                standard = 1265;
            }

        } else if (age <= 29) {
            if (gender == 0) {
                standard = 1560;
            } else {
                standard = 1298;
            }
        } else if (age <= 49) {
            if (gender == 0) {
                standard = 1561;
            } else {
                standard = 1302;
            }
        } else if (age <= 69) {
            if (gender == 0) {
                standard = 1505;
            } else {
                standard = 1242;
            }
        } else {
            if (gender == 0) {
                standard = 1398;
            } else {
                standard = 1035;
            }
        }

        // Concatenation with an empty string turns the int into plain digits, such as 1302, with
        // no range separator.
        basalMetabolismIndicator.rangeText = standard + "";
        // The label is the class word, followed by the percentage distance from the standard when
        // the reading is low or over.
        StringBuilder sb = new StringBuilder();

        // This is exact float equality with the int standard, so only a reading such as 1302.0
        // against standard 1302 yields Normal with no percentage.
        if (basalMetabolism == standard) {
            sb.append(context.getResources().getString(R.string.Normal));
        } else if (basalMetabolism < standard) {
            sb.append(context.getResources().getString(R.string.low));
            // The percentage below the standard is rounded half-up to one decimal. For gender 1 at
            // age 35 the standard is 1302; a reading of 1200 gives 102 / 1302 * 100 ≈ 7.834, shown
            // as 7.8%. The float is widened to double for BigDecimal, and floatValue is then
            // printed through string concatenation.
            sb.append(new BigDecimal((standard - basalMetabolism) / standard * 100)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "%");
        } else {
            sb.append(context.getResources().getString(R.string.over));
            // The same computation in the other direction: 1400 against 1302 gives 98 / 1302 * 100
            // ≈ 7.527, shown as over followed by 7.5%.
            sb.append(new BigDecimal((basalMetabolism - standard) / standard * 100)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "%");
        }

        // the scale maximum is twice the standard value
        basalMetabolismIndicator.score = standard * 2;
        // The only cutoff is the standard itself, which is half of the score set above.
        basalMetabolismIndicator.standards = new float[]{standard};
        basalMetabolismIndicator.statusLabel = sb.toString();

        return basalMetabolismIndicator;
    }

    /**
     * Sorts bodyInfo.fat into four classes using three cutoffs picked by gender and age band. Each
     * branch returns as soon as it has set the label and colour.
     */
    public static HealthIndicator evaluateBodyFat(Context context, UserInfo userInfo) {
        HealthIndicator bodyFatIndicator = new HealthIndicator();
        // Set before the guard, so a No_Data result still carries this score.
        bodyFatIndicator.score = SCORE_BODY_FAT;
        if ((userInfo.bodyInfo == null) ||
                (TextUtils.isEmpty(userInfo.bodyInfo.fat))
                || !(Float.valueOf(userInfo.bodyInfo.fat) > 0)) {
            bodyFatIndicator.statusLabel = context.getResources().getString(R.string.No_Data);
            return bodyFatIndicator;
        }
        // Four labels for the spans cut by three cutoffs. The third class is coloured gold and the
        // fourth orange.
        bodyFatIndicator.labels = new String[]{context.getString(R.string.under_weight), context.getString(R.string.Normal), context.getString(R.string.over_weight), context.getString(R.string.fat)};
        float bodyFat = Float.valueOf(userInfo.bodyInfo.fat);
        int gender = userInfo.gender;
        // The age bands below use exclusive upper bounds of 17, 30, 40, 60 and 99, unlike the
        // inclusive bounds in evaluateBasalMetabolism.
        int age = ScaleUtils.getAgeFromBirthday(userInfo.birth);

        // gender 0 uses the lower set of cutoffs and any other value the higher set. Under 17, for
        // example, the Normal span moves from 12~17 to 15~22.
        if (gender == 0) {

            // Within a band, upper bounds are exclusive: under 17, a fat value of 17.0 fails < 17
            // and reads over_weight.
            if (age < 17) {
                bodyFatIndicator.rangeText = "12.0~17.0";
                // rangeText shows only the first two cutoffs, the Normal span. The third cutoff
                // separates over_weight from fat and is not in the text.
                bodyFatIndicator.standards = new float[]{12f, 17f, 22f};
                if (bodyFat < 12) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 17) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 22) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 30) {
                bodyFatIndicator.rangeText = "12.4~18.0";
                bodyFatIndicator.standards = new float[]{12.4f, 18f, 23f};
                if (bodyFat < 12.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 18) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 23) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 40) {
                bodyFatIndicator.rangeText = "13.0~18.4";
                bodyFatIndicator.standards = new float[]{13f, 18.4f, 23f};

                if (bodyFat < 13) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 18.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 23) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 60) {
                bodyFatIndicator.rangeText = "13.4~19.0";
                bodyFatIndicator.standards = new float[]{13.4f, 19.0f, 23.4f};
                if (bodyFat < 13.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 19.0) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 23.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 99) {
                bodyFatIndicator.rangeText = "14.0~19.4";
                bodyFatIndicator.standards = new float[]{14f, 19.4f, 24f};

                if (bodyFat < 14) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 19.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 24f) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }
        } else {
            // Other gender, under 17: a fat value of 26.4 fails < 26.4 and reads fat in orange.
            if (age < 17) {
                bodyFatIndicator.rangeText = "15.0~22.0";
                bodyFatIndicator.standards = new float[]{15f, 22f, 26.4f};
                if (bodyFat < 15) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 22) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 26.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 30) {
                bodyFatIndicator.rangeText = "15.4~23.0";
                bodyFatIndicator.standards = new float[]{15.4f, 23f, 27f};
                if (bodyFat < 15.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 23) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 27) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 40) {
                bodyFatIndicator.rangeText = "16.0~23.4";
                bodyFatIndicator.standards = new float[]{16f, 23.4f, 27.4f};
                if (bodyFat < 16) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 23.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 27.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 60) {
                bodyFatIndicator.rangeText = "16.4~24.0";
                bodyFatIndicator.standards = new float[]{16.4f, 24f, 28f};
                if (bodyFat < 16.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 24) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 28) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }else if (age < 99) {
                bodyFatIndicator.rangeText = "17.0~24.4";
                bodyFatIndicator.standards = new float[]{17f, 24.4f, 28.4f};

                if (bodyFat < 17) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.yellow_green);
                    return bodyFatIndicator;
                } else if (bodyFat < 24.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.green);
                    return bodyFatIndicator;
                }else if (bodyFat < 28.4) {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.gold);
                    return bodyFatIndicator;
                }else {
                    bodyFatIndicator.statusLabel = context.getResources().getString(R.string.fat);
                    bodyFatIndicator.colorRes = context.getResources().getColor(R.color.orange);
                    return bodyFatIndicator;
                }
            }

        }
        return bodyFatIndicator;
    }

    /**
     * Gender alone picks the cutoffs; age is not read. There are four classes with exclusive upper
     * bounds.
     */
    public static HealthIndicator evaluateMuscleMass(Context context, UserInfo userInfo) {
        HealthIndicator muscleMassIndicator = new HealthIndicator();
        // Set before the guard, so a No_Data result still carries this score.
        muscleMassIndicator.score = 70;
        if (((userInfo.bodyInfo == null) ||
                ((TextUtils.isEmpty(userInfo.bodyInfo.muscle))))
                || !(Float.valueOf(userInfo.bodyInfo.muscle) > 0)) {
            muscleMassIndicator.statusLabel = context.getResources().getString(R.string.No_Data);
            return muscleMassIndicator;
        }
        // Four labels for three cutoffs, coloured yellow_green, green, orange and red in turn.
        muscleMassIndicator.labels = new String[]{context.getString(R.string.low), context.getString(R.string.Normal), context.getString(R.string.high), context.getString(R.string.over_high)};
        float muscleMass = Float.valueOf(userInfo.bodyInfo.muscle);
        int gender = userInfo.gender;

        if (gender == 0) {
            // gender 0: Normal runs from 30 up to but not including 34. For example, 34.0 reads
            // high and 38.0 reads over_high.
            muscleMassIndicator.rangeText = "30~34";
            muscleMassIndicator.standards = new float[]{30f, 34f, 38f};
            if (muscleMass < 30) {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                return muscleMassIndicator;
            } else if (muscleMass < 34) {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.green);
                return muscleMassIndicator;
            } else if (muscleMass < 38) {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.orange);
                return muscleMassIndicator;
            } else {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.over_high);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.red);
                return muscleMassIndicator;
            }
        } else {
            // Any other gender value: Normal runs from 25 up to but not including 27, and 29 or
            // more reads over_high.
            muscleMassIndicator.rangeText = "25~27";
            muscleMassIndicator.standards = new float[]{25f, 27f, 29f};
            if (muscleMass < 25) {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.low);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                return muscleMassIndicator;
            } else if (muscleMass < 27) {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.green);
                return muscleMassIndicator;
            } else if (muscleMass < 29) {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.high);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.orange);
                return muscleMassIndicator;
            } else {
                muscleMassIndicator.statusLabel = context.getResources().getString(R.string.over_high);
                muscleMassIndicator.colorRes= context.getResources().getColor(R.color.red);
                return muscleMassIndicator;
            }
        }
    }

    /**
     * One table applies to everyone; neither gender nor age is read.
     */
    public static HealthIndicator evaluateVisceralFat(Context context, UserInfo userInfo) {
        HealthIndicator visceralFatIndicator = new HealthIndicator();
        // Set before the guard, so a No_Data result still carries this score.
        visceralFatIndicator.score = SCORE_VISCERAL_FAT;
        if (((userInfo.bodyInfo == null) ||
                ((TextUtils.isEmpty(userInfo.bodyInfo.visceralFat))))
                || !(Float.valueOf(userInfo.bodyInfo.visceralFat) > 0)) {
            visceralFatIndicator.statusLabel = context.getResources().getString(R.string.No_Data);
            return visceralFatIndicator;
        }
        // The lowest class is Normal, so there is no low label; three labels cover the two
        // cutoffs.
        visceralFatIndicator.labels = new String[]{context.getString(R.string.Normal), context.getString(R.string.high), context.getString(R.string.over_high)};

        float visceralFatIndex = Float.valueOf(userInfo.bodyInfo.visceralFat);
        // The printed 9~14 matches the span that reads high, since 9 and below reads Normal.
        visceralFatIndicator.rangeText = "9~14";
        visceralFatIndicator.standards = new float[]{9f, 14f};
        // Upper bounds are inclusive: 9 reads Normal, 9.5 reads high, 14 reads high and 14.5 reads
        // over_high.
        if (visceralFatIndex <= 9) {
            visceralFatIndicator.statusLabel = context.getResources().getString(R.string.Normal);
            visceralFatIndicator.colorRes= context.getResources().getColor(R.color.green);
        } else if (visceralFatIndex <= 14) {
            visceralFatIndicator.statusLabel = context.getResources().getString(R.string.high);
            visceralFatIndicator.colorRes= context.getResources().getColor(R.color.orange);
        } else {
            visceralFatIndicator.statusLabel = context.getResources().getString(R.string.over_high);
            visceralFatIndicator.colorRes= context.getResources().getColor(R.color.red);
        }

        return visceralFatIndicator;
    }

    /**
     * Sorts bodyInfo.water into low, Normal or high by gender, using the same exclusive age bands
     * as evaluateBodyFat. The high class is coloured gold.
     */
    public static HealthIndicator evaluateBodyWater(Context context, UserInfo userInfo) {
        HealthIndicator bodyWaterIndicator = new HealthIndicator();
        // Set before the guard, so a No_Data result still carries this score.
        bodyWaterIndicator.score = SCORE_BODY_WATER;
        if (((userInfo.bodyInfo == null) ||
                ((TextUtils.isEmpty(userInfo.bodyInfo.water))))
                || !(Float.valueOf(userInfo.bodyInfo.water) > 0)) {
            bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.No_Data);
            return bodyWaterIndicator;
        }
        // Three labels for the two cutoffs each branch sets.
        bodyWaterIndicator.labels = new String[]{context.getString(R.string.low), context.getString(R.string.Normal), context.getString(R.string.high)};
        float bodyWater = Float.valueOf(userInfo.bodyInfo.water);
        int gender = userInfo.gender;
        int age = ScaleUtils.getAgeFromBirthday(userInfo.birth);
        // The gender 0 tables sit higher than the others. Under 17, for example, Normal is 57~62
        // against 54~60.
        if (gender == 0) {
            // Under 17: a water value of 62.0 fails < 62.0 and reads high.
            if (age < 17) {
                bodyWaterIndicator.rangeText = "57.0~62.0";
                bodyWaterIndicator.standards = new float[]{57f, 62.0f};
                if (bodyWater < 57) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 62.0) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 30) {
                bodyWaterIndicator.rangeText = "56.5~61.5";
                bodyWaterIndicator.standards = new float[]{56.5f, 61.5f};
                if (bodyWater < 56.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 61.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 40) {
                bodyWaterIndicator.rangeText = "56.0~61.0";
                bodyWaterIndicator.standards = new float[]{56.0f, 61f};
                if (bodyWater < 56.0) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 61) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 60) {
                bodyWaterIndicator.rangeText = "56.5~60.5";
                bodyWaterIndicator.standards = new float[]{56.5f, 60.5f};
                if (bodyWater < 56.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 60.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 99) {
                bodyWaterIndicator.rangeText = "55.0~60.0";
                bodyWaterIndicator.standards = new float[]{55f, 60f};
                if (bodyWater < 55) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 60) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            }
        } else {

            // Other gender, under 17.
            if (age < 17) {
                bodyWaterIndicator.rangeText = "54.0~60.0";
                bodyWaterIndicator.standards = new float[]{54f, 60.0f};
                if (bodyWater < 54) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 60.0) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 30) {
                bodyWaterIndicator.rangeText = "53.5~59.5";
                bodyWaterIndicator.standards = new float[]{53.5f, 59.5f};
                if (bodyWater < 53.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 59.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 40) {
                bodyWaterIndicator.rangeText = "53.0~59.0";
                bodyWaterIndicator.standards = new float[]{53.0f, 59f};
                if (bodyWater < 53.0) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 59) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 60) {
                // Ages 40 to 59: a water value of 58.5 fails < 58.5 and reads high, while 52.5
                // already reads Normal.
                bodyWaterIndicator.rangeText = "52.5~58.5";
                bodyWaterIndicator.standards = new float[]{52.5f, 58.5f};
                if (bodyWater < 52.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 58.5) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            } else if (age < 99) {
                bodyWaterIndicator.rangeText = "52.0~58.0";
                bodyWaterIndicator.standards = new float[]{52f, 58f};
                if (bodyWater < 52) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.low);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.yellow_green);
                    return bodyWaterIndicator;
                } else if (bodyWater < 58) {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.Normal);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.green);
                    return bodyWaterIndicator;
                } else {
                    bodyWaterIndicator.statusLabel = context.getResources().getString(R.string.high);
                    bodyWaterIndicator.colorRes= context.getResources().getColor(R.color.gold);
                    return bodyWaterIndicator;
                }
            }

        }
        return bodyWaterIndicator;
    }

    /**
     * Applies the BMI cutoffs of evaluateBmi to bodyInfo.bmi. It sets no colour.
     */
    public static HealthIndicator evaluateBodyType(Context context, UserInfo userInfo) {
        HealthIndicator bodyTypeIndicator = new HealthIndicator();
        // Set before the guard, so a No_Data result still carries this score.
        bodyTypeIndicator.score = SCORE_BODY_TYPE;
        // Also set before the guard. No cutoffs or labels are set anywhere in this method.
        bodyTypeIndicator.rangeText = "18.5~24.9";

        if (((userInfo.bodyInfo == null) ||
                ((TextUtils.isEmpty(userInfo.bodyInfo.bmi))))
                || !(Float.valueOf(userInfo.bodyInfo.bmi) > 0)) {

            bodyTypeIndicator.statusLabel = context.getResources().getString(R.string.No_Data);

            return bodyTypeIndicator;
        }
        // The bands and bounds match evaluateBmi. For example, 18.5 reads Normal because only
        // values below it are under_weight, and 30.0 reads Obese.
        float bmi = Float.valueOf(userInfo.bodyInfo.bmi);
        int gender = userInfo.gender;

        if (bmi < 18.5) {
            bodyTypeIndicator.statusLabel = context.getResources().getString(R.string.under_weight);
        } else if (bmi < 25) {
            bodyTypeIndicator.statusLabel = context.getResources().getString(R.string.Normal);
        } else if (bmi < 30) {
            bodyTypeIndicator.statusLabel = context.getResources().getString(R.string.over_weight);
        } else if (bmi < 35) {
            bodyTypeIndicator.statusLabel = context.getResources().getString(R.string.Obese);
        } else {
            bodyTypeIndicator.statusLabel = context.getResources().getString(R.string.severely_obese);
        }

        return bodyTypeIndicator;
    }
}
