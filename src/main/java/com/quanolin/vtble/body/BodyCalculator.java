/*
 * Estimates body-composition figures, scores and reference ranges from the inherited height,
 * weight, age, sex and adult-type flag, using height-band tables, fixed percentages of weight and
 * regression formulas. getBmi returns the BMI and also refreshes four ratio fields that most
 * regression methods read, so those methods rely on getBmi having run since the inputs last
 * changed. Derived masses build on one another: getMineralMass subtracts getWaterMass and
 * getMuscleRateValue from weight, and getMineralRate, getSkeletalMassValue, getBodyShape and
 * getVisceralScore all build on that result. Several range methods return arrays of the form {0,
 * normal low, normal high, upper} for display bands, and a single lazily created instance is
 * shared through getInstance.
 */
package com.quanolin.vtble.body;

/**
 * Overrides the inherited calculation hooks; the inputs height, weight, age, type, impedance,
 * isMale() and isAdultType() come from BodyMetricsCalculator3. The /100 and /10000 scalings used
 * throughout imply height in centimetres.
 */
public class BodyCalculator extends BodyMetricsCalculator3 {
    /**
     * This field and the three below are written only by getBmi, so their values lag behind any
     * later change to height, weight or age until getBmi runs again.
     */
    private double weightRatio; // 身高/体重
    private double heightSquaredRatio; // 身高²/体重
    private double impedanceRatio; // 年龄*体重/身高
    private double impedanceSquaredRatio; // 体重²/年龄
    /**
     * Comparisons of the form x - a < tolerance mean x is at most a, give or take this margin, and
     * x - a < -tolerance means x is below a by more than it. For example, age 18.0 gives 18 - 18 =
     * 0, which is less than 0.000001, so it falls in the first age band.
     */
    private float tolerance = 0.000001f;

    /**
     * Created on the first getInstance call and then shared by every caller, so the inherited
     * inputs and the ratio fields are shared state across all users of the instance.
     */
    protected static BodyCalculator instance8;

    public static BodyCalculator getInstance() {
        if (instance8 == null) {
            instance8 = new BodyCalculator();
        }
        return instance8;
    }

    /**
     * Picks a BMI-like factor from 10 cm height bands and converts it to kilograms by multiplying
     * by height in metres squared. For example, height 175 falls in the 170 band: 23.8 × 175² /
     * 10000 = 72.89, or 72.99 for a male. Its factors are higher than isBodyFatValid's in every
     * band.
     */
    private double isInfant() {
        double baseRi;
        double currentRi;
        if (height >= 220.0D) {
            currentRi = 28.0D;
        } else if (height >= 210.0D) {
            currentRi = 27.2D;
        } else if (height >= 200.0D) {
            currentRi = 26.4D;
        } else if (height >= 190.0D) {
            currentRi = 25.6D;
        } else if (height >= 180.0D) {
            currentRi = 24.7D;
        } else if (height >= 170.0D) {
            currentRi = 23.8D;
        } else if (height >= 160.0D) {
            currentRi = 22.8D;
        } else if (height >= 150.0D) {
            currentRi = 21.8D;
        } else if (height >= 140.0D) {
            currentRi = 20.9D;
        } else if (height >= 130.0D) {
            currentRi = 19.9D;
        } else if (height >= 120.0D) {
            currentRi = 19.1D;
        } else {
            currentRi = 18.4D;
        }
        baseRi = currentRi * height * height / 10000.0D;
        // Male results get a flat extra 0.1.
        if (isMale()) {
            baseRi += 0.1D;
        }
        return baseRi;
    }

    /**
     * Uses the same banding as isInfant but with lower factors. For example, height 170 gives 19.4
     * × 2.89 = 56.07, or 56.17 for a male. getBodyShape and getVisceralScore use this as the lower
     * reference.
     */
    private double isBodyFatValid() {
        double baseRi;
        double currentRi;
        if (height >= 220.0D) {
            currentRi = 22.9D;
        } else if (height >= 210.0D) {
            currentRi = 22.3D;
        } else if (height >= 200.0D) {
            currentRi = 21.6D;
        } else if (height >= 190.0D) {
            currentRi = 20.9D;
        } else if (height >= 180.0D) {
            currentRi = 20.2D;
        } else if (height >= 170.0D) {
            currentRi = 19.4D;
        } else if (height >= 160.0D) {
            currentRi = 18.7D;
        } else if (height >= 150.0D) {
            currentRi = 17.9D;
        } else if (height >= 140.0D) {
            currentRi = 17.1D;
        } else if (height >= 130.0D) {
            currentRi = 16.3D;
        } else if (height >= 120.0D) {
            currentRi = 15.6D;
        } else {
            currentRi = 15.1D;
        }
        baseRi = currentRi * height * height / 10000.0D;
        if (isMale()) {
            baseRi += 0.1D;
        }

        return baseRi;
    }



