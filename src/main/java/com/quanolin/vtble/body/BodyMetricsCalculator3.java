/*
 * Computes body-composition results for one scale reading. Callers pick a calculator with forType,
 * may prime it with one of the initFrom methods, and then call calculateWithImpedance or
 * calculateShort for a full analysis, or calculateBasic for weight-only figures. The full path
 * copies the inputs into fields and checks them step by step, returning a status code at the first
 * failure. It fills the result with reference ranges through populateResult, and with per-metric
 * values from overridable getters once the impedance and BMI pass. Most metric getters here return
 * -10000, the value the code treats as "no value". Types 4 and 5 take infant standards from
 * age-indexed tables. The static instance and the init flags stay on the object between calls, so
 * later measurements see them.
 */
package com.quanolin.vtble.body;

import android.text.TextUtils;
import android.util.Log;

import com.quanolin.vtble.Logger;
import com.quanolin.vtble.MathUtil;
import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

/**
 * Serves as the base type for every calculator forType hands out. The default case creates one of
 * this class. The fields below hold the inputs of the measurement in progress, so two measurements
 * run on one instance overwrite each other's inputs and result.
 */
public class BodyMetricsCalculator3 {
    /**
     * Height in centimetres: getBmi multiplies by 10000 and the weight-range methods divide by 100
     * before squaring, which both assume centimetres with weight in kilograms.
     */
    protected double height;
    protected double weight;
    /**
     * Age in years. Infant code reads it as (int) (age * 100), so only ages from 0 up to 0.42
     * select one of the 43 table rows; age 0.25 selects row 25.
     */
    protected double age;
    /**
     * Profile type. Types 0 and 2 count as male in isMale, and 4 and 5 are the infant types. Types
     * below 4 aged over 0.42 and up to 10 take the child path, and calculateWithImpedance rejects
     * anything outside 0 to 5 with 4006.
     */
    protected int type;

    /**
     * Impedance of the reading. calculateWithImpedance treats 0 and 65535 as unusable unless
     * fromFullParams is set, and applies further limits for some filenames.
     */
    protected double impedance;
    /**
     * Fat rate given to calculateWithImpedance; calculateShort supplies 0.0, and nothing in this
     * class reads it back.
     */
    protected double fatRate;

    /**
     * Each from* flag records that one initFrom method ran. While any is set,
     * calculateWithImpedance keeps the result that method created and returns early if its error
     * code is nonzero. fromFullParams and fromWeightOnly also skip some of the input checks.
     */
    private boolean fromFullParams = false;
    private boolean fromRawBytes = false;
    private boolean fromPartialData;
    private boolean fromWeightOnly = false;
    private boolean fromExtraData;
    private boolean fromWeightData;

    /**
     * Result being built. Every initFrom method replaces it, and so does calculateWithImpedance
     * when no flag is set; populateResult and invalidateOtherData then fill it in place.
     * calculateBasic uses a local result instead.
     */
    protected BodyAnalysisTypes result;
    /**
     * Cleared at the start of each calculateWithImpedance call and set by the filename-specific or
     * 0/65535 impedance checks; when set, that call ends with status 4008.
     */
    private boolean impedanceInvalid = false;

    /**
     * Calculator last handed out by forType; reset clears it.
     */
    protected static BodyMetricsCalculator3 instance;

    // Baby reference values for type 4, one row per (int) (age * 100)
    private double[][] fatTableType4 = {{10.2, 11.1, 14.8, 16.3, 18.1}, {11.3, 12.4, 16.3, 17.8, 19.4},
            {12.5, 13.7, 17.8, 19.4, 21.1}, {13.1, 14.3, 18.4, 20.0, 21.8}, {13.4, 14.5, 18.7, 20.3, 22.1},
            {13.5, 14.7, 18.8, 20.5, 22.3}, {13.6, 14.7, 18.8, 20.5, 22.3}, {13.7, 14.8, 18.8, 20.5, 22.3},
            {13.6, 14.7, 18.7, 20.4, 22.2}, {13.6, 14.7, 18.6, 20.3, 22.1}, {13.5, 14.6, 18.5, 20.1, 22.0},
            {13.4, 14.5, 18.4, 20.0, 21.8}, {13.4, 14.4, 18.2, 19.8, 21.6}, {13.3, 14.3, 18.1, 19.7, 21.5},
            {13.2, 14.2, 18.0, 19.6, 21.3}, {13.1, 14.1, 17.8, 19.4, 21.2}, {13.1, 14.0, 17.7, 19.3, 21.0},
            {13.0, 13.9, 17.6, 19.1, 20.9}, {12.9, 13.9, 17.5, 19.0, 20.8}, {12.9, 13.8, 17.4, 18.9, 20.7},
            {12.8, 13.7, 17.3, 18.8, 20.6}, {12.8, 13.7, 17.2, 18.7, 20.5}, {12.7, 13.6, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.1, 18.6, 20.3}, {12.7, 13.6, 17.0, 18.5, 20.3}, {12.8, 13.8, 17.3, 18.8, 20.5},
            {12.8, 13.7, 17.3, 18.8, 20.5}, {12.7, 13.7, 17.2, 18.7, 20.4}, {12.7, 13.6, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.1, 18.6, 20.3}, {12.6, 13.6, 17.1, 18.6, 20.2}, {12.6, 13.5, 17.1, 18.5, 20.2},
            {12.5, 13.5, 17.0, 18.5, 20.1}, {12.5, 13.5, 17.0, 18.5, 20.1}, {12.5, 13.4, 17.0, 18.4, 20.0},
            {12.4, 13.4, 16.9, 18.4, 20.0}, {12.4, 13.4, 16.9, 18.4, 20.0}, {12.4, 13.3, 16.9, 18.3, 19.9},
            {12.3, 13.3, 16.8, 18.3, 19.9}, {12.3, 13.3, 16.8, 18.3, 19.9}, {12.3, 13.2, 16.8, 18.2, 19.9},
            {12.2, 13.2, 16.8, 18.2, 19.9}, {12.2, 13.2, 16.8, 18.2, 19.8}};

