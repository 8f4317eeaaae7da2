/*
 * Computes a detailed body-composition report by subclassing BodyMetricsCalculator3. initFromExtra
 * first lets the parent store the measurement, then feeds weight, impedance and two factors into a
 * BodyCompositionCalculator and maps its error code onto the shared result. Most scalar getters
 * read fields of that calculator. The range getters build threshold arrays from the inherited sex,
 * age, weight, height and type values, several of them scaled to kilograms through
 * applyWeightPercent. initFromExtra must succeed before any getter that reads calcResult, or those
 * getters dereference a null calculator.
 */
package com.quanolin.vtble.body;

import calc.engine.body.BodyCompositionCalculator;
import calc.engine.body.BodyCompositionInput;
import com.quanolin.vtble.Logger;
import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

/**
 *  细版 
 */
public class BodyMetrics2 extends BodyMetricsCalculator3 {
    /**
     * Shared singleton created lazily by getInstance, so every caller holds the same object and
     * sees the state of the most recent initFromExtra.
     */
    protected static BodyMetrics2 instance;
    /**
     * Replaced by a new calculator on each valid initFromExtra. When the input is invalid it keeps
     * the previous run's values, or stays null if none ran.
     */
    private BodyCompositionCalculator calcResult; //计算结果

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static BodyMetrics2 getInstance() {
        if (instance == null) {
            instance = new BodyMetrics2();
        }
        return instance;
    }

    /**
     * 细，bmi
     */
    @Override
    protected double[] getBmiThresholds() {
        // Five bounds give four bands, so a BMI of 22 falls between 18.4 and 24.9.
        return new double[]{0.0, 18.4, 24.9, 29.9, 90.0};
    }

    @Override
    public double getBmi() {
        // Read straight from the calculator rather than derived from the inherited weight and
        // height.
        return calcResult.bmi;
    }

    @Override
    protected double[] getWaterRangeStandard() {
        // Four percentage bounds chosen by sex, for example a male gets {0, 55, 65, 97.5}.
        double[] STANDARD = {0, isMale() ? 55.0 : 45.0, isMale() ? 65.0 : 60.0,
                isMale() ? 97.5 : 90.0};
        return STANDARD;
    }

    @Override
    protected double[] getFatRangeStandard() {
        // Scales the percentages from getWaterRangeStandard to kilograms by weight.
        return applyWeightPercent(getWaterRangeStandard());
    }

    @Override
    protected double[] getMuscleRangeStandard() {
        // Percent-of-weight bounds that getMuscleMass turns into kilograms.
        double[] STANDARD = {0.0, isMale() ? 50.0 : 40.0, isMale() ? 60.0 : 50.0, isMale() ? 90.0 : 75.0};
        return STANDARD;
    }

    /**
     * 细，BMR基础代谢
     */
    @Override
    protected double[] getBasalMetabolism() {
        // Per-kilogram factor picked by age band and sex. The upper bounds are inclusive, so age
        // 12 uses the first band and age 13 the second.
        int bmr;
        if (age <= 12) {
            if (isMale()) {
                bmr = 36;
            } else {
                bmr = 34;
            }
        } else if (age <= 15) {
            if (isMale()) {
                bmr = 30;
            } else {
                bmr = 29;
            }
        } else if (age <= 17) {
            if (isMale()) {
                bmr = 26;
            } else {
                bmr = 24;
            }
        } else if (age <= 29) {
            if (isMale()) {
                bmr = 23;
            } else {
                bmr = 22;
            }
        } else if (age <= 49) {
            if (isMale()) {
                bmr = 21;
            } else {
                bmr = 20;
            }
        } else {
            if (isMale()) {
                bmr = 20;
            } else {
                bmr = 19;
            }
        }
        // Three entries, where med is weight times the factor and max is 1.5 times that. A
        // 30-year-old male at 70 kg gets 21, so {0, 1470, 2205}.
        double min = 0.0;
        double med = weight * bmr;
        double max = weight * bmr * 1.5;
        return new double[]{min, med, max};
    }

