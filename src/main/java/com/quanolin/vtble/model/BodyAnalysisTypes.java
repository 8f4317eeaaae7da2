/*
 * Mutable result bean that a calculator fills through its setters and the SDK reads through its
 * getters. ScaleDevice reads a subset of the getters and sends them under different JSON names.
 * Every field starts at 0 or null, and reset returns the object to that state. Array setters keep
 * the caller's array itself, so the same array is shared both ways. The nested enums give names to
 * the numbers for body shape, obesity level and nutrition state.
 */
package com.quanolin.vtble.model;

import com.quanolin.vtble.body.BodyMetricsCalculator3;

/**
 * The result of a body-composition calculation: status and error codes, the measured and computed
 * values, and the reference ranges. A new result holds error and status code 0.
 */
public class BodyAnalysisTypes {
    /**
     * ScaleDevice's outgoing code depends on statusCode alone, not on this field.
     */
    private int errorCode;
    /**
     * ScaleDevice sends the report under code 201 only while this is 0; any other value, such as
     * 3, becomes the code itself.
     */
    private int statusCode;
    private int dataSource;
    private int type;
    /**
     * A whole number, unlike age and weight, which are doubles.
     */
    private int height;
    /**
     * ScaleDevice sends each of these ints as a JSON number: obesityLevel under its own name,
     * nutritionState as stateOfNutrition, bodyShape as bodyShape, healthScore as score and bodyAge
     * as ageOfBody.
     */
    private int obesityLevel;
    private int nutritionState;
    private int bodyShape;
    private int healthScore;
    private int bodyAge;
    /**
     * Sent to the app as bmr, not as an age.
     */
    private int metabolicAge;
    /**
     * Sent as levelOfVisceralFat for subtypes below 19.
     */
    private int bodyScore;
    private double age;
    /**
     * ScaleDevice's report uses the weight it decoded itself, not this field.
     */
    private double weight;
    private double bmi;
    private double impedance;
    private double idealWeight;
    private double standardWeight;
    /**
     * ScaleDevice sends this as ratioOfFat.
     */
    private double bodyWaterRate;
    private double waterMass;
    /**
     * ScaleDevice sends this as ratioOfWater.
     */
    private double muscleRate;
    private double visceralRate;
    /**
     * ScaleDevice sends this as weightOfBone.
     */
    private double muscleRateValue;
    /**
     * ScaleDevice sends this as ratioOfMuscle.
     */
    private double mineralRate;
    private double mineralMass;
    private double proteinMass;
    /**
     * ScaleDevice sends this as ratioOfProtein.
     */
    private double weightScore;
    private double bmrScore;
    private double skeletalMuscleTarget;
    private double leanBodyScore;
    private double weightTarget;
    private double skeletalMassValue;
    private double proteinRate;
    /**
     * Sent as levelOfVisceralFat for subtypes 19 and above, after a cast to int.
     */
    private double visceralScore;
    private BodyMetricsCalculator3.HeartRateZone heartRateZone;
    private int[] scoreThresholds;
    /**
     * Like every array here, it holds whatever reference its setter was given, not a copy.
     */
    private double[] standardWeightRange;
    private double[] bmiThresholds;
    private double[] healthyWeightRange;
    private double[] bmiStandards;
    private double[] proteinRange;
    private double[] fatRangeStandard;
    private double[] waterRangeStandard;
    private double[] muscleMass;
    private double[] fatMassRange;
    private double[] boneRange;
    private double[] skeletalRange;
    private double[] mineralRange;
    private double[] visceralFatRange;
    private double[] boneMassThresholds;
    private double[] bodyWaterThresholds;
    private double[] muscleRangeStandard;
    private double[] boneMass;
    private double[] basalMetabolism;
    private double[] bodyWaterRange;
    private double[] segmentScores;

