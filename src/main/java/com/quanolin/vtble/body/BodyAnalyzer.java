/*
 * Produces body-composition metrics by running the native calculator once in initFromWeight and
 * then answering the parent's getters either from that stored result or from tables chosen by sex,
 * height, age and weight. initFromWeight must run before any getter that reads result2; getBmi is
 * the only one that checks for a missing result. Most range getters return arrays whose slot 0 is
 * 0, followed by rising bounds. Several of them convert between percent of body weight and
 * kilograms using the current weight. getBodyShape turns two three-way classifications into one of
 * nine shapes.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Logger;
import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;
import bodyfat.algorithm.core.NativeCalculator;

public class BodyAnalyzer extends BodyMetricsCalculator3 {

    /**
     * Shared object created lazily by getInstance, so state left by the last initFromWeight call
     * is seen by every caller that goes through it.
     */
    protected static BodyAnalyzer instance13;
    /**
     * Native result from the most recent initFromWeight call; null until that call has run.
     */
    private NativeCalculator.BodyResult result2;

    /**
     * Returns 1 below low, 2 within the inclusive range low..high, and 3 above it. With low 10 and
     * high 21, a value of 21 gives 2 and 21.1 gives 3. NaN fails both tests and gives 3.
     */
    private int classify(double value, double low, double high) {
        if (value < low) {
            return 1; // 偏低
        } else if (value <= high) {
            return 2; // 正常
        } else {
            return 3; // 偏高
        }
    }

    /**
     * Scales each percentage by weight/100 and keeps the array length. At 70 kg, 55 becomes 38.5,
     * and a leading 0 stays 0.
     */
    private double[] percentToAbsolute(double[] percentArray) {
        double[] result = new double[percentArray.length];
        for (int i = 0; i < percentArray.length; i++) {
            result[i] = percentArray[i] * weight / 100.0;
        }
        return result;
    }

    /**
     * Inverse of percentToAbsolute. A weight of zero yields Infinity for nonzero entries and NaN
     * for zero entries.
     */
    private double[] absoluteToPercent(double[] absolute) {
        double[] result = new double[absolute.length];
        for (int i = 0; i < absolute.length; i++) {
            result[i] = absolute[i] * 100.0 / weight;
        }
        return result;
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BodyAnalyzer getInstance() {
        if (instance13 == null) {
            instance13 = new BodyAnalyzer();
        }
        return instance13;
    }

    /**
     * Compares the body water rate against slots 1 and 2 of getProteinRange. For a male aged 30
     * the range is 10..21, so a rate of 25 gives 3.
     */
    private int isInfant() {
        double[] waterRange = getProteinRange();
        double lowerLimit = waterRange[1];
        double upperLimit = waterRange[2];
        return classify(getBodyWaterRate(), lowerLimit, upperLimit);
    }

    /**
     * Compares the native mineral mass against slots 1 and 2 of getBoneRange. For a male of 165 cm
     * the range is 44.0..52.4.
     */
    private int isBodyFatValid() {
        double[] boneRange = getBoneRange();
        double lowerLimit = boneRange[1];
        double upperLimit = boneRange[2];
        return classify(getMineralMass(), lowerLimit, upperLimit);
    }


    /**
     * Picks the bounds by sex and height band, and the fourth slot is 1.5 times the upper bound.
     * The first test is strict, so a male of exactly 160 or 170 cm falls in the middle band. A
     * male of 175 cm gets {0, 29.6, 43.2, 64.8}, up to floating rounding.
     */
    @Override
    protected double[] getBoneMass() {
        double lowerLimit, upperLimit;

        if (isMale()) {
            if (height < 160) {
                lowerLimit = 21.2;
                upperLimit = 26.599999999999998;
            } else if (height <= 170) {
                lowerLimit = 24.799999999999997;
                upperLimit = 34.6;
            } else {
                lowerLimit = 29.599999999999998;
                upperLimit = 43.199999999999996;
            }
        } else {
            if (height < 150) {
                lowerLimit = 16.0;
                upperLimit = 20.6;
            } else if (height <= 160) {
                lowerLimit = 18.900000000000002;
                upperLimit = 23.7;
            } else {
                lowerLimit = 22.1;
                upperLimit = 30.299999999999997;
            }
        }

        double vlb = upperLimit * 1.5;
        return new double[]{0, lowerLimit, upperLimit, vlb};
    }

    @Override
    protected double[] getBmiThresholds() {
        return new double[]{0, 18.5, 24.0, 28.0, 42.0};
    }

    @Override
    protected double[] getMuscleMass() {
        // Turns the water percentages into kilograms. A male at 70 kg gets {0, 38.5, 45.5, 68.25}.
        return percentToAbsolute(getWaterRangeStandard());
    }

    @Override
    protected double[] getBasalMetabolism() {
        // The lower bound comes from sex and age band, and the second slot is 1.5 times it. A
        // female aged 45 gets {0, 1170, 1755}.
        double lowerLimit;
        if (isMale()) {
            if (age <= 29) lowerLimit = 1550;
            else if (age <= 49) lowerLimit = 1500;
            else if (age <= 69) lowerLimit = 1350;
            else lowerLimit = 1220;
        } else {
            if (age <= 29) lowerLimit = 1210;
            else if (age <= 49) lowerLimit = 1170;
            else if (age <= 69) lowerLimit = 1110;
            else lowerLimit = 1010;
        }
        double vlb = lowerLimit * 1.5;
        return new double[]{0, lowerLimit, vlb};
    }

    @Override
    protected double[] getVisceralFatRange() {
        // Weight bands are inclusive at the top, so a male of exactly 60 kg uses the first row. In
        // every row the upper value is 1.5 times the lower one.
        if (isMale()) {
            if (weight <= 60) {
                return new double[]{0, 2.5, 3.75};
            } else if (weight <= 75) {
                return new double[]{0, 2.9, 4.35};
            } else {
                return new double[]{0, 3.2, 4.800000000000001};
            }
        } else {
            if (weight <= 45) {
                return new double[]{0, 1.8, 2.7};
            } else if (weight <= 60) {
                return new double[]{0, 2.2, 3.3000000000000003};
            } else {
                return new double[]{0, 2.5, 3.75};
            }
        }
    }


    /**
     * 代谢年龄基础数值。
     */
    @Override
    protected int getMetabolicAge() {
        // Reads result2 directly, so initFromWeight must have run first.
        return result2.metabolicAge;
    }

    /**
     * BMI，无计算结果时使用父类的值
     */
    @Override
    public double getBmi() {
        if (result2 == null) {
            return super.getBmi();
        }
        return result2.bmi;
    }

    /**
     * 身体年龄基础数值。
     */
    @Override
    protected int getBodyAge() {
        return result2.bodyAge;
    }

    /**
     * 身体型
     */
    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        // The row comes from the water level and the column from the bone level. For example,
        // water level 2 with bone level 3 gives ATHLETIC.
        int waterLevel = isInfant();
        int boneLevel = isBodyFatValid();
        if (1 == waterLevel) {
            if (1 == boneLevel) {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
            } else if (2 == boneLevel) {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
            } else {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
            }
        } else if (2 == waterLevel) {
            if (1 == boneLevel) {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
            } else if (2 == boneLevel) {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
            } else {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
            }
        } else {
            if (1 == boneLevel) {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
            } else if (2 == boneLevel) {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
            } else {
                return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
            }
        }
    }

    /**
     * 标准体重
     */
    @Override
    protected double getStandardWeight() {
        return result2.standardWeight;
    }

    /**
     * 体重减去 getWaterMass()
     */
    @Override
    protected double getSkeletalMuscleTarget() {
        // With a water rate of 55% at 70 kg, this is 70 - 38.5 = 31.5.
        return weight - getWaterMass();
    }

    @Override
    protected double getProteinRate() {
        double protein = result2.proteinRate;
        // Callers therefore see only zero or a negative value; a NaN from the native result passes
        // through unchanged.
        if (protein > 0) {
            return 0; // 大于0则调整为0
        }
        return protein;
    }

    @Override
    protected double getIdealWeight() {
        return getStandardWeight();
    }

    /**
     * 肥胖程度
     */
    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        // Relative excess over the standard weight. With a standard of 60 kg and a weight of 70 kg
        // the ratio is 0.167, which gives OVERWEIGHT. Every bound is strict, so a ratio of exactly
        // 0.1 is already OVERWEIGHT, and a NaN ratio falls through to SEVERE.
        double idealWeight = getStandardWeight();
        double weightDiff = weight - idealWeight;
        double weightRatio = weightDiff / idealWeight;
        if (weightRatio < -0.1) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (weightRatio < 0.1) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (weightRatio < 0.2) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (weightRatio < 0.3) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (weightRatio < 0.5) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
    }

    /**
     * 身体评分
     */
    @Override
    protected int getBodyScore() {
        // Narrows the native score to int.
        return (int) result2.bodyScore;
    }

    /**
     * 内脂等级，小于0时为0
     */
    @Override
    protected double getVisceralScore() {
        double level = result2.visceralScore;
        // A NaN level is not below zero, so it is returned as is.
        return level < 0 ? 0 : level;
    }


    @Override
    protected double getBodyWaterRate() {
        return result2.bodyWaterRate;
    }

    /**
     * 无机盐率
     */
    @Override
    protected double getMineralRate() {
        // Mineral mass as a percent of weight: 3.5 kg at 70 kg gives 5.0.
        return result2.mineralMass / weight * 100.0;
    }

    @Override
    protected double getWeightScore() {
        return result2.weightScore;
    }

    @Override
    protected double getLeanBodyScore() {
        // Skeletal mass value as a percent of weight, computed the same way as getMineralRate.
        return getSkeletalMassValue() / weight * 100.0;
    }

    @Override
    protected double getMuscleRate() {
        return result2.muscleRate;
    }

    @Override
    protected int getMetabolicAgeScore() {
        return result2.metabolicAgeScore;
    }

    @Override
    protected double getMuscleRateValue() {
        return result2.muscleRateValue;
    }

    /**
     * 调用算法库计算并记录错误码
     */
    @Override
    public BodyAnalyzer initFromWeight(BodyInput bodyInput, double adc500, double _210) {
        // The parent initialisation runs first, and the error code below is then written into the
        // inherited result object.
        super.initFromWeight(bodyInput, adc500, _210);

        int genderType = bodyInput.getGender();//获取性别
        // Maps 0 to 1, 1 to 0, 2 to 1, and any other value to 0 before the native call.
        if (genderType == 0) {
            genderType = 1;
        } else if (genderType == 1) {
            genderType = 0;
        } else if (genderType == 2) {
            genderType = 1;
        } else {
            genderType = 0;
        }
        // Height is truncated to int, and both scaled inputs are multiplied by 10 and truncated,
        // so 512.34 becomes 5123.
        NativeCalculator.NativeResult bodyAnalysis = NativeCalculator.calculate(0, genderType, (int) bodyInput.getHeight(),
                bodyInput.getAge(), (int) (adc500 * 10), (int) (_210 * 10), 2018);
        // Stored even when errorType reports a failure, so later getters read whatever the native
        // call returned.
        this.result2 = bodyAnalysis.result;
        int errorType = bodyAnalysis.errorType;
        Logger.log("errorType", errorType + "");
        // Codes -3, -4 and -5 share one error code. Any errorType not listed here leaves the
        // inherited result's error code as the parent left it.
        switch (errorType) {
            case -6:
                result.setErrorCode(4008);
                break;
            case -5:
            case -4:
            case -3:
                result.setErrorCode(4006);
                break;
            case -2:
                result.setErrorCode(4013);
                break;
            case 0:
                result.setErrorCode(0);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    protected double getWaterMass() {
        // Water rate percent to kilograms: 70 kg at 55% gives 38.5.
        return weight * getBodyWaterRate() / 100.0;
    }

    @Override
    protected double getMineralMass() {
        return result2.mineralMass;
    }

    @Override
    protected double getProteinMass() {
        // Uses the weight score as a percentage of body weight.
        return getWeightScore() * weight / 100.0;
    }

    @Override
    protected double getSkeletalMassValue() {
        return result2.skeletalMassValue;
    }

    @Override
    protected double getVisceralRate() {
        // Takes the native muscle rate as a percentage of weight: 40% of 70 kg gives 28.
        return result2.muscleRate * weight / 100.0;
    }


    /**
     * 标准体重差
     */
    @Override
    protected double getWeightTarget() {
        // Flips the sign of the native difference, so -5 becomes 5.
        return -result2.standardWeightDifference;
    }

    @Override
    protected double[] getProteinRange() {
        // Five slots chosen by sex and age band, with the ages 39 and 59 inclusive. A female aged
        // 50 gets {0, 21, 35, 40, 60}. isInfant reads slots 1 and 2.
        double lowerLimit, upperLimit, vlb, ulb;
        if (isMale()) {
            if (age <= 39) {
                lowerLimit = 10;
                upperLimit = 21;
                vlb = 26;
                ulb = 39;
            } else if (age <= 59) {
                lowerLimit = 11;
                upperLimit = 22;
                vlb = 27;
                ulb = 40.5;
            } else {
                lowerLimit = 13;
                upperLimit = 24;
                vlb = 29;
                ulb = 43.5;
            }
        } else {
            if (age <= 39) {
                lowerLimit = 20;
                upperLimit = 34;
                vlb = 39;
                ulb = 58.5;
            } else if (age <= 59) {
                lowerLimit = 21;
                upperLimit = 35;
                vlb = 40;
                ulb = 60;
            } else {
                lowerLimit = 22;
                upperLimit = 36;
                vlb = 41;
                ulb = 61.5;
            }
        }
        return new double[]{0, lowerLimit, upperLimit, vlb, ulb};
    }

    @Override
    protected double[] getFatMassRange() {
        // Expresses the bone-range kilograms as percentages. A male of 165 cm at 80 kg gets {0,
        // 55, 65.5, 98.25}.
        return absoluteToPercent(getBoneRange());
    }

    @Override
    protected double[] getSkeletalRange() {
        // getMineralRange scales these percentages to kilograms.
        return new double[]{0, 16, 20, 30};
    }

    /**
     * 肌肉率标准（%）
     */
    @Override
    protected double[] getMuscleRangeStandard() {
        // Expresses the getBoneMass kilograms as percentages of the current weight.
        return absoluteToPercent(getBoneMass());
    }

    /**
     * 水分率标准（%）
     */
    @Override
    protected double[] getWaterRangeStandard() {
        // Also feeds getMuscleMass, which converts these percentages to kilograms.
        double criticalLower, lowerLimit, upperLimit, excessiveUpper;
        if (isMale()) {
            criticalLower = 0;
            lowerLimit = 55;
            upperLimit = 65;
            excessiveUpper = 97.5;
        } else {
            criticalLower = 0;
            lowerLimit = 45;
            upperLimit = 60;
            excessiveUpper = 90;
        }
        return new double[]{criticalLower, lowerLimit, upperLimit, excessiveUpper};
    }

    /**
     * 评分区间
     */
    @Override
    protected int[] getScoreThresholds() {
        return new int[]{0, 60, 75, 85, 100};
    }

    @Override
    protected double[] getBoneMassThresholds() {
        return new double[]{0, 4.5, 9.5, 14.5, 21.75};
    }

    @Override
    protected double[] getBoneRange() {
        // Uses the same sex and height bands and boundaries as getBoneMass. isBodyFatValid and
        // getFatMassRange both read this range.
        double lowerLimit, upperLimit, vlb;
        if (isMale()) {
            if (height < 160) {
                lowerLimit = 38.5;
                upperLimit = 46.5;
            } else if (height <= 170) {
                lowerLimit = 44.0;
                upperLimit = 52.4;
            } else {
                lowerLimit = 49.4;
                upperLimit = 59.4;
            }
        } else {
            if (height < 150) {
                lowerLimit = 21.9;
                upperLimit = 34.7;
            } else if (height <= 160) {
                lowerLimit = 32.9;
                upperLimit = 37.5;
            } else {
                lowerLimit = 36.5;
                upperLimit = 42.5;
            }
        }
        vlb = upperLimit * 1.5;
        return new double[]{0, lowerLimit, upperLimit, vlb};
    }

    @Override
    protected double[] getMineralRange() {
        // At 70 kg this gives {0, 11.2, 14, 21}.
        return percentToAbsolute(getSkeletalRange()); // 百分比 → 绝对值
    }

    /**
     * 标准体重范围，由 BMI 区间与身高换算
     */
    @Override
    protected double[] getHealthyWeightRange() {
        // Treats height as centimetres. At 170 cm the BMI bounds map to {0, 53.465, 69.36, 80.92,
        // 121.38} kg, up to floating rounding.
        double[] bmiRange = getBmiThresholds();
        double[] weightRange = new double[bmiRange.length];
        for (int i = 0; i < bmiRange.length; i++) {
            weightRange[i] = bmiRange[i] * height * height / 10000.0;
        }
        return weightRange;
    }
}