    /**
     * Returns the BMI-derived healthy weight band (18.5 up to 24, or 25 for the adult type) scaled
     * by 0.597 for males and 0.543 otherwise. For example, a non-adult male of 170 cm gets min
     * 53.47 × 0.597 = 31.92 and max 69.36 × 0.597 = 41.41. getMuscleRangeStandard converts this
     * array with toPercentOfWeight.
     */
    @Override
    protected double[] getBoneMass() {
        // 骨骼肌量范围计算
        double heightM = height / 100.0;
        double adjustment = isAdultType() ? 1.0 : 0.0; // 根据年龄组调整

        // 基础骨骼肌量范围（根据身高和性别）
        double baseMin = 18.5 * (heightM * heightM);
        double baseMax = (heightM * heightM) * (24.0 + adjustment);

        // 性别调整系数
        double genderFactor = isMale() ? 0.597f : 0.543; // 男性骨骼肌量高于女性

        // 调整后的范围
        double min = baseMin * genderFactor;
        double max = baseMax * genderFactor;

        // Element 0 is a fixed floor of zero, and the last element extends the normal upper bound
        // by half.
        return new double[] {0.0, min, max, max * 1.5}; // 最右侧范围为正常范围的1.5倍
    }

    /**
     * A five-edge BMI grading with an overweight cut at 28; getBmiStandards below uses 25 and 30
     * instead.
     */
    @Override
    protected double[] getBmiThresholds() {
        return new double[] {0.0, 18.5, 24.0, 28.0, 42.0}; // BMI分级标准
    }

    /**
     * All values are fixed fractions of weight, in the order {0, 54.1%, 66%, 99%}. For example,
     * weight 60 gives {0, 32.46, 39.6, 59.4}.
     */
    @Override
    protected double[] getMuscleMass() {
        double min = 0.0;
        double max = 0.541 * weight;
        double ideal = weight * 0.66; // 理想肌肉量
        double extremeMax = ideal * 1.5; // 最大值为理想值的1.5倍

        return new double[] {min, max, ideal, extremeMax};
    }

    @Override
    protected double[] getBmiStandards() {
        return new double[] {0, 18.5, 25, 30, 45}; // BMI分级标准
    }

    /**
     * Picks a base value by sex and age band: up to 18, under 30, under 50, under 70, then older.
     * For the adult type, it scales that value by a height and weight factor and truncates the
     * result.
     */
    @Override
    protected double[] getBasalMetabolism() {
        double baseBmr; // 基础基础代谢

        //男性
        if (isMale()) {
            // Because of the tolerance, age 18 itself lands in this first band, while ages 30, 50
            // and 70 move up to the next band.
            if(age - 18 < tolerance){
                baseBmr = 1620;
            }else if(age - 30 < -tolerance){
                baseBmr = 1560;
            }else if (age - 50 < -tolerance) {
                baseBmr = 1561;
            } else if (age - 70 < -tolerance) {
                baseBmr = 1501;
            } else {
                baseBmr = 1398;
            }
        } else { //女性
            if(age - 18 < tolerance){
                baseBmr = 1265;
            }else if(age - 30 < -tolerance){
                baseBmr = 1298;
            }else if (age - 50 < -tolerance) {
                baseBmr = 1302;
            } else if (age - 70 < -tolerance) {
                baseBmr = 1242;
            } else {
                baseBmr = 1035;
            }
        }

        if (isAdultType()) {
            // Example with height 170 and weight 65: 1.097 − 0.0801 + 0.1036 − 0.0609 = 1.0596, so
            // a 25-year-old male gets 1560 × 1.0596 = 1652.96, truncated to 1652.
            double coefficient = 1.097f - 4.71e-4f * height + 1.594e-3f * weight - 15.94e-2f * weight / height;
            // The factor can only raise the base value: a factor at or below 1, or a weight at or
            // below 30, leaves the base unchanged.
            if ((coefficient - 1.0 < tolerance) || (weight - 30.0 < tolerance)) {
                coefficient = 1.0;
            }
            // 结果截断为整数
            baseBmr = (short) (int) (baseBmr * coefficient);
        }

        // Unlike most ranges here, this array has three elements: zero, the standard value and 1.5
        // times that value.
        return new double[] {0, baseBmr, baseBmr * 1.5}; // 基础代谢范围[0, 标准值, 标准值*1.5] kcal
    }

    /**
     * The upper bound is 4.5% of weight for males and 4.4% otherwise. For example, weight 70 gives
     * 3.15 for a male, with an upper band edge of 4.725.
     */
    @Override
    protected double[] getVisceralFatRange() {
        // 内脏脂肪范围计算（基于体重比例）
        double visceralMax;
        if (isMale()) {
            visceralMax = weight * 0.045;
        } else {
            visceralMax = weight * 0.044;
        }
        return new double[] {0.0, visceralMax, visceralMax * 1.5};
    }