    // Baby reference values for type 5, one row per (int) (age * 100)
    private double[][] fatTableType5 = {{10.1, 11.1, 14.6, 16.1, 17.7}, {10.8, 12.0, 16.0, 17.5, 19.1},
            {11.8, 13.0, 17.3, 19.0, 20.7}, {12.4, 13.6, 17.9, 19.7, 21.5}, {12.7, 13.9, 18.3, 20.0, 22.0},
            {12.9, 14.1, 18.4, 20.2, 22.2}, {13.0, 14.1, 18.5, 20.3, 22.3}, {13.0, 14.2, 18.5, 20.3, 22.3},
            {13.0, 14.1, 18.4, 20.2, 22.2}, {12.9, 14.1, 18.3, 20.1, 22.1}, {12.9, 14.0, 18.2, 19.9, 21.9},
            {12.8, 13.9, 18.0, 19.8, 21.8}, {12.7, 13.8, 17.9, 19.6, 21.6}, {12.6, 13.7, 17.7, 19.5, 21.4},
            {12.6, 13.6, 17.6, 19.3, 21.3}, {12.5, 13.5, 17.5, 19.2, 21.1}, {12.4, 13.5, 17.4, 19.1, 21.0},
            {12.4, 13.4, 17.3, 18.9, 20.9}, {12.3, 13.3, 17.2, 18.8, 20.8}, {12.3, 13.3, 17.1, 18.8, 20.7},
            {12.2, 13.2, 17.0, 18.7, 20.6}, {12.2, 13.2, 17.0, 18.6, 20.5}, {12.2, 13.1, 16.9, 18.5, 20.4},
            {12.2, 13.1, 16.9, 18.5, 20.4}, {12.1, 13.1, 16.8, 18.4, 20.3}, {12.4, 13.3, 17.1, 18.7, 20.6},
            {12.3, 13.3, 17.0, 18.7, 20.6}, {12.3, 13.3, 17.0, 18.6, 20.5}, {12.3, 13.3, 17.0, 18.6, 20.5},
            {12.3, 13.2, 17.0, 18.6, 20.4}, {12.3, 13.2, 16.9, 18.5, 20.4}, {12.2, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.2, 16.9, 18.5, 20.4}, {12.2, 13.1, 16.9, 18.5, 20.3}, {12.2, 13.1, 16.8, 18.5, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3}, {12.1, 13.1, 16.8, 18.4, 20.3}, {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13.0, 16.8, 18.4, 20.3}, {12.0, 13.0, 16.8, 18.4, 20.3}, {12.0, 13.0, 16.8, 18.2, 19.9},
            {12.0, 13.0, 16.8, 18.4, 20.4}, {12.0, 12.9, 16.8, 18.4, 20.4}};

    /**
     * Returns the calculator for the given scale type. Unknown types reuse the last
     * instance, or a default calculator if there is none yet.
     *
     * @param type the scale type
     * @return the calculator for that type
     */
    public static BodyMetricsCalculator3 forType(int type) {
        Log.d("0000calc", "" + type);
        // Each known code replaces the stored instance with that class's getInstance result on
        // every call, so forType(1001) followed by forType(7) returns the 1001 calculator again.
        // Codes 1010 and 1017 have no case and behave like any other unlisted code.
        switch (type) {
            case 1000:
                instance = BodyMetricsLegacy.getInstance();
                break;
            case 1001:
                instance = BodyMetricsCalculator.getInstance();
                break;
            case 1002:
                instance = BodyMetrics.getInstance();
                break;
            case 1003:
                instance = BodyMetricsAlt.getInstance();
                break;
            case 1004:
                instance = BodyMetricsAlt2.getInstance();
                break;
            case 1005:
                instance = BodyMetricsAlt3.getInstance();
                break;
            case 1006:
                instance = BodyFormulaSetB.getInstance();
                break;
            case 1007:
                instance = BodyScaleData.getInstance();
                break;
            case 1008:
                instance = BodyFormulaSetA.getInstance();
                break;
            case 1009:
                instance = RawPacketParser.getInstance();
                break;
            case 1011:
                instance = BodyMetricsAlt4.getInstance();
                break;
            case 1012:
                instance = BodyCalculator.getInstance();
                break;
            case 1013:
                instance = BodyCompositionCalculator.getInstance();
                break;
            case 1014:
                instance = BodyMetricsCalculator2.getInstance();
                break;
            case 1015:
                instance = BodyMetricsMale.getInstance();
                break;
            case 1016:
                instance = BodyMetricsAlt5.getInstance();
                break;
            case 1018:
                instance = BodyMetricsAlt6.getInstance();
                break;
            case 1019:
                instance = BodyMetrics2.getInstance();
                break;
            case 1020:
                instance = BodyAnalyzer.getInstance();
                break;
            default://任何原本没用用到的TYPE都会进到这里来
                if (instance == null) {
                    // Created only when nothing is stored, that is before any known code was
                    // requested or after reset.
                    instance = new BodyMetricsCalculator3();
                }
                break;
        }
        return instance;
    }

    /**
     * With weight in kg and height in cm, 70 kg at 175 cm gives 700000 / 30625, about 22.86. A
     * height of zero or below returns 0 instead of dividing by zero. That 0 then falls outside the
     * 10 to 60 BMI range and into the most severe malnutrition band.
     */
    public double getBmi() {
        Logger.debug("0000Calc", "calcBmi: Height " + this.height);
        if (this.height <= 0) return 0;
        return (this.weight * 10000) / (this.height * this.height);
    }

    /**
     * This and the other getters that return -10000 report "no value" (getObesityLevel tests for
     * exactly this number); calculators returned by forType can override them with real figures.
     */
    protected double getWeightScore() {
        return -10000.0d;
    }

    protected double getVisceralScore() {
        return -10000.0d;
    }

    protected int getMetabolicAge() {
        return -10000;
    }

    protected int getMetabolicAgeScore() {
        return -10000;
    }

    protected double getBmrScore() {
        return -10000.0d;
    }

    /**
     * Scores weight against getIdealWeightAtBmi along two straight lines that meet at 99 when
     * weight equals the ideal, with a flat 50 beyond twice the ideal; the int cast truncates.
     */
    protected int getHealthScore() {
        double standardWeight = getIdealWeightAtBmi();
        double actualWeight = this.weight;

        int healthScore = 0;
        if (actualWeight > 0 && actualWeight <= standardWeight) {
            // Rises from 70 toward 99 as weight nears the ideal. A man of 175 cm has an ideal of
            // about 69.8 kg, and 60 kg gives 29 / 69.8 * 60 + 70, about 94.9, stored as 94.
            healthScore = (int) ((29.f / (standardWeight - 0)) * actualWeight + 70.f);
        } else if ( actualWeight <= standardWeight * 2) {
            // The divisor 2 * standardWeight - standardWeight equals the ideal weight, so the
            // score falls from 99 at the ideal to 50 at twice it. For the same man, 80 kg gives 99
            // - 49 * 10.2 / 69.8, about 91.8, stored as 91.
            healthScore = (int) ((-49.f / (2f * standardWeight - standardWeight)) * (actualWeight - standardWeight) + 99.f);
        }else {
            // Above twice the ideal weight the score stays at 50.
            healthScore = 50;
        }
        return healthScore;
    }

    /**
     * No body shape is worked out here; the INVALID value is reported.
     */
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    protected double getBodyWaterRate() {
        return -10000.0d;
    }

    protected double getMuscleRate() {
        return -10000.0d;
    }

    protected double getVisceralRate() {
        return -10000.0d;
    }

    protected double getMuscleRateValue() {
        return -10000.0d;
    }

    protected double getMineralRate() {
        return -10000.0d;
    }