    /**
     * Clears every value back to what a new result holds.
     */
    public void reset() {
        // Numbers go back to 0, not to the -10000 that ScaleDevice leaves out. So a field that a
        // calculator leaves unset after reset is sent to the app as 0.
        errorCode = 0;
        statusCode = 0;
        dataSource = 0;
        type = 0;
        height = 0;
        obesityLevel = 0;
        nutritionState = 0;
        bodyShape = 0;
        healthScore = 0;
        bodyAge = 0;
        metabolicAge = 0;
        bodyScore = 0;
        age = 0;
        weight = 0;
        bmi = 0;
        impedance = 0;
        idealWeight = 0;
        standardWeight = 0;
        bodyWaterRate = 0;
        waterMass = 0;
        muscleRate = 0;
        visceralRate = 0;
        muscleRateValue = 0;
        mineralRate = 0;
        mineralMass = 0;
        proteinMass = 0;
        weightScore = 0;
        bmrScore = 0;
        skeletalMuscleTarget = 0;
        leanBodyScore = 0;
        weightTarget = 0;
        skeletalMassValue = 0;
        proteinRate = 0;
        visceralScore = 0;
        // Arrays and the heart rate zone are released rather than emptied, so their getters return
        // null until they are set again.
        heartRateZone = null;
        scoreThresholds = null;
        standardWeightRange = null;
        bmiThresholds = null;
        healthyWeightRange = null;
        bmiStandards = null;
        proteinRange = null;
        fatRangeStandard = null;
        waterRangeStandard = null;
        muscleMass = null;
        fatMassRange = null;
        boneRange = null;
        skeletalRange = null;
        mineralRange = null;
        visceralFatRange = null;
        boneMassThresholds = null;
        bodyWaterThresholds = null;
        muscleRangeStandard = null;
        boneMass = null;
        basalMetabolism = null;
        bodyWaterRange = null;
        segmentScores = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getObesityLevel() {
        return obesityLevel;
    }

    public void setObesityLevel(int obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    public int getNutritionState() {
        return nutritionState;
    }

    public void setNutritionState(int nutritionState) {
        this.nutritionState = nutritionState;
    }

    /**
     * An int, not a BodyShape; BodyShape gives names to these numbers through its value field.
     */
    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public int getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getMetabolicAge() {
        return metabolicAge;
    }

    public void setMetabolicAge(int metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setAge(double age) {
        this.age = age;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public double getIdealWeight() {
        return idealWeight;
    }

    public void setIdealWeight(double idealWeight) {
        this.idealWeight = idealWeight;
    }

    public void setStandardWeight(double standardWeight) {
        this.standardWeight = standardWeight;
    }

    public double getBodyWaterRate() {
        return bodyWaterRate;
    }

    public void setBodyWaterRate(double bodyWaterRate) {
        this.bodyWaterRate = bodyWaterRate;
    }

    public void setWaterMass(double waterMass) {
        this.waterMass = waterMass;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setVisceralRate(double visceralRate) {
        this.visceralRate = visceralRate;
    }

    public double getMuscleRateValue() {
        return muscleRateValue;
    }

    public void setMuscleRateValue(double muscleRateValue) {
        this.muscleRateValue = muscleRateValue;
    }

    public double getMineralRate() {
        return mineralRate;
    }

    public void setMineralRate(double mineralRate) {
        this.mineralRate = mineralRate;
    }

    public double getMineralMass() {
        return mineralMass;
    }

    public void setMineralMass(double mineralMass) {
        this.mineralMass = mineralMass;
    }

    public void setProteinMass(double proteinMass) {
        this.proteinMass = proteinMass;
    }

    public double getWeightScore() {
        return weightScore;
    }

    public void setWeightScore(double weightScore) {
        this.weightScore = weightScore;
    }

    public void setBmrScore(double bmrScore) {
        this.bmrScore = bmrScore;
    }

    public void setSkeletalMuscleTarget(double skeletalMuscleTarget) {
        this.skeletalMuscleTarget = skeletalMuscleTarget;
    }

    public void setLeanBodyScore(double leanBodyScore) {
        this.leanBodyScore = leanBodyScore;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }

    public void setSkeletalMassValue(double skeletalMassValue) {
        this.skeletalMassValue = skeletalMassValue;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    /**
     * ScaleDevice casts this to int, which drops the fraction, so 7.8 becomes 7.
     */
    public double getVisceralScore() {
        return visceralScore;
    }

    public void setVisceralScore(double visceralScore) {
        this.visceralScore = visceralScore;
    }

    public BodyMetricsCalculator3.HeartRateZone getHeartRateZone() {
        return heartRateZone;
    }

    public void setHeartRateZone(BodyMetricsCalculator3.HeartRateZone heartRateZone) {
        this.heartRateZone = heartRateZone;
    }

    public void setScoreThresholds(int[] scoreThresholds) {
        this.scoreThresholds = scoreThresholds;
    }

    /**
     * Returns the stored array itself: a change made through it shows in this object and in the
     * array that was given to the setter.
     */
    public double[] getStandardWeightRange() {
        return standardWeightRange;
    }

    /**
     * Keeps the given reference, so later changes to that array show here too.
     */
    public void setStandardWeightRange(double[] standardWeightRange) {
        this.standardWeightRange = standardWeightRange;
    }

    public double[] getBmiThresholds() {
        return bmiThresholds;
    }

    public void setBmiThresholds(double[] bmiThresholds) {
        this.bmiThresholds = bmiThresholds;
    }

    public void setHealthyWeightRange(double[] healthyWeightRange) {
        this.healthyWeightRange = healthyWeightRange;
    }

    public void setBmiStandards(double[] bmiStandards) {
        this.bmiStandards = bmiStandards;
    }

    public void setProteinRange(double[] proteinRange) {
        this.proteinRange = proteinRange;
    }

    public double[] getFatRangeStandard() {
        return fatRangeStandard;
    }

    public void setFatRangeStandard(double[] fatRangeStandard) {
        this.fatRangeStandard = fatRangeStandard;
    }

    public void setWaterRangeStandard(double[] waterRangeStandard) {
        this.waterRangeStandard = waterRangeStandard;
    }

    public void setMuscleMass(double[] muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setFatMassRange(double[] fatMassRange) {
        this.fatMassRange = fatMassRange;
    }

    public void setBoneRange(double[] boneRange) {
        this.boneRange = boneRange;
    }

    public void setSkeletalRange(double[] skeletalRange) {
        this.skeletalRange = skeletalRange;
    }

    public void setMineralRange(double[] mineralRange) {
        this.mineralRange = mineralRange;
    }

    public void setVisceralFatRange(double[] visceralFatRange) {
        this.visceralFatRange = visceralFatRange;
    }

    public void setBoneMassThresholds(double[] boneMassThresholds) {
        this.boneMassThresholds = boneMassThresholds;
    }

    public void setBodyWaterThresholds(double[] bodyWaterThresholds) {
        this.bodyWaterThresholds = bodyWaterThresholds;
    }

    public void setMuscleRangeStandard(double[] muscleRangeStandard) {
        this.muscleRangeStandard = muscleRangeStandard;
    }

    public void setBoneMass(double[] boneMass) {
        this.boneMass = boneMass;
    }

    /**
     * The stored array itself is returned, shared with the setter's caller.
     */
    public double[] getBasalMetabolism() {
        return basalMetabolism;
    }

    public void setBasalMetabolism(double[] basalMetabolism) {
        this.basalMetabolism = basalMetabolism;
    }

    public void setBodyWaterRange(double[] bodyWaterRange) {
        this.bodyWaterRange = bodyWaterRange;
    }

    public void setSegmentScores(double[] segmentScores) {
        this.segmentScores = segmentScores;
    }

    /**
     * INVALID (-1) where no value could be computed.
     */
    public enum BodyShape {
        VT_BODY_SHAPE_INVALID(-1),
        VT_BODY_SHAPE_ERROR(0),
        VT_BODY_SHAPE_SLENDER(1),
        VT_BODY_SHAPE_LEAN(2),
        VT_BODY_SHAPE_WELL_BUILT(3),
        VT_BODY_SHAPE_SLIM(4),
        VT_BODY_SHAPE_FIT(5),
        VT_BODY_SHAPE_ATHLETIC(6),
        VT_BODY_SHAPE_HIDDEN_FAT(7),
        VT_BODY_SHAPE_CHUBBY(8),
        VT_BODY_SHAPE_BEEFY(9);

        /**
         * The number a constant stands for, which is not its ordinal: INVALID comes first with -1,
         * so SLENDER has ordinal 2 but value 1.
         */
        public final int value;

        BodyShape(int value) {
            this.value = value;
        }
    }

    /**
     * INVALID (-1) where no value could be computed.
     */
    public enum ObesityLevel {
        VT_OBESITY_LEVEL_INVALID(-1),
        VT_OBESITY_LEVEL_LIGHT(0),
        VT_OBESITY_LEVEL_NORMAL(1),
        VT_OBESITY_LEVEL_OVERWEIGHT(2),
        VT_OBESITY_LEVEL_MILD(3),
        VT_OBESITY_LEVEL_MODERATE(4),
        VT_OBESITY_LEVEL_SEVERE(5);

        /**
         * Use value, not ordinal(): LIGHT has ordinal 1 and value 0, and SEVERE has ordinal 6 and
         * value 5.
         */
        public final int value;

        ObesityLevel(int value) {
            this.value = value;
        }
    }

    /**
     * INVALID (-1) where no value could be computed.
     */
    public enum NutritionState {
        VT_NUTRITRUE_STATE_INVALID(-1),
        VT_NUTRITRUE_STATE_ERROR(0),
        VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION(1),
        VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION(2),
        VT_NUTRITRUE_STATE_MALNUTRITION(3),
        VT_NUTRITRUE_STATE_NORMAL(4),
        VT_NUTRITRUE_STATE_OVERNUTRITION(5),
        VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION(6);

        /**
         * As in the other enums, value is the ordinal minus one: NORMAL has ordinal 5 and value 4.
         */
        public final int value;

        NutritionState(int value) {
            this.value = value;
        }
    }
}