    @Override
    protected int getMetabolicAge() {
        double metabolicAge = 0; // 代谢年龄

        // The water-rate thresholds have 30 entries, while the offset tables below have 31. The
        // extra offset is used when the scan finds no threshold above the water rate and stops at
        // index 30.
        int[] aNewF = new int[] { 3, 6, 9, 11, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 35, 37, 39,
                41, 44, 47, 50};

        int[] bNewF = new int[] { 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                16};

        int[] aNewM = new int[] { 3, 6, 9, 11, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 35, 37, 39,
                41, 44, 47, 50};

        int[] bNewM = new int[] { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 17};

        double waterRate = getBodyWaterRate();

        //女性
        if (!isMale()) {
            int index;
            // Finds the first threshold strictly greater than the water rate. For example, a rate
            // of 20.5 stops at index 11 (threshold 21), and a rate of 24.5 stops at index 15
            // (threshold 25).
            for ( index = 0; index < 0x1e; index++ ) {
                if (!(waterRate < aNewF[index])) continue;
                break;
            }
            // From index 13 upward, the offset is added to age; below it, the offset is
            // subtracted. Index 15 with offset 2 turns age 30 into 32, and index 11 with offset 2
            // turns age 30 into 28.
            if (index >= 0xd) {
                double ageFixed = age;
                metabolicAge = ageFixed + bNewF[index];
            } else if (age < bNewF[index]) {
                metabolicAge = 10D;
            } else {
                metabolicAge = age - bNewF[index];
            }
        } else { //男性
            int index1;
            for ( index1 = 0; index1 < 0x1e; index1++ ) {
                if (!(waterRate < aNewM[index1])) continue;
                break;
            }
            if (index1 >= 0xd) {
                double ageFixed = age;
                metabolicAge = ageFixed + bNewM[index1];
            } else if (age < bNewM[index1]) {
                metabolicAge = 10D;
            } else {
                metabolicAge = age - bNewM[index1];
            }
        }
        // The adult type takes two years off. After that, any excess above 80 is halved (90
        // becomes 85), and the result is clamped to 10–99 and truncated.
        if(isAdultType()){
            metabolicAge -= 2;
        }
        if (metabolicAge - 80 > tolerance) {
            metabolicAge -= (metabolicAge - 80) / 2;
        }
        if (metabolicAge < 10) {
            metabolicAge = 10;
        }

        if (metabolicAge > 99) {
            metabolicAge = 99;
        }
        return (int)metabolicAge;
    }