    /**
     * Builds five infant standards from the table row picked by (int) (age * 100). An index
     * outside 0 to 42, the rows the tables hold, gives five -10000 entries instead of an
     * out-of-bounds read.
     */
    protected double[] getFatStandard() {
        double[] standardRates = new double[5];
        int intAge = (int) (age * 100);

        if (intAge < 0 || intAge > 42) {
            standardRates[0] = -10000.0d;
            standardRates[1] = -10000.0d;
            standardRates[2] = -10000.0d;
            standardRates[3] = -10000.0d;
            standardRates[4] = -10000.0d;
        } else {
            // A type other than 4 or 5 keeps the all-zero array created above, so only the infant
            // types get table values.
            if (this.type == 4)
                standardRates = fatTableType4[intAge];
            if (this.type == 5)
                standardRates = fatTableType5[intAge];
            // The row goes through MathUtil.replaceAt twice: once with 0.0 for index 0, and once
            // with the last value times 1.5 for the last index. For type 4 at age 0.25, row 25 is
            // {12.8, 13.8, 17.3, 18.8, 20.5}, and the second call is given 20.5 * 1.5 = 30.75.
            standardRates = MathUtil.replaceAt(standardRates, 0, 0.0);
            standardRates = MathUtil.replaceAt(standardRates, standardRates.length - 1, standardRates[standardRates.length - 1] * 1.5);
        }
        return standardRates;
    }

    /**
     * Adult BMI band bounds; the 18.5, 24 and 28 cut points match the bands in
     * getBmiNutritionState.
     */
    protected double[] getBmiThresholds() {
        return new double[]{0.0d, 18.5d, 24.0d, 28.0d, 42.0d};
    }

    /**
     * Clears only the static field, so the next forType call with an unlisted code creates a new
     * base calculator.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Reads the height, weight, age and type fields, so it must run after calculateWithImpedance
     * has copied the inputs. Infant types get the standard weight range, their table standards as
     * BMI thresholds and those standards turned into weights. Every other type gets the full set
     * of adult ranges.
     */
    private void populateResult() {
        result.setStandardWeightRange(getStandardWeightRange());
        if (isInfant()) {
            result.setBmiThresholds(getFatStandard());
            result.setHealthyWeightRange(computeImpedanceIndex());
        } else {
            result.setBmiThresholds(getBmiThresholds());
            result.setHealthyWeightRange(getHealthyWeightRange());
            result.setBmiStandards(getBmiStandards());
            result.setProteinRange(getProteinRange());
            result.setFatRangeStandard(getFatRangeStandard());
            result.setWaterRangeStandard(getWaterRangeStandard());
            result.setMuscleMass(getMuscleMass());
            result.setFatMassRange(getFatMassRange());
            result.setBoneRange(getBoneRange());
            result.setSkeletalRange(getSkeletalRange());
            result.setMineralRange(getMineralRange());
            result.setVisceralFatRange(getVisceralFatRange());
            result.setBoneMassThresholds(getBoneMassThresholds());
            result.setBodyWaterThresholds(getBodyWaterThresholds());
            result.setMuscleRangeStandard(getMuscleRangeStandard());
            result.setBoneMass(getBoneMass());
            result.setBasalMetabolism(getBasalMetabolism());
            result.setBodyWaterRange(getBodyWaterRange());
            result.setSegmentScores(getSegmentScores());
            result.setScoreThresholds(getScoreThresholds());
        }
    }

    /**
     * Sets every per-metric composition field to -10000 but keeps the ranges written by
     * populateResult. Only "baby" also clears the nutrition state; "child" or any other value
     * keeps the state already written. A null argument throws from equals.
     */
    private void invalidateOtherData(String filename) {
        Logger.info("0000Calc", "makeOtherDataInvalid: ");

        if (filename.equals("baby")) {
            result.setNutritionState(-10000);
        } else if (filename.equals("child")) {
            // children keep their nutrition state
        }
        result.setBodyWaterRate(-10000);
        result.setWaterMass(-10000);
        result.setMuscleRate(-10000);
        result.setVisceralRate(-10000);
        result.setMuscleRateValue(-10000);
        result.setMineralRate(-10000);
        result.setMineralMass(-10000);
        result.setProteinMass(-10000);
        result.setWeightScore(-10000);
        result.setBodyAge(-10000);
        result.setMetabolicAge(-10000);
        result.setBodyScore(-10000);
        result.setBmrScore(-10000);
        result.setStandardWeight(-10000);
        result.setSkeletalMuscleTarget(-10000);
        result.setLeanBodyScore(-10000);
        result.setWeightTarget(-10000);
        result.setSkeletalMassValue(-10000);
        result.setProteinRate(-10000);
        result.setVisceralScore(-10000);
        result.setBodyShape(-10000);
        result.setIdealWeight(-10000);
        result.setHealthScore(-10000);
    }


    /**
     * 数值占体重的百分比
     *
     * @param value
     * @return
     */
    protected double toPercent(double value) {
        // Converts a mass into a percentage of body weight: 14 kg at 70 kg gives 20. A weight of
        // zero is not guarded and gives an infinite or NaN result.
        return (value * 100) / weight;
    }