    @Override
    protected double[] getBodyWaterThresholds() {
        // Both values are overwritten in every branch, so the zero initialisers never reach the
        // result.
        double low = 0;
        double medium = 0;
        if (isMale()) {
            if (age <= 39) {
                low = 6.9;
                medium = 22.0;
            } else if (age <= 59) {
                low = 8.9;
                medium = 25.0;
            } else {
                low = 10.9;
                medium = 26.0;
            }
        } else {
            if (age <= 39) {
                low = 17.9;
                medium = 34.0;
            } else if (age <= 59) {
                low = 19.9;
                medium = 36.0;
            } else {
                low = 21.9;
                medium = 38.0;
            }
        }
        // The top bound is 1.5 times medium, so a 45-year-old male gets {0, 8.9, 25.0, 37.5}.
        double thresholds[] = {0, low, medium, medium * 1.5};
        return thresholds;
    }

    @Override
    protected double[] getBoneMassThresholds() {
        // Fixed five-bound table that does not depend on sex, age or weight.
        return new double[]{0.0, 5.0, 10.0, 15.0, 60.0};
    }

    @Override
    protected double[] getMuscleMass() {
        // At 70 kg a male's {0, 50, 60, 90} percent becomes {0, 35, 42, 63} kg.
        return applyWeightPercent(getMuscleRangeStandard());
    }

    /**
     * Returns a new array where each entry is weight times that entry divided by 100, and the
     * input array is left as it was. An empty input gives an empty output.
     */
    private double[] applyWeightPercent(double[] input) {
        double[] output = new double[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = weight * input[i] / 100.0;
        }
        return output;
    }

    @Override
    protected double[] getBoneMass() {
        // Converts the fixed percentages of getSkeletalRange to kilograms, so at 70 kg the 15.9
        // bound becomes 11.13.
        return applyWeightPercent(getSkeletalRange());
    }

    /**
     * 细，内脏脂肪
     */
    @Override
    protected double[] getVisceralFatRange() {
        // Bands are chosen by weight with inclusive upper limits, and the limits differ by sex.
        double medium;
        double max;
        if (isMale()) {
            if (weight <= 60) {
                medium = 2.4;
                max = 2.6;
            } else if (weight <= 75) {
                medium = 2.8;
                max = 3.0;
            } else {
                medium = 3.1;
                max = 3.3;
            }
        } else {
            if (weight <= 45) {
                medium = 1.7;
                max = 1.9;
            } else if (weight <= 60) {
                medium = 2.1;
                max = 2.3;
            } else {
                medium = 2.4;
                max = 2.6;
            }
        }
        // A 50 kg female lands in the middle band, giving {0, 2.1, 2.3, 3.45}.
        double thresholds[] = {0, medium, max, max * 1.5};
        return thresholds;
    }

    @Override
    protected int getMetabolicAge() {
        // The int cast truncates, so 34.8 becomes 34.
        return (int) calcResult.metabolicAge;
    }