    /**
     * Classifies the body into one of nine shapes from a 1–3 water level crossed with a 1–3
     * mineral level.
     */
    @Override
    protected com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape getBodyShape() {
        int hydrationLevel;
        int fatMassLevel;

        // Water level cut points are 10 and 20 for males and 18 and 28 otherwise: at or above the
        // upper cut gives level 3, and below the lower cut gives level 1.
        double waterRate = getBodyWaterRate(); //体水分
        double boneMassRate = getMineralRate(); //骨量

        //水份等级
        if(isMale()){
            //男
            if(waterRate >= 20){
                hydrationLevel = 3;
            }else {
                if(waterRate >= 10){
                    hydrationLevel = 2;
                }else {
                    hydrationLevel = 1;
                }
            }
        }else {
            //女
            if(waterRate >= 28){
                hydrationLevel = 3;
            }else {
                if(waterRate >= 18){
                    hydrationLevel = 2;
                }else {
                    hydrationLevel = 1;
                }
            }
        }

        double standardBodyFat = isBodyFatValid();
        // Both references are weights in kilograms. They are scaled by 0.796 for males or 0.724
        // otherwise, then turned into a percentage of weight so they can be compared with
        // getMineralRate. Reaching the higher isInfant-based cut gives level 3, being strictly
        // above the isBodyFatValid-based cut gives level 2, and anything else gives level 1.
        double standardBoneMass = isInfant();


        //骨量率等级
        if(isMale()){
            //男
            if (boneMassRate >= ((standardBoneMass * 0.796d / weight) * 100.0d)) {
                fatMassLevel = 3;
            } else {
                if (boneMassRate > ((standardBodyFat * 0.796d / weight) * 100.0d)) {
                    fatMassLevel = 2;
                } else {
                    fatMassLevel = 1;
                }
            }
        }else {
            //女
            if (boneMassRate >= ((standardBoneMass * 0.724d / weight) * 100.0d)) {
                fatMassLevel = 3;
            } else {
                if (boneMassRate > ((standardBodyFat * 0.724d / weight) * 100.0d)) {
                    fatMassLevel = 2;
                } else {
                    fatMassLevel = 1;
                }
            }
        }

        // Low water with low mineral gives SLENDER, and each higher level moves along the grid,
        // ending with BEEFY at 3 and 3.
        if (hydrationLevel == 1 && fatMassLevel == 1) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER; //苗条型;
        }
        if (hydrationLevel == 1 && fatMassLevel == 2) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN; //精瘦型;
        }
        if (hydrationLevel == 1 && fatMassLevel == 3) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT; //强壮型;
        }
        if (hydrationLevel == 2 && fatMassLevel == 1) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (hydrationLevel == 2 && fatMassLevel == 2) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT; //健美型;
        }
        if (hydrationLevel == 2 && fatMassLevel == 3) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC; //运动员型;
        }
        if (hydrationLevel == 3 && fatMassLevel == 1) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT; //隐形胖子型;
        }
        if (hydrationLevel == 3 && fatMassLevel == 2) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY; //微胖型;
        }
        if (hydrationLevel == 3 && fatMassLevel == 3) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY; //肥胖型;
        }
        return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_INVALID; //无效值
    }


    /**
     * Evaluates a sex-specific regression on age, height, weight and the ratio fields. The female
     * branch calls getBmi, which refreshes those fields; the male branch does not, so it reads
     * whatever the last getBmi call left.
     */
    @Override
    protected double getBodyWaterRate() {
        double bodyWaterRate;

        if (isMale()) {
            //男
            bodyWaterRate = (132.775000f - 0.021500f * age - 0.919000f * height + 0.490700f * weight - 29.011000f * weightRatio + 0.178500f * heightSquaredRatio + 0.384100f * impedanceRatio + 1.730000e-2f * impedanceSquaredRatio);
        } else { //女
            double tmpBwr;
            tmpBwr = (251.074000f + 0.007100f * age - 1.712400f * height + 0.521100f * weight - 63.897000f * weightRatio + 0.417800f * heightSquaredRatio + 0.597900f * impedanceRatio + 6.080000e-2f * impedanceSquaredRatio);
            // This quadratic correction applies only when BMI is at most 16; above that, the
            // multiplier is 1.
            double bmiFactor = (float) (1.868000f - 0.400300f * getBmi() + 2.167000e-2f * getBmi() * getBmi());
            tmpBwr *= getBmi() - 16 > tolerance ? 1.0 : bmiFactor;
            bodyWaterRate = tmpBwr;
        }

        if (isAdultType()) {
            // The adult-type factor is capped at 1, so it can only shrink the rate. For example,
            // height 170 and weight 65 give 1.145 − 0.1984 − 0.1320 = 0.8146.
            double coefficient = (float) (1.145f - 0.001167f * height - 0.002031f * weight);
            if ((coefficient - 1.0 > tolerance)) {
                coefficient = 1.0;
            }
            bodyWaterRate *= coefficient;
        }
        // The final rate is clamped to the range 5 to 70.
        if (bodyWaterRate - 5.0 < tolerance) {
            bodyWaterRate = 5.0;
        } else {
            if (bodyWaterRate - 70 > -tolerance) {
                bodyWaterRate = 70;
            }
        }
        return bodyWaterRate;
    }



    /**
     * Expresses getMineralMass as a percentage of weight; a zero weight gives an infinite or NaN
     * result rather than an exception, because the division is done in double.
     */
    @Override
    protected double getMineralRate() {
        return (getMineralMass() / weight) * 100.0;
    }

    /**
     * Uses BMI bands with inclusive upper bounds of 16, 17.5, 18.5, 24 and 28. For example, BMI
     * 24.0 counts as normal, and 24.01 counts as overnutrition.
     */
    @Override
    protected com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState getNutritionState() {
        double bmi = getBmi();

        // 营养状态判断
        if (bmi <= 16) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION; // 严重营养不良
        } else if (bmi <= 17.5) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION; // 营养不良
        } else if (bmi <= 18.5) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION; // 营养不良
        } else if (bmi <= 24.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL; // 营养正常
        } else if (bmi <= 28.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION; // 营养过剩
        } else {
            return com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION; // 严重营养过剩
        }
    }

    /**
     * The thresholds differ by sex only at the top: severe starts above 42 for women and above 40
     * for men. A BMI of 17.5 or less falls through to LIGHT.
     */
    @Override
    protected com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        double bmi = getBmi();

        // 肥胖等级判断
        if (!isMale()) {
            if (bmi > 42.0) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }
            if (bmi > 30.0) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            }
            if (bmi > 23.5) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            }
            if (bmi > 17.5) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
        } else {
            if (bmi > 40.0) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }
            if (bmi > 30.0) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            }
            if (bmi > 23.5) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            }
            if (bmi > 17.5) {
                return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
        }
        return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
    }

    /**
     * Estimates fat mass in kilograms from a sex-specific regression, applies corrections, then
     * converts the result to a percentage of weight clamped to 5–32.
     */
    @Override
    protected double getWeightScore() {
        double fatMassRate;

        //男
        if (isMale()) {
            double midResult;
            fatMassRate = ((float)(-19.845800f + 0.012000f * age + 0.226200f * height + 1.000000e-4f * weight + 5.639800f * weightRatio - 4.930000e-2f * heightSquaredRatio - 7.350000e-2f * impedanceRatio - 0.002100f * impedanceSquaredRatio));
            // The weight quadratic is used only at or below 50 kg for males, or 30 kg otherwise;
            // above that, the multiplier is 1.
            midResult = (float) (-0.650000f + 0.065640f * weight - 6.545e-4f * weight * weight);
            if (weight - 50.0 > tolerance) {
                midResult = 1.0;
            }
            fatMassRate *= midResult;
        } else {
            double midResult2;
            fatMassRate = (float)(-19.208999f + -4.900000e-3f * age + 0.247300f * height + -5.060000e-2f * weight + 4.349400f * weightRatio + -4.610000e-2f * heightSquaredRatio + -6.250000e-2f * impedanceRatio + -8.100000e-3f * impedanceSquaredRatio);
            midResult2 = (float) (-1.100000f + 0.130000f * weight + -2.000000e-03f * weight * weight);
            if (weight - 30.0 > tolerance) {
                midResult2 = 1.0;
            }
            fatMassRate *= midResult2;
        }

        // Types 2 and 3 each get a height and weight factor with a floor of 1, so these factors
        // can only raise the fat mass. Any other type skips this step.
        if (type == 2) {
            double tmpResult = (float) (1.143f - 1.676e-3f * height + 5.335e-3f * weight - 40.85e-2f * weight / height);
            if (tmpResult - 1.0 < -tolerance) {
                tmpResult = 1.0;
            }

            fatMassRate *= tmpResult;
        } else if (type == 3) {
            double tmpResult = (float) (1.356f - 0.004189f * height + 1.334e-2f * weight - 1.021f * weight / height);
            if (tmpResult - 1.0 < -tolerance) {
                tmpResult = 1.0;
            }

            fatMassRate *= tmpResult;
        }

        // Converts kilograms to percent and clamps the result. For example, 3.2% becomes 5, and
        // 35% becomes 32.
        fatMassRate = (float)(fatMassRate * 100.0 / weight);
        if (fatMassRate - 5.0 < tolerance) {
            fatMassRate = 5.0;
            return fatMassRate;
        }
        if (fatMassRate - 32.0 > -tolerance) {
            fatMassRate = 32;
        }
        return fatMassRate;
    }

    /**
     * Returns water mass minus 20% of weight for males or 28% otherwise, floored at zero. For
     * example, 40 kg of water at 70 kg male weight gives 40 − 14 = 26.
     */
    @Override
    protected double getProteinRate() {
        // 蛋白质率计算
        double proteinMin;
        if (isMale()) {
            proteinMin = weight * 0.2; // 男性基础蛋白质范围
        } else {
            proteinMin = weight * 0.28; // 女性基础蛋白质范围
        }
        double waterMass = getWaterMass();
        if (waterMass > proteinMin) {
            return waterMass - proteinMin;
        } else {
            return 0.0; // 默认值
        }
    }

    /**
     * Converts the getWeightScore percentage back into kilograms. For example, 20% of 70 kg gives
     * 14.
     */
    @Override
    protected double getProteinMass() {
        return (getWeightScore() * weight) / 100;
    }

    /**
     * Computed in float. The adult type is multiplied by 1.1 before the result is clamped to 1–4.
     */
    @Override
    protected double getMuscleRateValue() {
        float tmpMMR;

        if (isMale()) {
            tmpMMR = (float) (-1.2268f + 0.0122f * age + 0.019f * height + 0.0346f * weight - 0.122f * weightRatio - 0.0006f * heightSquaredRatio - 0.0476f * impedanceRatio - 0.0011f * impedanceSquaredRatio);
        } else {
            tmpMMR = (float) (-3.2345f - 0.003f * age + 0.0644f * height - 0.0205f * weight + 0.8513f * weightRatio - 0.011f * heightSquaredRatio - 0.0209f * impedanceRatio - 0.0039f * impedanceSquaredRatio);
        }

        if (isAdultType()) {
            tmpMMR *= 1.1f;
        }

        if (tmpMMR - 1.0f < tolerance) {
            tmpMMR = 1.0f;
        } else if (tmpMMR - 4.0f > -tolerance) {
            tmpMMR = 4.0f;
        }
        return tmpMMR;
    }

    /**
     * Whatever weight is not accounted for by water or by getMuscleRateValue; later methods use
     * this as the mineral mass.
     */
    @Override
    protected double getMineralMass() {
        return weight - getWaterMass() - getMuscleRateValue();
    }

    /**
     * Takes 71% of the mineral mass.
     */
    @Override
    protected double getSkeletalMassValue() {
        double boneRate = getMineralMass() * 0.71;
        return boneRate;
    }

    @Override
    protected int getBodyScore() {
        double bodyScore;
        if (isMale()) {
            // midScore1 is evaluated before the getBmi call on the next line, so it uses the ratio
            // fields left by an earlier getBmi call.
            double midScore1 = (250.728607f + 0.163100f * age + -1.297500f * height + 0.011400f * weight + -85.598396f * weightRatio + 0.443600f * heightSquaredRatio + -0.300700f * impedanceRatio + 0.008200f * impedanceSquaredRatio);
            // This BMI quadratic applies only when BMI is at most 19; above that, the multiplier
            // is 1.
            double midScore2 = (float)(0.003073f - 0.055050f * getBmi() + 5.687000e-3f * getBmi() * getBmi());
            if (getBmi() - 19.0 > tolerance) {
                midScore2 = 1.0;
            }
            bodyScore = midScore1 * midScore2;
        } else {
            double midScore1 = (158.679306f + -0.433600f * age + -0.933600f * height + 0.426300f * weight + -45.243500f * weightRatio + 0.265000f * heightSquaredRatio + 0.733600f * impedanceRatio + -7.860000e-2f * impedanceSquaredRatio);
            double midScore2 = (float)(0.003073f - 0.055050f * getBmi() + 5.687000e-3f * getBmi() * getBmi());
            if (getBmi() - 19.0 > tolerance) {
                midScore2 = 1.0;
            }
            bodyScore = midScore1 * midScore2;
        }
        // The adult-type factor is capped at 1. The score is then clamped to 1–45 and truncated
        // toward zero.
        if (isAdultType()) {
            double tmpScore;
            tmpScore = (float) (1.145f - 1.167e-3f * height - 2.031e-3f * weight);
            bodyScore *= tmpScore - 1.0 > tolerance ? 1.0 : tmpScore;
        }
        double rBodyScore = bodyScore - 1.0 < tolerance ? 1.0 : (bodyScore - 45 > -tolerance ? 45.0 : bodyScore);
        return (int)rBodyScore;
    }

    /**
     * Evaluates a sex-specific regression, then for the adult type multiplies by 0.855 +
     * 0.001167·height + 0.002031·weight when that factor is at least 1. For example, height 170
     * and weight 65 give 1.1854.
     */
    @Override
    protected int getMetabolicAgeScore() {
        double healthScore;
        if (isMale()) {
            healthScore = -167.578 + 0.0045 * age + 1.3266 * height - 0.3181 * weight + 64.7653 * weightRatio - 0.2659 * heightSquaredRatio - 0.1536 * impedanceRatio - 0.0374 * impedanceSquaredRatio;
        } else {
            healthScore = -468.02 + 0.5228 * age + 3.164 * height + 0.4896 * weight + 168.602 * weightRatio - 0.9829 * heightSquaredRatio - 2.3712 * impedanceRatio - 0.1629 * impedanceSquaredRatio;
        }
        if (isAdultType()) {
            double coefficient = 0.001167 * height + 0.855f + 0.002031 * weight;
            healthScore *= coefficient - 1.0 < -tolerance ? 1.0 : coefficient;
        }
        // 限制在45~100之间
        if (healthScore - 45.0 < tolerance) {
            healthScore = 45.0;
        } else if (healthScore - 100.0 > -tolerance) {
            healthScore = 100.0;
        }
        // Adding 0.5 before the int cast rounds the clamped 45–100 score to the nearest integer,
        // with halves rounding up.
        return (int) (healthScore + 0.5);
    }

    /**
     * Returns how far the mineral mass falls short of the isBodyFatValid reference scaled by 0.796
     * or 0.724, as a negative number, or 0 when it does not fall short.
     */
    @Override
    protected double getVisceralScore() {
        double bodyScore;
        double standardBoneMass = isBodyFatValid();
        isInfant();
        double midScale;
        if (isMale()) {
            midScale = 0.796;
        } else {
            midScale = 0.724;
        }
        // Example for a 170 cm male: 56.17 × 0.796 = 44.71, so a mineral mass of 40 returns −4.71.
        double standardBodyScore = standardBoneMass * midScale;
        double boneMassRate = getMineralMass();

        if (boneMassRate < standardBodyScore) {
            bodyScore = boneMassRate - standardBodyScore;
            return bodyScore;
        } else {
            bodyScore = 0.0;
            return bodyScore;
        }
    }

    /**
     * Returns how far weight lies outside 90%–110% of getIdealWeight: positive above the band,
     * negative below it, and 0 inside it.
     */
    @Override
    protected double getWeightTarget() {
        // 体重目标计算
        double targetWeight;
        // Example: with an ideal weight of 61.41, the upper edge is 67.55, so a weight of 70
        // returns 2.45.
        if (weight - getIdealWeight() * 1.1f > tolerance) {
            targetWeight = weight - getIdealWeight() * 1.1f;
        } else if (weight - getIdealWeight() * 0.9f < -tolerance) {
            targetWeight = weight - getIdealWeight() * 0.9f;
        } else {
            targetWeight = 0;
        }
        return targetWeight; // 体重与正常范围边界之差，范围内为0
    }

    /**
     * Evaluates a linear formula in age, height, weight and weight over height squared, with an
     * optional adult-type factor. The result is clamped to 400–3500 and rounded half up.
     */
    @Override
    protected int getBodyAge() {
        int bodyAge;
        if (isMale()) {
            // Example for a non-adult male aged 30, 170 cm, 65 kg: 6.726 − 149.952 + 1061.174 +
            // 650.839 − 0.832 = 1567.95, which rounds to 1568.
            double mid2 = (6.726 - 4.9984 * age + 6.2422 * height + 10.0129 * weight - 370.0371 * weight / height / height);
            if (isAdultType()) {
                double tmpScore = (1.097000f - 0.000471f * height + 0.001594f * weight - 15.940000e-2f * weight / height);
                // The adult factor is ignored (set to 1) when it is below 1 or when weight is at
                // most 30.
                if ((tmpScore - 1.0 < -tolerance) || (weight - 30.0 < tolerance)) {
                    tmpScore = 1.0;
                }

                mid2 *= tmpScore;
            }
            mid2 = mid2 < 400 ? 400 : mid2;
            bodyAge = (int) ((mid2 > 3500 ? 3500 : mid2) + 0.5);

            return bodyAge;
        } else {
            double mid1 = (-159.2842 - 4.9984 * age + 6.2422 * height + 10.0129 * weight - 403.6723 * weight / height / height);
            if (isAdultType()) {
                double tmpScore = (1.097000f - 0.000471f * height + 1.594000e-3f * weight - 15.940000e-2f * weight / height);
                if ((tmpScore - 1.0 < -tolerance) || (weight - 30.0 < tolerance)) {
                    tmpScore = 1.0;
                }
                mid1 *= tmpScore;
            }
            mid1 = mid1 < 400 ? 400 : mid1;
            mid1 = mid1 > 3500 ? 3500 : mid1;
            bodyAge = (int) (mid1 + 0.5);
            return bodyAge;
        }
    }

    /**
     * Converts the getMuscleRate percentage into kilograms of weight.
     */
    @Override
    protected double getVisceralRate() {
        double visceralFatRate = getMuscleRate() * weight / 100;
        return visceralFatRate;
    }

    /**
     * Evaluates a sex-specific regression that also uses impedance and height divided by age; an
     * age of zero makes that term infinite, because the division is done in double.
     */
    @Override
    protected double getMuscleRate() {
        double muscleRate;


        if (isMale()) {
            double term1 = (-46.338100f + 0.164200f * age + 0.613000f * height + 0.128800f * weight + 1.000000e-3f * impedance + height * 0.151700f / age + 9.672200f * weightRatio + -0.110000f * heightSquaredRatio + -0.612700f * impedanceRatio + -0.017500f * impedanceSquaredRatio);
            // This weight quadratic is used only at or below 40 kg for males, or 50 kg otherwise.
            double term2 = (float)(0.040910f + 0.042090f * weight - 4.545e-4f * weight * weight);
            if (weight - 40.0 > tolerance) {
                term2 = 1.0;
            }
            muscleRate = term1 * term2;
        } else {
            double term1 = (-82.785500f + 0.371400f * age + 0.752800f * height + 0.228600f * weight + -8.000000e-4f * impedance + height * 0.902900f / age + 20.803200f * weightRatio + -0.172500f * heightSquaredRatio + -1.121400f * impedanceRatio + -3.890000e-2f * impedanceSquaredRatio);
            double term2 = (float)(-0.797500f + 0.067250f * weight - 6.25e-4f * weight * weight);
            if (weight - 50.0 > tolerance) {
                term2 = 1.0;
            }
            muscleRate = term1 * term2;
        }
        if (isAdultType()) {
            double tmpScore = (float)(1.361000f - 0.003181f * height + 1.134000e-2f * weight - 1.346000f * weight / height);
            // The adult-type factor is applied only when it is at least 1 and weight is above 30.
            if ((tmpScore - 1.0 < -tolerance) || (weight - 30.0 < tolerance)) {
                tmpScore = 1.0;
            }
            muscleRate *= tmpScore;
        }

        // Converts the result to a percentage of weight, computed in float and clamped to 20–85.
        double rMuscleRate = (float) (100 * muscleRate / weight);
        if (rMuscleRate - 20.0 < tolerance) {
            rMuscleRate = 20.0;
        } else if (rMuscleRate - 85.0 > -tolerance) {
            rMuscleRate = 85.0;
        }

        return rMuscleRate;
    }

    /**
     * Has the same structure as getBoneMass but uses factors of 0.796 and 0.724. For example, a
     * non-adult male of 170 cm gets {0, 42.56, 55.21, 82.82}. getFatMassRange converts this array
     * with toPercentOfWeight.
     */
    @Override
    protected double[] getBoneRange() {
        double heightM = height / 100.0;
        double adjustment = isAdultType() ? 1.0 : 0.0; // 根据年龄组调整

        // 基础骨量范围（根据身高和性别）
        double baseMin = 18.5 * (heightM * heightM);
        double baseMax = (heightM * heightM) * (24.0 + adjustment);

        // 性别调整系数
        double genderFactor = isMale() ? 0.796 : 0.724; // 男性骨量高于女性

        // 调整后的范围
        double min = baseMin * genderFactor;
        double max = baseMax * genderFactor;

        return new double[] {0.0, min, max, max * 1.5}; // 最右侧范围为正常范围的1.5倍
    }

    /**
     * Example: weight 60 gives {0, 8.4, 10.2, 15.3}.
     */
    @Override
    protected double[] getMineralRange() {
        double mineralMax = weight * 0.17; // 理论最大矿物质
        return new double[] {0.0, 0.14 * weight, mineralMax, mineralMax * 1.5};
    }

    @Override
    protected double[] getSkeletalRange() {
        return new double[] {0.0, 14.0, 17.0, 25.5};
    }

    @Override
    protected double[] getWaterRangeStandard() {
        double min = 54.1;
        double max = 66;
        double extremeMax = 99;
        return new double[] {0.0, min, max, extremeMax}; // 标准范围[下限, 正常下限, 正常上限, 上限] %
    }

    /**
     * The fixed bands are 7–15 for males and 11–17 otherwise. The adult type scales both bounds by
     * 0.8, giving 5.6–12 for males.
     */
    @Override
    protected double[] getBodyWaterThresholds() {
        double min;
        double max;
        if (isMale()) {
            min = 7.0;
            max = 15.0;
        } else {
            min = 11.0;
            max = 17.0;
        }

        if (isAdultType()) {
            min *= 0.8f;
            max *= 0.8f;
        }
        return new double[] {0.0, min, max, max * 1.5};
    }

    /**
     * The normal band is 10–20% of weight for males and 18–28% otherwise. For example, a 60 kg
     * female gets {0, 10.8, 16.8, 25.2}.
     */
    @Override
    protected double[] getFatRangeStandard() {
        double min;
        double max;

        if (isMale()) {
            min = weight * 0.1;
            max =  weight * 0.2;
        } else {
            min = weight * 0.18;
            max =  weight * 0.28;
        }
        return new double[] {0.0, min, max, max * 1.5};
    }

    /**
     * Ideal weight is BMI 21.25 (or 21.75 for the adult type) times height in metres squared. For
     * example, 170 cm gives 2.89 × 21.25 = 61.41.
     */
    @Override
    protected double getIdealWeight() {
        double heightM = height / 100.0;
        double adjustment = isAdultType() ? 1.0 : 0.0;
        return heightM * heightM * (adjustment + 42.5) * 0.5;
    }

    /**
     * Returns weight minus getWaterMass.
     */
    @Override
    protected double getSkeletalMuscleTarget() {
        return weight - getWaterMass();
    }

    /**
     * Passes getBoneRange through toPercentOfWeight.
     */
    @Override
    protected double[] getFatMassRange() {
        return toPercentOfWeight(getBoneRange());
    }

    /**
     * Passes getBoneMass through toPercentOfWeight.
     */
    @Override
    protected double[] getMuscleRangeStandard() {
        return toPercentOfWeight(getBoneMass());
    }

    /**
     * Returns the weight band for BMI 18.5 up to 24 (or 25 for the adult type). For example, 170
     * cm gives {0, 53.47, 69.36, 104.04}.
     */
    @Override
    protected double[] getHealthyWeightRange() {
        double heightM = height / 100.0;
        double adjustment = isAdultType() ? 1.0 : 0.0;

        double baseMin = 18.5 * (heightM * heightM);
        double baseMax = (heightM * heightM) * (24.0 + adjustment);

        return new double[] {0.0, baseMin, baseMax, baseMax * 1.5};
    }

    @Override
    protected double[] getBoneMassThresholds() {
        return new double[] {0.0, 10, 14, 21};
    }

    /**
     * Besides returning weight × 10000 / height², this method rewrites the four ratio fields that
     * most regression methods read, so it must run after the inputs change and before those
     * methods are used.
     */
    @Override
    public double getBmi() {
        double baseBmi = (weight * 10000.0) / (height * height);
        // Operands are cast to double before dividing, so a zero weight, height or age gives
        // infinite or NaN ratios instead of throwing an exception.
        weightRatio = (double)height / (double)weight;
        heightSquaredRatio = (double)(height * height) / (double)weight;
        impedanceRatio = (double)(age * weight) / (double)height;
        impedanceSquaredRatio = (double)(weight * weight) / (double)age;

        return baseBmi;
    }

    /**
     * Returns the water rate times 0.72 for males or 0.6 otherwise, times 0.8 for the adult type,
     * with a floor of 3. For example, a rate of 55 for a male gives 39.6.
     */
    @Override
    protected double getBmrScore() {
        double waterRate = getBodyWaterRate();
        if (waterRate == -1) {
            return -1.0;
        }

        double coefficient;
        if(isMale()){
            coefficient = 0.72;
        }else {
            coefficient = 0.6;
        }

        double bmrScore = waterRate * coefficient;

        if (isAdultType()) {
            bmrScore *= 0.8f;
        }

        bmrScore = (bmrScore - 3.0 < tolerance) ? 3.0 : bmrScore;

        return bmrScore;
    }

    /**
     * Expresses getSkeletalMassValue as a percentage of weight.
     */
    @Override
    protected double getLeanBodyScore() {
        double leanBodyMass = getSkeletalMassValue();
        double ratio = leanBodyMass / weight * 100.0;
        return ratio;
    }

    /**
     * Fixed bands in the same four-element form as the other ranges: 10–20 for males and 18–28
     * otherwise.
     */
    @Override
    protected double[] getProteinRange() {
        double min;
        double max;

        if (isMale()) {
            min = 10.0;
            max = 20;
        } else {
            min = 18.0;
            max = 28.0;
        }
        return new double[] {0.0, min, max, max * 1.5}; // 标准范围[0, 正常下限, 正常上限, 上限]
    }

}