    /**
     * Applies the toPercent conversion to each entry, writing into a new array of the same length.
     */
    protected double[] toPercentOfWeight(double[] array) {
        double[] percentArray = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            percentArray[i] = (array[i] * 100) / weight;
        }
        return percentArray;
    }


    /**
     * Inverse of toPercentOfWeight: each percentage becomes a mass, so 20 at 70 kg gives 14. The
     * float literal 100.f widens, so the division is still done in double.
     */
    protected double[] scaleByWeight(double[] array) {
        double[] scaledWeight = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            scaledWeight[i] = array[i] * weight / 100.f;
        }
        return scaledWeight;
    }

    /**
     * 填充数值方法
     */
    public double[] makeBoundRange(double low, double high) {
        // Builds four entries: 0, low, high and one and a half times high, each passed through
        // MathUtil.round with one decimal place. makeBoundRange(25, 55) gives {0, 25, 55, 82.5}.
        return new double[]{0.0, MathUtil.round(low, 1), MathUtil.round(high, 1),
                MathUtil.round(high * 1.5, 1)};
    }

    // Only the upper bound times 1.5 is rounded
    public double[] makeRange(double low, double high  ) {
        // A man of 65 kg gets 2.0 and 6.0 from getVisceralFatRange, giving {0, 2.0, 6.0, 9.0}. Low
        // and high keep any float widening error, such as that of 1.8f.
        return new double[]{0.0, low,
                high, MathUtil.round(high * 1.5, 1)};
    }

    /**
     * Five entries: 0, the three given values and one and a half times high, each rounded to one
     * decimal. The values are not sorted, so they keep the order the caller passes.
     */
    public double[] makeFiveStepRange(double low, double middle, double high) {
        return new double[]{0.0, MathUtil.round(low, 1),
                MathUtil.round(middle, 1), MathUtil.round(high, 1), MathUtil.round(high * 1.5, 1)};
    }

    /**
     * Same layout and rounding as makeBoundRange. A man of 25 in getWaterRangeStandard passes 56.5
     * and 61.5 and gets 92.25 before rounding as the last entry.
     */
    public double[] makeStandardRange(double low, double high) {
        return new double[]{0d, MathUtil.round(low, 1), MathUtil.round(high, 1), MathUtil.round(high * 1.5, 1)};
    }


    /**
     * Weights at BMI 18.5 and 25 for the current height. At 170 cm, 2.89 times those gives 53.465
     * and 72.25, with 108.375 as the last entry, all before rounding.
     */
    protected double[] getStandardWeightRange() {
        double low = Math.pow((this.height / 100d), 2.0d) * 18.5d;
        double high = Math.pow((this.height / 100d), 2.0d) * 25.0d;
        return new double[]{0.0d, MathUtil.round(low, 1), MathUtil.round(high, 1), MathUtil.round(high * 1.5d, 1)};
    }

    /**
     * Turns each infant standard from getFatStandard into a weight by multiplying by height
     * squared over 10000, the BMI formula solved for weight. A value of 17.3 at 60 cm gives 17.3 *
     * 3600 / 10000 = 6.228. Ages outside the tables give five -10000 entries rather than scaled
     * markers.
     */
    private double[] computeImpedanceIndex() {
        double[] fatRateBmiStandard = getFatStandard();
        double[] impedanceIndex = new double[fatRateBmiStandard.length];
        int intAge = (int) (age * 100);
        if (intAge < 0 || intAge > 42) {
            impedanceIndex[0] = -10000.0d;
            impedanceIndex[1] = -10000.0d;
            impedanceIndex[2] = -10000.0d;
            impedanceIndex[3] = -10000.0d;
            impedanceIndex[4] = -10000.0d;
        } else {
            for (int j = 0; j < fatRateBmiStandard.length; j++) {
                impedanceIndex[j] = (fatRateBmiStandard[j] * this.height * this.height) / 10000.0d;
            }
        }
        return impedanceIndex;
    }

    /**
     * Takes one fixed value per sex and age band, upper bounds exclusive, and returns {0, value,
     * 1.5 * value}; a woman of 35 gets {0, 1302, 1953}.
     */
    protected double[] getBasalMetabolism() {
        int basalMetabolism;
        if (isMale()) {
            if (age < 19.0d) {
                basalMetabolism = 1620;
            } else if (age < 30.0d) {
                basalMetabolism = 1560;
            } else if (age < 50.0d) {
                basalMetabolism = 1561;
            } else if (age < 70.0d) {
                basalMetabolism = 1501;
            } else {
                basalMetabolism = 1398;
            }
        } else if (age < 19.0d) {
            basalMetabolism = 1265;
        } else if (age < 30.0d) {
            basalMetabolism = 1298;
        } else if (age < 50.0d) {
            basalMetabolism = 1302;
        } else if (age < 70.0d) {
            basalMetabolism = 1242;
        } else {
            basalMetabolism = 1035;
        }
        double value = basalMetabolism;
        return new double[]{0d, value, value * 1.5d};
    }

    /**
     * Base calculators have no ideal weight of their own. The result field receives -10000 and
     * getObesityLevel falls back to getIdealWeightAtBmi.
     */
    protected double getIdealWeight() {
        return -10000.0d;
    }

    /**
     * Weight at BMI 22.8 for men and 20 otherwise: a woman of 160 cm gets 20 * 25600 / 10000 =
     * 51.2. The male BMI is the float literal 22.8f widened to double, which lies slightly below
     * 22.8.
     */
    protected double getIdealWeightAtBmi() {
        double baseBmi = 20.0d;
        if (isMale()) {
            baseBmi = 22.8f;
        }
        return (baseBmi * height * height) / 10000.0d;
    }

    /**
     * Classifies the percentage difference from getIdealWeight, or from getIdealWeightAtBmi where
     * a calculator has no ideal weight of its own (-10000). Each band includes its upper bound, so
     * 15 is NORMAL and 32 is OVERWEIGHT. For example, ideal 64 and weight 80 give 25, which is
     * OVERWEIGHT. A NaN difference fails every test and leaves INVALID.
     */
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        BodyAnalysisTypes.ObesityLevel levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;

        double idealWeight = getIdealWeight();
        // A height of zero makes the fallback ideal weight zero, so any positive weight gives an
        // infinite difference and SEVERE.
        if (idealWeight == -10000.0d) idealWeight = getIdealWeightAtBmi();
        double weightDifference = ((weight - idealWeight) / idealWeight) * 100;
        if (weightDifference < -15) levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        else if (weightDifference <= 15)
            levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        else if (weightDifference <= 32)
            levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        else if (weightDifference <= 52)
            levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        else if (weightDifference <= 74)
            levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        else if (weightDifference > 74)
            levelObesity = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;

        return levelObesity;
    }

    /**
     * Bounds at 60 and 80 percent of 220 minus age, truncated to int: age 30 gives 190 and the
     * zone 114 to 152.
     */
    protected HeartRateZone getHeartRateZone() {
        double max = 220 - age;
        int lower = (int) (max * 0.6);
        int upper = (int) (max * 0.8);

        return new HeartRateZone(lower, upper);
    }

    /**
     * Like getStandardWeightRange but with BMI 24 as the upper bound, so at 170 cm the upper
     * weight is 69.36 rather than 72.25.
     */
    protected double[] getHealthyWeightRange() {
        double lowHealthy = Math.pow((this.height / 100d), 2.0d) * 18.5d;
        double highHealthy = Math.pow((this.height / 100d), 2.0d) * 24.0d;
        return new double[]{0.0d, MathUtil.round(lowHealthy, 1), MathUtil.round(highHealthy, 1),
                MathUtil.round(highHealthy * 1.5d, 1)};
    }

    /**
     * Adult BMI standards, a different set from getBmiThresholds; populateResult stores both.
     */
    protected double[] getBmiStandards() {
        return new double[]{0d, 18.5d, 25d, 30d, 45d};
    }

    /**
     * Each sex and age band, upper bounds exclusive, fills slots 1 to 3 with fractions of weight.
     * The return rounds them and appends 1.5 times slot 3. A man of 30 at 70 kg gets about {0,
     * 7.0, 14.7, 18.2, 27.3}; the rounding hides the widening error of literals such as 0.21f.
     */
    protected double[] getFatRangeStandard() {
        double[] fatRangeStandard ={0.0d, 0.0d, 0.0d, 0.0d};

        if (isMale()) {
            if (age < 19.0d) {
                fatRangeStandard[2] = 0.2f * weight;
                fatRangeStandard[1] = 0.09f * weight;
                fatRangeStandard[3] = 0.25d * weight;
            } else if (age < 41.0d) {
                fatRangeStandard[2] = 0.21f * weight;
                fatRangeStandard[1] = 0.1f * weight;
                fatRangeStandard[3] = 0.26f * weight;
            } else if (age < 61.0d) {
                fatRangeStandard[2] = 0.22f * weight;
                fatRangeStandard[1] = 0.11f * weight;
                fatRangeStandard[3] = 0.27f * weight;
            } else {
                fatRangeStandard[2] = 0.23f * weight;
                fatRangeStandard[1] = 0.13f * weight;
                fatRangeStandard[3] = 0.29f * weight;
            }
        } else {
            if (age < 19.0d) {
                fatRangeStandard[2] = 0.33f * weight;
                fatRangeStandard[1] = 0.19f * weight;
                fatRangeStandard[3] = 0.38f * weight;
            } else if (age < 41.0d) {
                fatRangeStandard[2] = 0.34f * weight;
                fatRangeStandard[1] = 0.2f * weight;
                fatRangeStandard[3] = 0.39f * weight;
            } else if (age < 61.0d) {
                fatRangeStandard[2] = 0.35f * weight;
                fatRangeStandard[1] = 0.21f * weight;
                fatRangeStandard[3] = 0.4f * weight;
            } else {
                fatRangeStandard[2] = 0.36f * weight;
                fatRangeStandard[1] = 0.22f * weight;
                fatRangeStandard[3] = 0.41f * weight;
            }
        }

        return new double[]{fatRangeStandard[0], MathUtil.round(fatRangeStandard[1], 1), MathUtil.round(fatRangeStandard[2], 1), MathUtil.round(fatRangeStandard[3], 1),
                MathUtil.round(fatRangeStandard[3] * 1.5, 1)};
    }


    /**
     * Fixed bounds per sex, the last already 1.5 times the upper: 59 * 1.5 = 88.5 and 50 * 1.5 =
     * 75.
     */
    protected double[] getMuscleRangeStandard() {
        return isMale() ? new double[]{0.0d, 49.0d, 59.0d, 88.5d} : new double[]{0.0d, 40.0d, 50.0d, 75.0d};
    }

    /**
     * Percentage bands per sex and age, upper bounds exclusive, stepping down by half a point per
     * band. They are not scaled by weight.
     */
    protected double[] getWaterRangeStandard() {
        if (isMale()) {
            if (age < 19.0d) {
                return makeStandardRange(57.0d, 62.0d);
            } else if (age < 31.0d) {
                return makeStandardRange(56.5d, 61.5d);
            } else if (age < 41.0d) {
                return makeStandardRange(56.0d, 61.0d);
            } else if (age < 61.0d) {
                return makeStandardRange(55.5d, 60.5d);
            }
            return makeStandardRange(55.0d, 60.0d);
        } else if (age < 19.0d) {
            return makeStandardRange(54.0d, 60.0d);
        } else if (age < 31.0d) {
            return makeStandardRange(53.5d, 59.5d);
        } else if (age < 41.0d) {
            return makeStandardRange(53.0d, 59.0d);
        } else if (age < 61.0d) {
            return makeStandardRange(52.5d, 58.5d);
        }
        return makeStandardRange(52.0d, 58.0d);
    }

    protected double getSkeletalMuscleTarget() {
        return -10000.0d;
    }

    /**
     * Bounds depend only on sex and on whether age is under 19, not on weight, and go through
     * makeBoundRange. An adult man gets {0, 25, 55, 82.5}.
     */
    protected double[] getFatMassRange() {
        double[] fatMassRangeArr;
        if (isMale()) {
            if (age < 19.0d) {
                fatMassRangeArr = new double[]{0.0d, 30.0d, 75.0d};
            } else {
                fatMassRangeArr = new double[]{0.0d, 25.0d, 55.0d};
            }
        } else if (age < 19.0d) {
            fatMassRangeArr = new double[]{0.0d, 25.0d, 65.0d};
        } else {
            fatMassRangeArr = new double[]{0.0d, 20.0d, 55.0d};
        }
        return makeBoundRange(fatMassRangeArr[1], fatMassRangeArr[2]);
    }

    /**
     * Bounds are fractions of weight chosen by sex and by age under 19. A woman of 30 at 50 kg
     * gets 10, 27.5 and 41.25 before rounding.
     */
    protected double[] getBoneRange() {
        double[] boneRangeArr;
        if (isMale()) {
            if (age < 19.0d) {
                boneRangeArr = new double[]{0.0d, 0.3f * weight, 0.75d * weight};
            } else {
                boneRangeArr = new double[]{0.0d, 0.25d * weight, 0.55f * weight};
            }
        } else if (age < 19.0d) {
            boneRangeArr = new double[]{0.0d, 0.25d * weight, 0.65f * weight};
        } else {
            boneRangeArr = new double[]{0.0d, 0.2f * weight, 0.55f * weight};
        }
        return new double[]{boneRangeArr[0], MathUtil.round(boneRangeArr[1], 1), MathUtil.round(boneRangeArr[2], 1), MathUtil.round(boneRangeArr[2] * 1.5d, 1)};
    }

    protected double getSkeletalMassValue() {
        return -10000.0d;
    }

    protected double getProteinRate() {
        return -10000.0d;
    }

    protected double getProteinMass() {
        return -10000.0d;
    }

    /**
     * Three fractions of weight per sex and age band go to makeFiveStepRange in array order. A man
     * of 25 at 70 kg passes 61.32, 57.4 and 53.9, so the last entry is 1.5 * 53.9 = 80.85 before
     * rounding.
     */
    protected double[] getBodyWaterRange() {
        double[] bodyWaterRange;
        if (isMale()) {
            if (age < 19.0d) {
                bodyWaterRange = new double[]{0.0d, 0.88f * weight, 0.83f * weight, 0.78f * weight};
            } else if (age < 31.0d) {
                bodyWaterRange = new double[]{0.0d, 0.876f * weight, 0.82f * weight, 0.77f * weight};
            } else if (age < 41.0d) {
                bodyWaterRange = new double[]{0.0d, 0.87f * weight, 0.816f * weight, 0.77f * weight};
            } else if (age < 61.0d) {
                bodyWaterRange = new double[]{0.0d, 0.866f * weight, 0.81f * weight, 0.766f * weight};
            } else {
                bodyWaterRange = new double[]{0.0d, 0.86f * weight, 0.806f * weight, 0.76f * weight};
            }
        } else if (age < 19.0d) {
            bodyWaterRange = new double[]{0.0d, 0.85f * weight, 0.78f * weight, 0.736f * weight};
        } else if (age < 31.0d) {
            bodyWaterRange = new double[]{0.0d, 0.846f * weight, 0.77f * weight, 0.73f * weight};
        } else if (age < 41.0d) {
            bodyWaterRange = new double[]{0.0d, 0.84f * weight, 0.766f * weight, 0.726f * weight};
        } else if (age < 61.0d) {
            bodyWaterRange = new double[]{0.0d, 0.836f * weight, 0.76f * weight, 0.72f * weight};
        } else {
            bodyWaterRange = new double[]{0.0d, 0.83f * weight, 0.756f * weight, 0.716f * weight};
        }
        return makeFiveStepRange(bodyWaterRange[1], bodyWaterRange[2], bodyWaterRange[3]);
    }

    /**
     * Lower and upper fractions of weight per sex and age band, passed to makeStandardRange. A
     * woman of 45 at 60 kg gets 31.5 and 35.1, with 52.65 before rounding as the last entry.
     */
    protected double[] getMuscleMass() {
        double[] muscleMassRangeArr;
        if (isMale()) {
            if (age < 19) {
                muscleMassRangeArr = new double[]{0.0d, 0.57f * weight, 0.62f * weight};
            } else if (age < 31) {
                muscleMassRangeArr = new double[]{0.0d, 0.565f * weight, 0.615f * weight};
            } else if (age < 41) {
                muscleMassRangeArr = new double[]{0.0d, 0.56f * weight, 0.61f * weight};
            } else if (age < 61) {
                muscleMassRangeArr = new double[]{0.0d, 0.555f * weight, 0.605f * weight};
            } else {
                muscleMassRangeArr = new double[]{0.0d, 0.55f * weight, 0.6f * weight};
            }
        } else if (age < 19) {
            muscleMassRangeArr = new double[]{0.0d, 0.54f * weight, 0.6f * weight};
        } else if (age < 31) {
            muscleMassRangeArr = new double[]{0.0d, 0.535f * weight, 0.595f * weight};
        } else if (age < 41) {
            muscleMassRangeArr = new double[]{0.0d, 0.53f * weight, 0.59f * weight};
        } else if (age < 61) {
            muscleMassRangeArr = new double[]{0.0d, 0.525f * weight, 0.585f * weight};
        } else {
            muscleMassRangeArr = new double[]{0.0d, 0.52f * weight, 0.58f * weight};
        }
        return makeStandardRange(muscleMassRangeArr[1], muscleMassRangeArr[2]);
    }

    /**
     * Fixed values per sex and age band, neither scaled by weight nor rounded. The last entry is
     * the fourth value times 1.5, so a man of 30 gets {0, 10, 21, 26, 39}.
     */
    protected double[] getProteinRange() {
        double[] proteinRangeArr;
        if (isMale()) {
            if (age < 19) {
                proteinRangeArr = new double[]{0.0d, 9.0d, 20.0d, 25.0d, 37.5d};
            } else if (age < 41) {
                proteinRangeArr = new double[]{0.0d, 10.0d, 21.0d, 26.0d, 39.0d};
            } else if (age < 61) {
                proteinRangeArr = new double[]{0.0d, 11.0d, 22.0d, 27.0d, 40.5d};
            } else {
                proteinRangeArr = new double[]{0.0d, 13.0d, 24.0d, 29.0d, 43.5d};
            }
        } else if (age < 19) {
            proteinRangeArr = new double[]{0.0d, 19.0d, 33.0d, 38.0d, 57.0d};
        } else if (age < 41) {
            proteinRangeArr = new double[]{0.0d, 20.0d, 34.0d, 39.0d, 58.5d};
        } else if (age < 61) {
            proteinRangeArr = new double[]{0.0d, 21.0d, 35.0d, 40.0d, 60.0d};
        } else {
            proteinRangeArr = new double[]{0.0d, 22.0d, 36.0d, 41.0d, 61.5d};
        }
        return new double[]{proteinRangeArr[0], proteinRangeArr[1],
                proteinRangeArr[2], proteinRangeArr[3], proteinRangeArr[3] * 1.5d};
    }

    /**
     * Bone mass bounds as fractions of weight, built with makeBoundRange. A man of 30 at 70 kg
     * passes 12.425 and 27.335, and 41.0025 before rounding becomes the last entry.
     */
    protected double[] getBoneMass() {
        double[] boneMassRangeArr;
        if (isMale()) {
            if (age < 19) {
                boneMassRangeArr = makeBoundRange(0.213f * weight, weight * 0.5325f);
            } else {
                boneMassRangeArr = makeBoundRange(0.1775f * weight, weight * 0.3905f);
            }
        } else if (age < 19) {
            boneMassRangeArr = makeBoundRange(0.1775f * weight, weight * 0.4615f);
        } else {
            boneMassRangeArr = makeBoundRange(0.142f * weight, weight * 0.3905f);
        }
        return boneMassRangeArr;
    }

    /**
     * Bands are chosen by weight, upper bounds exclusive, not by age. makeRange keeps the two
     * bounds unrounded.
     */
    protected double[] getVisceralFatRange() {
        double[] visceralFatRangeArr;
        if (isMale()) {
            if (weight < 60.0d) {
                visceralFatRangeArr = new double[]{0.5d, 4.5d};
            } else if (weight < 75.0d) {
                visceralFatRangeArr = new double[]{2.0d, 6.0d};
            } else {
                visceralFatRangeArr = new double[]{2.5d, 7.5d};
            }
        } else if (weight < 45.0d) {
            visceralFatRangeArr = new double[]{0.5d, 3.0d};
        } else if (weight < 60.0d) {
            visceralFatRangeArr = new double[]{1.8f, 4.2f};
        } else {
            visceralFatRangeArr = new double[]{2.0d, 6.5d};
        }
        return makeRange(visceralFatRangeArr[0], visceralFatRangeArr[1]);
    }

    /**
     * Fixed thresholds that populateResult copies unchanged into the result, as it does with
     * getBodyWaterThresholds.
     */
    protected double[] getBoneMassThresholds() {
        return new double[]{0.0d, 10.0d, 15.0d, 23.0d};
    }

    protected double[] getBodyWaterThresholds() {
        return new double[]{0.0d, 10.0d, 15.0d, 22.5d};
    }

    /**
     * Score band edges: 0, then 60 to 100 in steps of 10.
     */
    protected int[] getScoreThresholds() {
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    /**
     * Bands include their upper bound: a BMI of 24.0 is NORMAL and 24.1 is OVERNUTRITION. The BMI
     * of 0 that getBmi returns for a missing height lands in the first band.
     */
    protected BodyAnalysisTypes.NutritionState getBmiNutritionState() {
       double bmi = getBmi();

        if (bmi <= 16.0d) {
            return  BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5d) {
            return  BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5d) {
            return  BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0d) {
            return  BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28.0d) {
            return  BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return  BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    /**
     * No nutrition state is worked out here; the child path and the composition block store this
     * INVALID value.
     */
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    protected int getBodyAge() {
        return -10000;
    }

    /**
     * Range built from age itself, {0, age, 1.5 * age}, so age 40 gives {0, 40, 60}.
     */
    protected double[] getSegmentScores() {
        return new double[]{0.0d, age, age * 1.5d};
    }

    /**
     * True outside 10 to 60; both limits count as in range.
     */
    private boolean isBmiOutOfRange(double bmiVal) {
        return (bmiVal > 60.0d || bmiVal < 10.0d);
    }

    /**
     * Selects the child path: types below 4 aged over 0.42 and up to 10. Age 0.42 itself falls
     * under the infant-age checks instead.
     */
    private boolean isBodyFatValid() {
        return (this.type < 4 && age > 0.42d && age <= 10.0d);
    }

    /**
     * Types 4 and 5 are the infants: BMI fixed at 15, table standards and no composition values.
     */
    private boolean isInfant() {
        return (this.type == 4 || this.type == 5);
    }

    /**
     * True for every type above 1, which includes the infant types 4 and 5.
     */
    protected boolean isAdultType() {
        return this.type > 1;
    }

    /**
     * Only types 0 and 2 count as male; every other type, including 1, 3, 4 and 5, takes the
     * female branches of the range methods.
     */
    protected boolean isMale() {
        return this.type == 0 || this.type == 2;
    }

    /**
     * Sets the partial-data flag and gives the calculator a fresh result; this base version does
     * not read its arguments. The flag stays set for later calls on the same instance.
     */
    public BodyMetricsCalculator3 initFromPartial(BodyInput bodyInput, double weight, double impedance) {
        fromPartialData = true;
        result = new BodyAnalysisTypes();
        return this;
    }

    /**
     * Same pattern as initFromPartial, for the extra-data flag.
     */
    public BodyMetricsCalculator3 initFromExtra(BodyInput bodyInput, double weight, double impedance) {
        fromExtraData = true;
        result = new BodyAnalysisTypes();
        return this;
    }

    /**
     * Same pattern as initFromPartial, for the weight-data flag.
     */
    public BodyMetricsCalculator3 initFromWeight(BodyInput bodyInput, double weight, double impedance) {
        fromWeightData = true;
        result = new BodyAnalysisTypes();
        return this;
    }

    /**
     * Sets fromWeightOnly, which later skips the infant shortcut, the weight range check and the
     * BMI range check.
     */
    public BodyMetricsCalculator3 initFromBasic(BodyInput bodyInput, double weight, double impedance) {
        fromWeightOnly = true;
        result = new BodyAnalysisTypes();
        return this;
    }

    /**
     * Sets fromFullParams, which later skips the child path and the weight, height, 0/65535
     * impedance and BMI checks. Only the result is replaced here; the fat and data arguments are
     * not read.
     */
    public BodyMetricsCalculator3 initFromParams(BodyInput bodyInput, double fat, int data1, int data2, int data3, int data4, int data5, int data6, boolean isEnabled) {
        result = new BodyAnalysisTypes();
        fromFullParams = true;
        return this;
    }

    /**
     * Sets fromRawBytes; the byte array is not parsed in this class.
     */
    public BodyMetricsCalculator3 initFromBytes(BodyInput bodyInput, byte[] rawBytes) {
        result = new BodyAnalysisTypes();
        fromRawBytes = true;
        return this;
    }

    /**
     * Weight-only analysis with no impedance. It copies height, age and type into the fields,
     * changing the state later calls see. It runs none of the checks of calculateWithImpedance and
     * writes into a new local result that shadows the field.
     */
    public BodyAnalysisTypes calculateBasic(BodyInput bodyInput, double weight) {
        this.height = bodyInput.getHeight();
        this.age = bodyInput.getAge();
        this.type = bodyInput.getType();
        this.weight = weight;

        BodyAnalysisTypes result = new BodyAnalysisTypes();
        result.reset();
        // Data source 1 marks this basic path; calculateWithImpedance writes 0.
        result.setDataSource(1);
        result.setWeight(weight);
        result.setBmi(getBmi());
        result.setHealthyWeightRange(getHealthyWeightRange());
        result.setBmiThresholds(getBmiThresholds());
        result.setHeartRateZone(getHeartRateZone());
        result.setObesityLevel(getObesityLevel().value);
        // Ideal and standard weight both come from the BMI-based formula here, whereas
        // calculateWithImpedance uses getIdealWeight and getStandardWeight.
        result.setIdealWeight(getIdealWeightAtBmi());
        result.setStandardWeight(getIdealWeightAtBmi());
        result.setNutritionState(getBmiNutritionState().value);
        result.setHealthScore(getHealthScore());
        return result;
    }


    /**
     * Full analysis without a separate fat rate, which is passed as 0.0.
     */
    public BodyAnalysisTypes calculateShort(BodyInput input, double weight, double impedance, String filename) {
        return calculateWithImpedance(input, weight, impedance, 0.0, filename);
    }

    /**
     * Checks run in a fixed order, and the first failure returns the result with a code: 4004 for
     * null input, 4006 for age, type or height, 4013 for weight, 4008 for unusable impedance and
     * 4007 for BMI. Fields written before the failing check stay in that result.
     */
    public BodyAnalysisTypes calculateWithImpedance(BodyInput input, double weight, double impedance, double fatrate, String filename) {
        // Reset on each call so a rejection from an earlier measurement does not carry over.
        this.impedanceInvalid = false;

        // For "fat12" readings the impedance is also unusable when it is zero or equals the float
        // literal 1.6777215E7f, which is widened to double for the comparison.
        if ("fat12".equals(filename)) {
            if (impedance == 1.6777215E7f || impedance == 0.0d) this.impedanceInvalid = true;
        }
        // For "advxhsic" readings only impedances from 300 to 4000 inclusive are accepted.
        if ("advxhsic".equals(filename)) {
            if (impedance < 300.0d || impedance > 4000.0d) this.impedanceInvalid = true;
        }

        // With no init flag a new result is created here; with one, the object made by the
        // initFrom call is reused, so anything already written to it survives.
        if (!fromRawBytes && !fromFullParams && !fromWeightOnly && !fromPartialData &&
                !fromExtraData && !fromWeightData) {
            result = new BodyAnalysisTypes();
        }
        // A null input only sets error 4004; none of the input fields change, and the stored
        // result is returned.
        if (input == null) {
            result.setErrorCode(4004);
        } else {
            this.height = input.getHeight();
            this.age = input.getAge();
            this.type = input.getType();
            this.weight = weight;
            this.impedance = impedance;
            this.fatRate = fatrate;
            result.setDataSource(0);
            result.setAge(age);
            result.setType(type);
            // The reported height is truncated to whole centimetres, 172.8 becoming 172, while the
            // field keeps the fraction for the formulas.
            result.setHeight((int) height);
            result.setWeight(weight);

            // Infant types report BMI 15 instead of a computed value.
            if (isInfant()) {
                result.setBmi(15);
            } else {
                result.setBmi(getBmi());
            }

            // On an init path, a nonzero error code already on the result stops processing here,
            // after only the basic fields were written.
            if (fromPartialData || fromWeightOnly || fromFullParams || fromRawBytes ||
                    fromExtraData || fromWeightData) {
                Log.e("0000Calc", "parse: " + result.getErrorCode());
                if (result.getErrorCode() != 0)
                    return result;
            }

            // 预处理
            if (this.type >= 4 && !(age * 100 > 0 && age * 100 <= 42)) {
                result.setStatusCode(4006);
                return result;
            }
            // Likewise a non-infant type with an infant age, such as type 1 at age 0.2, ends with
            // 4006.
            if (age * 100 > 0 && age * 100 <= 42 && this.type < 4) {
                result.setStatusCode(4006);
                return result;
            }

            // Ranges are written before the child, infant and weight checks, so every later return
            // carries them.
            populateResult();

            // Child path: composition values are cleared, and the nutrition state comes from
            // getNutritionState. The status is 0, or 4007 when the BMI lies outside 10 to 60.
            if (isBodyFatValid() && !fromFullParams) {
                result.setBmi(getBmi());
                result.setNutritionState(getNutritionState().value);
                result.setStatusCode(0);
                if (isBmiOutOfRange(getBmi())) result.setStatusCode(4007);
                invalidateOtherData("child");
                return result;
            }

            // Upper weight limit, 180 by default and 250 for "xhtjhw"; TextUtils.equals also
            // accepts a null filename.
            int maxWeight = 180;
            if (TextUtils.equals("xhtjhw", filename)) {
                maxWeight = 250;
            }

            if (!fromWeightOnly) {
                // Infants that passed the age check end here with status 0 and every composition
                // value cleared, the nutrition state included.
                if (isInfant()) {
                    result.setBmi(15);
                    result.setStatusCode(0);
                    invalidateOtherData("baby");
                    return result;
                }

                // Weight must lie between 25 and the limit, both inclusive; 24.9 kg, or 180.1 kg
                // without "xhtjhw", gives 4013.
                if (!fromFullParams && (weight < 25 || weight > maxWeight)) {
                    result.setStatusCode(4013);
                    return result;
                }
            }
            if ((!fromFullParams && !fromWeightOnly) || (result.getErrorCode() == 0)) {
                // Height from 10 to 226 cm inclusive, age above 0 and up to 150, and type 0 to 5
                // pass; anything else ends with 4006.
                if (!fromFullParams && (height < 10.0d || height > 226.0d)) {
                    result.setStatusCode(4006);
                    return result;
                }
                if (age <= 0 || age > 150) {
                    result.setStatusCode(4006);
                    return result;
                }
                if (this.type > 5 || this.type < 0) {
                    result.setStatusCode(4006);
                    return result;
                }
            } else {
                populateResult();
                return result;
            }


            // Heart-rate zone and impedance are stored before the impedance and BMI checks, so
            // rejected results still carry them.
            result.setHeartRateZone(getHeartRateZone());
            result.setImpedance(impedance);
            // Impedance 0 or 65535 counts as no reading unless fromFullParams is set.
            if (!fromFullParams &&
                    (this.impedance == 0.0d || this.impedance == 65535.0d)) {
                this.impedanceInvalid = true;
            }

            // Unusable impedance wins over a BMI problem: 4008 is returned before the BMI is
            // looked at. With a usable impedance the BMI must lie in 10 to 60 unless
            // fromWeightOnly or fromFullParams is set, so 16 passes and 8 returns 4007.
            if (!this.impedanceInvalid) {
                if (fromWeightOnly || fromFullParams || !isBmiOutOfRange(getBmi())) {
                    // OK
                } else {
                    result.setStatusCode(4007);
                    return result;
                }
            } else {
                result.setStatusCode(4008);
                return result;
            }

            // The -10000 from this class's getIdealWeight is stored as is, while getObesityLevel
            // substitutes the BMI-based ideal weight.
            result.setIdealWeight(getIdealWeight());
            result.setObesityLevel(getObesityLevel().value);

            // Composition values are only filled when there is no error and a body water rate
            if (result.getErrorCode() == 0 && getBodyWaterRate() > 0) {
                result.setBodyWaterRate(getBodyWaterRate());
                result.setWaterMass(getWaterMass());
                result.setMuscleRate(getMuscleRate());
                result.setVisceralRate(getVisceralRate());
                result.setMuscleRateValue(getMuscleRateValue());
                result.setMineralRate(getMineralRate());
                result.setMineralMass(getMineralMass());
                result.setProteinMass(getProteinMass());
                result.setWeightScore(getWeightScore());
                result.setBodyAge(getMetabolicAge());
                result.setMetabolicAge(getBodyAge());
                result.setBodyScore(getBodyScore());
                result.setBmrScore(getBmrScore());
                result.setStandardWeight(getStandardWeight());
                result.setSkeletalMuscleTarget(getSkeletalMuscleTarget());
                result.setLeanBodyScore(getLeanBodyScore());
                result.setWeightTarget(getWeightTarget());
                result.setSkeletalMassValue(getSkeletalMassValue());
                result.setProteinRate(getProteinRate());
                result.setVisceralScore(getVisceralScore());
                result.setBodyShape(getBodyShape().value);
                result.setNutritionState(getNutritionState().value);
                result.setHealthScore(getMetabolicAgeScore());
            }
        }


        // Returns the field itself. If an init flag is set and the next call comes without a new
        // initFrom call, that call writes into this same object.
        return result;
    }

    /**
     * Follows getIdealWeight, so overriding that also changes the standard weight.
     */
    protected double getStandardWeight() {
        return getIdealWeight();
    }

    protected int getBodyScore() {
        return -10000;
    }

    protected double getLeanBodyScore() {
        return -10000.0d;
    }

    protected double getWeightTarget() {
        return -10000.0d;
    }

    /**
     * Turns the body water percentage into a mass: 55 percent at 70 kg gives 38.5.
     */
    protected double getWaterMass() {
        return (getBodyWaterRate() * weight) / 100.0d;
    }

    /**
     * Same percentage-to-mass step for minerals, built on getMineralRate.
     */
    protected double getMineralMass() {
        return (getMineralRate() * weight) / 100.0d;
    }

    /**
     * Fixed bounds by sex and by age under 19, not scaled by weight; an adult man gets 15.625,
     * 34.375 and 51.5625 before rounding.
     */
    protected double[] getSkeletalRange() {
        double[] skeletalRangeArr;
        if (isMale()) {
            if (age < 19.0d) {
                skeletalRangeArr = new double[]{0.0d, 10.75d, 46.875d};
            } else {
                skeletalRangeArr = new double[]{0.0d, 15.625d, 34.375d};
            }
        } else if (age < 19.0d) {
            skeletalRangeArr = new double[]{0.0d, 15.625d, 40.625d};
        } else {
            skeletalRangeArr = new double[]{0.0d, 12.5d, 34.375d};
        }
        return new double[]{skeletalRangeArr[0], MathUtil.round(skeletalRangeArr[1], 1), MathUtil.round(skeletalRangeArr[2], 1), MathUtil.round(skeletalRangeArr[2] * 1.5d, 1)};
    }

    /**
     * The getSkeletalRange numbers divided by 100 and multiplied by weight: a woman of 30 at 60 kg
     * gets 7.5, 20.625 and 30.9375 before rounding.
     */
    protected double[] getMineralRange() {
        double[] mineralRange;
        if (isMale()) {
            if (age < 19.0d) {
                mineralRange = new double[]{0.0d, 0.1075f * weight, 0.46875d * weight};
            } else {
                mineralRange = new double[]{0.0d, 0.15625d * weight, 0.34375d * weight};
            }
        } else if (age < 19.0d) {
            mineralRange = new double[]{0.0d, 0.15625d * weight, 0.40625d * weight};
        } else {
            mineralRange = new double[]{0.0d, 0.125d * weight, 0.34375d * weight};
        }
        return new double[]{mineralRange[0], MathUtil.round(mineralRange[1], 1), MathUtil.round(mineralRange[2], 1), MathUtil.round(mineralRange[2] * 1.5d, 1)};
    }

    /**
     * Heart-rate training zone in beats per minute as built by getHeartRateZone; with no setters,
     * a zone stays as constructed.
     */
    public static class HeartRateZone {
        private int lowerBound;
        private int upperBound;

        public HeartRateZone(int lowerBound, int upperBound) {
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        public int getUpperBound() {
            return upperBound;
        }

        public int getLowerBound() {
            return lowerBound;
        }
    }

}