    @Override
    protected int getBodyAge() {
        return (int) calcResult.bodyAge;
    }

    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        // Stays the default for any code outside 2 to 9, including 1 and 0.
        BodyAnalysisTypes.BodyShape result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        switch (calcResult.bodyShape) {
            case 2:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
                break;

            case 3:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
                break;

            case 4:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
                break;

            case 5:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
                break;

            case 6:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
                break;

            case 7:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
                break;

            case 8:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
                break;
            case 9:
                result = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
                break;
        }
        return result;
    }

    @Override
    protected double getStandardWeight() {
        return calcResult.standardWeight;
    }

    @Override
    protected double getSkeletalMuscleTarget() {
        return calcResult.skeletalMuscleTarget;
    }

    @Override
    protected double getProteinRate() {
        return calcResult.proteinRate;
    }

    @Override
    protected double getIdealWeight() {
        // Returns the same calculator value as getStandardWeight.
        return calcResult.standardWeight;
    }

    /**
     * 细，身体评分
     */
    @Override
    protected int getBodyScore() {
        // Truncated toward zero by the int cast.
        return (int) calcResult.bodyScore;
    }

    /**
     * 细，内脏脂肪评分
     */
    @Override
    protected double getVisceralScore() {
        return calcResult.visceralScore;
    }

    /**
     * 细，体水分比率
     */
    @Override
    protected double getBodyWaterRate() {
        // Multiplies the calculator value by 100, so 0.55 becomes 55. The other rate and score
        // getters below use the same scaling.
        return calcResult.bodyWaterRate * 100;
    }

    @Override
    protected double getMineralRate() {
        return calcResult.mineralRate * 100;
    }

    /**
     * 细，体重评分
     */
    @Override
    protected double getWeightScore() {
        return calcResult.weightScore * 100;
    }

    /**
     * 细，去脂体重评分
     */
    @Override
    protected double getLeanBodyScore() {
        return calcResult.leanBodyScore * 100;
    }

    /**
     * 细，基础代谢率评分
     */
    @Override
    protected double getBmrScore() {
        return calcResult.bmrScore * 100;
    }

    @Override
    protected double getMuscleRate() {
        return calcResult.muscleRate * 100;
    }

    /**
     * 细，赋值
     */
    @Override
    public BodyMetrics2 initFromExtra(BodyInput bodyInput, double mFactor, double mFactor1) {
        // The parent stores the measurement and profile first, which fills the inherited fields
        // the range getters read.
        super.initFromExtra(bodyInput, mFactor, mFactor1);
        // Leaves calcResult untouched, so getters read whatever the last valid run produced.
        if (bodyInput.isInvalid()) {
            return this;
        }
        // Reduces gender to its parity, so 2 becomes 0 and 3 becomes 1. A negative gender gives -1
        // under Java's remainder rule.
        int sex = bodyInput.getGender() % 2;
        // Impedance and mFactor1 are truncated to int before being passed in, while weight and
        // mFactor stay double.
        BodyCompositionInput input = new BodyCompositionInput(bodyInput.getWeight(), mFactor, (int) bodyInput.getImpedance(), (int) mFactor1, sex);
        calcResult = new BodyCompositionCalculator();
        // The calculator fills its own fields and returns a status code, and the getters then read
        // those fields.
        int error = calcResult.calculate(input);
        Logger.debug("1019Calc", "execueSenhe:getError1 " + error);
        // Codes 1, 2 and 4 share one result code, while 3 and 5 get their own. Any other value
        // leaves the error code as the parent set it.
        switch (error) {
            case 0:
                result.setErrorCode(0);
                break;
            case 1:
            case 2:
                result.setErrorCode(4006);
                break;
            case 3:
                result.setErrorCode(4013);
                break;
            case 4:
                result.setErrorCode(4006);
                break;
            case 5:
                result.setErrorCode(4008);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    protected int getMetabolicAgeScore() {
        return (int) calcResult.metabolicAgeScore;
    }

    @Override
    protected double getMuscleRateValue() {
        return calcResult.muscleRateValue;
    }

    @Override
    protected double getWaterMass() {
        return calcResult.waterMass;
    }

    @Override
    protected double getMineralMass() {
        return calcResult.mineralMass;
    }

    @Override
    protected double getProteinMass() {
        return calcResult.proteinMass;
    }

    @Override
    protected double getSkeletalMassValue() {
        return calcResult.skeletalMass;
    }

    @Override
    protected double getVisceralRate() {
        return calcResult.visceralRate;
    }

    @Override
    protected double getWeightTarget() {
        // A positive result is the amount above the standard weight. At 70 kg with a standard of
        // 60 it returns 10.
        return (weight - getIdealWeight());
    }

    /**
     * 细，身体水分
     */
    @Override
    protected double[] getBodyWaterRange() {
        // 按体重百分比
        double[] rate;
        // Percent-of-weight bounds chosen by sex and an inclusive upper age. Females have more
        // child age bands than males.
        if (isMale()) {
            if (age <= 7) {
                rate = new double[]{70, 75, 84, 93};
            } else if (age <= 11) {
                rate = new double[]{70, 74, 84, 93};
            } else if (age <= 13) {
                rate = new double[]{70, 75, 84, 93};
            } else if (age <= 14) {
                rate = new double[]{71, 75, 85, 93};
            } else if (age <= 15) {
                rate = new double[]{71, 76, 84, 92};
            } else if (age <= 16) {
                rate = new double[]{72, 76, 84, 92};
            } else if (age <= 17) {
                rate = new double[]{72, 77, 84, 91};
            } else if (age <= 39) {
                rate = new double[]{73, 78, 83, 89};
            } else if (age <= 59) {
                rate = new double[]{72, 77, 82, 88};
            } else {
                rate = new double[]{70, 75, 80, 86};
            }
        } else {
            if (age <= 6) {
                rate = new double[]{71, 75, 84, 92};
            } else if (age <= 7) {
                rate = new double[]{71, 75, 83, 91};
            } else if (age <= 8) {
                rate = new double[]{69, 74, 82, 90};
            } else if (age <= 9) {
                rate = new double[]{68, 72, 81, 90};
            } else if (age <= 10) {
                rate = new double[]{68, 71, 80, 89};
            } else if (age <= 11) {
                rate = new double[]{65, 69, 78, 87};
            } else if (age <= 12) {
                rate = new double[]{64, 68, 77, 86};
            } else if (age <= 13) {
                rate = new double[]{62, 66, 75, 85};
            } else if (age <= 14) {
                rate = new double[]{61, 65, 74, 84};
            } else if (age <= 15) {
                rate = new double[]{60, 64, 73, 83};
            } else if (age <= 16) {
                rate = new double[]{59, 63, 72, 82};
            } else if (age <= 17) {
                rate = new double[]{59, 63, 72, 80};
            } else if (age <= 39) {
                rate = new double[]{60, 65, 72, 79};
            } else if (age <= 59) {
                rate = new double[]{59, 65, 71, 78};
            } else {
                rate = new double[]{58, 64, 70, 77};
            }
        }
        // The fourth percentage becomes the high bound, and the sixth entry extends it by 1.5
        // times.
        double high = rate[3] * weight / 100.0;
        // A 25-year-old male at 70 kg gets {0, 51.1, 54.6, 58.1, 62.3, 93.45}.
        double[] WaterRatetemplate = {0.0, rate[0] * weight / 100.0, rate[1] * weight / 100.0, rate[2] * weight / 100.0, high, high * 1.5};
        return WaterRatetemplate;
    }

    @Override
    protected double[] getProteinRange() {
        double[] range;
        // Only type values 0 and 1 have tables, and each uses inclusive upper age limits with a
        // last bound of 1.5 times the fifth.
        if (type == 0) {
            if (age <= 7) {
                range = new double[]{0.0, 6.9, 15.9, 24.9, 29.9, 29.9 * 1.5};
            } else if (age <= 11) {
                range = new double[]{0.0, 6.9, 15.9, 25.9, 29.9, 29.9 * 1.5};
            } else if (age <= 13) {
                range = new double[]{0.0, 6.9, 15.9, 24.9, 29.9, 29.9 * 1.5};
            } else if (age <= 14) {
                range = new double[]{0.0, 6.9, 14.9, 24.9, 28.9, 28.9 * 1.5};
            } else if (age <= 15) {
                range = new double[]{0.0, 7.9, 14.9, 23.9, 28.9, 28.9 * 1.5};
            } else if (age <= 16) {
                range = new double[]{0.0, 7.9, 15.9, 23.9, 27.9, 27.9 * 1.5};
            } else if (age <= 17) {
                range = new double[]{0.0, 8.9, 15.9, 22.9, 27.9, 27.9 * 1.5};
            } else if (age <= 39) {
                range = new double[]{0.0, 10.9, 16.9, 21.9, 26.9, 26.9 * 1.5};
            } else if (age <= 59) {
                range = new double[]{0.0, 11.9, 17.9, 22.9, 27.9, 27.9 * 1.5};
            } else {
                range = new double[]{0.0, 13.9, 19.9, 24.9, 29.9, 29.9 * 1.5};
            }
        } else if (type == 1) {
            if (age <= 6) {
                range = new double[]{0.0, 7.9, 15.9, 24.9, 28.9, 28.9 * 1.5};
            } else if (age <= 7) {
                range = new double[]{0.0, 8.9, 16.9, 24.9, 29.9, 29.9 * 1.5};
            } else if (age <= 8) {
                range = new double[]{0.0, 9.9, 17.9, 25.9, 30.9, 30.9 * 1.5};
            } else if (age <= 9) {
                range = new double[]{0.0, 9.9, 18.9, 27.9, 31.9, 31.9 * 1.5};
            } else if (age <= 10) {
                range = new double[]{0.0, 10.9, 19.9, 28.9, 32.9, 32.9 * 1.5};
            } else if (age <= 11) {
                range = new double[]{0.0, 12.9, 21.9, 30.9, 34.9, 34.9 * 1.5};
            } else if (age <= 12) {
                range = new double[]{0.0, 13.9, 22.9, 31.9, 35.9, 35.9 * 1.5};
            } else if (age <= 13) {
                range = new double[]{0.0, 14.9, 24.9, 33.9, 37.9, 37.9 * 1.5};
            } else if (age <= 14) {
                range = new double[]{0.0, 16.9, 25.9, 34.9, 38.9, 38.9 * 1.5};
            } else if (age <= 15) {
                range = new double[]{0.0, 17.9, 26.9, 35.9, 39.9, 39.9 * 1.5};
            } else if (age <= 16) {
                range = new double[]{0.0, 18.9, 27.9, 36.9, 40.9, 40.9 * 1.5};
            } else if (age <= 17) {
                range = new double[]{0.0, 19.9, 27.9, 36.9, 40.9, 40.9 * 1.5};
            } else if (age <= 39) {
                range = new double[]{0.0, 20.9, 27.9, 34.9, 39.9, 39.9 * 1.5};
            } else if (age <= 59) {
                range = new double[]{0.0, 21.9, 28.9, 35.9, 40.9, 40.9 * 1.5};
            } else {
                range = new double[]{0.0, 22.9, 29.9, 36.9, 41.9, 41.9 * 1.5};
            }
        } else {
            // Any other type gets six zeros, which keeps the array length the same as the other
            // branches.
            range = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        }
        return range;
    }

    //脂肪率
    @Override
    protected double[] getFatMassRange() {
        double highFat;
        double lowFat;
        if (isMale()) {
            // The bounds depend only on sex, so a male gets {0, 72, 82, 100} at any age or weight.
            lowFat = 72.0;
            highFat = 82.0;
        } else {
            lowFat = 65.0;
            highFat = 75.0;
        }
        return new double[]{0.0, lowFat, highFat, 100.0};
    }

    @Override
    protected int[] getScoreThresholds() {
        // Six bounds that split 0 to 100 into five bands, so a score of 75 falls between 69 and
        // 79.
        return new int[]{0, 59, 69, 79, 89, 100};
    }

    @Override
    protected double[] getBoneRange() {
        double medium;
        double max;
        if (isMale()) {
            // Bands are chosen by height with inclusive upper limits, so 159 uses the first band
            // and 160 the second.
            if (height <= 159) {
                medium = 38.4;
                max = 46.4;
            } else if (height <= 169) {
                medium = 43.9;
                max = 52.3;
            } else {
                medium = 49.4;
                max = 59.3;
            }
        } else {
            if (height <= 159) {
                medium = 29.0;
                max = 34.6;
            } else if (height <= 169) {
                medium = 32.8;
                max = 37.4;
            } else {
                medium = 36.4;
                max = 42.4;
            }
        }
        // A 165 cm male gets {0, 43.9, 52.3, 78.45}.
        return new double[]{0.0, medium, max, max * 1.5};
    }

    @Override
    protected double[] getMineralRange() {
        // Converts the getProteinRange table to kilograms, so an all-zero table yields all zeros.
        return applyWeightPercent(getProteinRange());
    }

    @Override
    protected double[] getSkeletalRange() {
        // Percent-of-weight table consumed by getBoneMass.
        return new double[]{0.0, 15.9, 17.9, 26.849999999999998};
    }

    @Override
    protected double[] getHealthyWeightRange() {
        // Bands lie 10% and 20% either side of the calculator's standard weight.
        double healthyWeightMed = calcResult.standardWeight;
        double rate = 0.1;
        double highRate = 0.2;
        double healthyWeightMin = healthyWeightMed - healthyWeightMed * highRate;
        double healthyWeightLow = healthyWeightMed - healthyWeightMed * rate;
        double healthyWeightHigh = healthyWeightMed + healthyWeightMed * rate;
        double healthyWeightMax = healthyWeightMed + healthyWeightMed * highRate;

        // A standard weight of 60 gives {0, 48, 54, 66, 72, 108}, where the last entry is 1.5
        // times the 20% upper bound.
        double[] healthyWeight = new double[]{0, healthyWeightMin, healthyWeightLow, healthyWeightHigh, healthyWeightMax, healthyWeightMax * 1.5};

        return healthyWeight;

    }


}
