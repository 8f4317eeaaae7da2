/*
 * Estimates body composition figures from the inherited weight, height, age, sex test and type
 * fields, overriding the base class's estimator hooks. Almost every figure is built from getBmi()
 * and getBodyWaterRate(). The water, mineral and muscle masses scale those rates by weight,
 * getMuscleRate() subtracts the water rate, and getMineralRate() builds on getMuscleRate(); the
 * shape, score and age methods then classify the results. Each getter reads the fields as they are
 * at call time and caches nothing, so a changed formula ripples into every method downstream of
 * it. getInstance() hands out one shared instance.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;

public class BodyMetricsCalculator extends BodyMetricsCalculator3 {
    /**
     * Shared instance; null until the first getInstance() call stores one.
     */
    protected static BodyMetricsCalculator instance2;

    /**
     * Lazily creates the instance on the first call and returns that same object afterwards, so
     * field values set through it are seen by every caller.
     */
    public static BodyMetricsCalculator getInstance() {
        BodyMetricsCalculator bodyMetricsCalculator = instance2;
        if (bodyMetricsCalculator != null) {
            return bodyMetricsCalculator;
        }
        BodyMetricsCalculator bodyMetricsCalculator2 = new BodyMetricsCalculator();
        instance2 = bodyMetricsCalculator2;
        return bodyMetricsCalculator2;
    }

    /**
     * Blends real age with an age implied by composition: lean mass per body surface area and the
     * water rate are each measured against a sex-specific centre and spread, and the two results
     * are averaged.
     */
    @Override
    protected int getMetabolicAge() {
        double weight = this.weight;
        double height = this.height;
        // Body surface area
        double pow = Math.pow(weight, 0.444f) * Math.pow(height, 0.663f) * 88.83f / 10000.0d;
        double metricsMoisture = getBodyWaterRate();
        // Weight minus the part given by getBodyWaterRate(); 70 kg at a rate of 20 leaves 56.
        double leanMass = (1.0d - metricsMoisture / 100.0d) * weight;
        double factor = 0.1f;
        double leanDeviation;
        double fatDeviation;
        if (isMale()) {
            leanDeviation = (34.668f - leanMass / pow) / 0.1f;
            fatDeviation = (metricsMoisture - 10.74f) / 0.2589f;
            // Males give the composition age a 0.2 weight and real age 0.8; females keep 0.1 and
            // 0.9. The int cast truncates toward zero.
            factor = 0.2f;
        } else {
            leanDeviation = (28.746f - leanMass / pow) / 0.032f;
            fatDeviation = (metricsMoisture - 21.99f) / 0.097f;
        }
        // Weighted blend of the real age and the age derived from the body composition
        return (int) ((1.0d - factor) * this.age + factor * (leanDeviation + fatDeviation) / 2.0d);
    }

    /**
     * Linear formula whose coefficients are chosen by sex and one of four age bands, divided by
     * 108 for males and 93 for females, then truncated. Male, age 30, weight 70, height 175:
     * 1130*70 + 175*16 = 81900, plus 90100 = 172000, over 108 gives 1592.
     */
    @Override
    protected int getBodyAge() {
        double age = this.age;
        int weightFactor;
        int heightFactor;
        int bandConstant;
        int divisor;
        if (isMale()) {
            if (age <= 17.0d) {
                weightFactor = 166;
                heightFactor = 77;
                bandConstant = 57200;
            } else if (age > 17.0d && age <= 29.0d) {
                weightFactor = 154;
                heightFactor = 27;
                bandConstant = 71700;
            } else if (age > 29.0d && age <= 59.0d) {
                weightFactor = 113;
                heightFactor = 16;
                bandConstant = 90100;
            } else {
                weightFactor = 88;
                heightFactor = 1128;
                bandConstant = 107100;
            }
            divisor = 108;
        } else {
            if (age <= 17.0d) {
                weightFactor = 74;
                heightFactor = 482;
                bandConstant = 21700;
            } else if (age > 17.0d && age <= 29.0d) {
                weightFactor = 133;
                heightFactor = 334;
                bandConstant = 3500;
            } else if (age > 29.0d && age <= 59.0d) {
                weightFactor = 87;
                heightFactor = 25;
                bandConstant = 86500;
            } else {
                weightFactor = 92;
                heightFactor = 637;
                bandConstant = 30200;
            }
            divisor = 93;
        }
        double sum = (weightFactor * 10) * this.weight + this.height * heightFactor;
        // Ages below 60 add the band constant and older ages subtract it; an age above 59 and
        // below 60, if fractional, uses the last band's factors yet still adds.
        double adjusted = this.age < 60.0d ? sum + bandConstant : sum - bandConstant;
        return (int) (adjusted / divisor);
    }

    /**
     * Classifies getBodyWaterRate() and getMineralRate() each as 1, 2 or 3 against sex and age
     * reference bands, then maps the pair onto nine shapes.
     */
    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        // The fat band reads getBodyWaterRate(), not a separate fat value.
        double fatRate = getBodyWaterRate();
        // The muscle band reads getMineralRate(); the adult bands split only at age 18.
        double muscleRate = getMineralRate();
        double age = this.age;
        // 1 = below, 2 = within, 3 = above the reference range
        int fatClass;
        if (isMale()) {
            if (age <= 18.0d) {
                fatClass = fatRate < 9.0d ? 1 : (fatRate >= 9.0d && fatRate <= 21.0d ? 2 : 3);
            } else if (age > 18.0d && age <= 40.0d) {
                fatClass = fatRate < 10.0d ? 1 : (fatRate >= 10.0d && fatRate <= 21.0d ? 2 : 3);
            } else if (age > 40.0d && age <= 60.0d) {
                fatClass = fatRate < 11.0d ? 1 : (fatRate >= 11.0d && fatRate <= 22.0d ? 2 : 3);
            } else {
                fatClass = fatRate < 13.0d ? 1 : (fatRate >= 13.0d && fatRate <= 24.0d ? 2 : 3);
            }
        } else if (age <= 18.0d) {
            fatClass = fatRate < 19.0d ? 1 : (fatRate >= 19.0d && fatRate <= 33.0d ? 2 : 3);
        } else if (age > 18.0d && age <= 40.0d) {
            fatClass = fatRate < 20.0d ? 1 : (fatRate >= 20.0d && fatRate <= 34.0d ? 2 : 3);
        } else if (age > 40.0d && age <= 60.0d) {
            fatClass = fatRate < 21.0d ? 1 : (fatRate >= 21.0d && fatRate <= 35.0d ? 2 : 3);
        } else {
            fatClass = fatRate < 22.0d ? 1 : (fatRate >= 22.0d && fatRate <= 36.0d ? 2 : 3);
        }
        int muscleClass;
        if (isMale()) {
            if (age <= 18.0d) {
                muscleClass = muscleRate < 30.0d ? 1 : (muscleRate >= 30.0d && muscleRate <= 75.0d ? 2 : 3);
            } else {
                muscleClass = muscleRate < 25.0d ? 1 : (muscleRate >= 25.0d && muscleRate <= 55.0d ? 2 : 3);
            }
        } else if (age <= 18.0d) {
            muscleClass = muscleRate < 25.0d ? 1 : (muscleRate >= 25.0d && muscleRate <= 65.0d ? 2 : 3);
        } else {
            muscleClass = muscleRate < 20.0d ? 1 : (muscleRate >= 20.0d && muscleRate <= 55.0d ? 2 : 3);
        }
        // The row is the fat class and the column the muscle class, so 2 and 3 give ATHLETIC.
        // Every ternary above yields 1, 2 or 3, and NaN fails both comparisons and lands on 3, so
        // the ERROR fallback is not reached.
        return (fatClass == 1 && muscleClass == 1) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER : (fatClass == 1 && muscleClass == 2) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN : (fatClass == 1 && muscleClass == 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT : (fatClass == 2 && muscleClass == 1) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM : (fatClass == 2 && muscleClass == 2) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT : (fatClass == 2 && muscleClass == 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC : (fatClass == 3 && muscleClass == 1) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT : (fatClass == 3 && muscleClass == 2) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY : (fatClass == 3 && muscleClass == 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY : BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    /**
     * Weight times the share not counted by getBodyWaterRate(): 80 at a rate of 20 gives 64.
     */
    @Override
    protected double getSkeletalMuscleTarget() {
        return (this.weight * (100.0d - getBodyWaterRate())) / 100.0d;
    }

    @Override
    protected double getProteinRate() {
        double age = this.age;
        // Reference percent chosen by sex and age band, applied to weight and compared with
        // getWaterMass().
        double percent = 17.0d;
        if (isMale()) {
            if (age >= 10.0d && age <= 17.0d) {
                percent = 17.0d;
            } else if (age > 17.0d && age <= 30.0d) {
                percent = 18.0d;
            } else if (age > 30.0d && age <= 40.0d) {
                percent = 18.4f;
            } else if (age > 40.0d && age <= 60.0d) {
                percent = 19.0d;
            } else {
                // Ages over 60 land here, and so do ages under 10, which fail the first test's
                // lower bound; the female chain behaves the same way with 24.4.
                percent = 19.4f;
            }
        } else if (age >= 10.0d && age <= 17.0d) {
            percent = 22.0d;
        } else if (age > 17.0d && age <= 30.0d) {
            percent = 23.0d;
        } else if (age > 30.0d && age <= 40.0d) {
            percent = 23.4f;
        } else if (age > 40.0d && age <= 60.0d) {
            percent = 24.0d;
        } else {
            percent = 24.4f;
        }
        double reference = (percent * this.weight) / 100.0d;
        double excess = getWaterMass() - reference;
        // Only the excess of water mass over the reference is returned, never below 0. Male, age
        // 35, weight 80: 18.4% gives 14.72, so a water mass of 16 leaves about 1.28.
        return excess < 0.0d ? 0.0d : excess;
    }

    /**
     * Ideal weight from a target BMI of 24.2 for males and 20 for females, with height taken in
     * centimetres. Female, height 165: 20*27225/10000 = 54.45.
     */
    @Override
    protected double getIdealWeight() {
        double maleBmi = isMale() ? 24.2f : 0.0d;
        double idealBmi = !isMale() ? 20.0d : maleBmi;
        double height = this.height;
        return idealBmi * height * height / 10000.0d;
    }

    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        // Percent over or under getIdealWeight(). Female, height 165, weight 63: 8.55/54.45 is
        // about 15.7%, just past 15, so OVERWEIGHT.
        double percent = (this.weight - getIdealWeight()) / getIdealWeight() * 100.0d;
        // INVALID is reached only when the percent is NaN, as with zero weight and zero height.
        return percent < -15.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT : percent <= 15.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL : percent <= 32.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT : percent <= 52.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD : percent <= 74.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE : percent > 74.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE : BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * Score from BMI squared and age, then adjusted by how getBodyWaterRate() compares with it;
     * never below 1.
     */
    @Override
    protected int getBodyScore() {
        int factor;
        int offset;
        if (isMale()) {
            factor = 15;
            offset = 90000;
        } else {
            factor = 18;
            offset = 0;
        }
        // The product is truncated to a whole number before the age term is added. Female, BMI 20,
        // age 30: 720000 + 45000 = 765000, so score is 7.65.
        double product = (int) (getBmi() * 100.0d * getBmi() * factor);
        double sum = product + this.age * 1500.0d - offset;
        // Sums below zero give a score of 0.
        double score = sum >= 0.0d ? sum / 100000.0d : 0.0d;
        double metricsMoisture = getBodyWaterRate();
        // Water rate minus score, both times ten. With score 7.65, a rate of 8 gives 3.5 and a
        // rate of 18 gives 103.5.
        double difference = metricsMoisture * 10.0d - score * 10.0d;
        int result;
        if (metricsMoisture >= 25.6d) {
            result = (int) score;
        } else if (difference >= 0.0d && difference <= 10.0d) {
            result = (int) (score - 1.0d);
        } else if (difference > 10.0d) {
            result = (int) score;
        } else {
            // A rate below the score uses the rate itself: 5 gives 4.
            result = (int) (Math.floor(metricsMoisture) - 1.0d);
        }
        // Clamps to a minimum of 1, covering zero and negative results.
        return result < 1 ? 1 : result;
    }

    /**
     * Returns the negative shortfall of getMineralMass() below a share of weight, otherwise 0. The
     * share is 0.3 or 0.25 for males and 0.25 or 0.2 for females, the larger one for under-18s.
     * Adult male at weight 80: the target is 20, so a mineral mass of 17 gives -3.
     */
    @Override
    protected double getVisceralScore() {
        if (getBodyWaterRate() == 0.0d) {
            return 0.0d;
        }
        double share;
        if (isMale()) {
            share = this.age < 18.0d ? 0.3d : 0.25d;
        } else {
            share = this.age < 18.0d ? 0.25d : 0.2d;
        }
        double target = this.weight * share;
        return getMineralMass() < target ? getMineralMass() - target : 0.0d;
    }

    /**
     * Estimates the rate from BMI and the distance of age from 25, with offsets set by the type
     * code, then clamps it.
     */
    @Override
    protected double getBodyWaterRate() {
        int type = this.type;
        // Types 0 and 1 subtract 30 from BMI*10, types 2 and 3 subtract 45, and any other type
        // subtracts nothing. The type offsets are 100, 1, 120 and 45, else 0.
        int bmiOffset = type != 0 && type != 1 ? 0 : 30;
        if (type == 2 || type == 3) {
            bmiOffset = 45;
        }
        int typeOffset = 0;
        if (type == 0) {
            typeOffset = 100;
        } else if (type == 1) {
            typeOffset = 1;
        } else if (type == 2) {
            typeOffset = 120;
        } else if (type == 3) {
            typeOffset = 45;
        }
        double reference;
        int divisor = 2;
        if (isMale()) {
            reference = 22.5d;
        } else {
            reference = 32.5d;
            divisor = 4;
        }
        // Male, type 0, BMI 22, age 25: ((220-30)*1.44 - 100 + 0)/11 is about 15.78. That is below
        // 22.5, so it becomes about 15.78 - 3.36 = 12.42.
        double rate = ((getBmi() * 10.0d - bmiOffset) * 1.44f - typeOffset + Math.abs(this.age - 25.0d)) / 11.0d;
        // Results of 50 or more are capped at 50 and those at 4 or less are raised to 4; the
        // pull-down below can still go under 4.
        if (rate >= 50.0d) {
            rate = 50.0d;
        } else if (rate <= 4.0d) {
            rate = 4.0d;
        } else if (rate < reference) {
            // Values below the reference are pulled down further
            rate -= (reference - rate) / divisor;
            // The pulled-down value is floored at 2.
            if (rate <= 2.0d) {
                rate = 2.0d;
            }
        }
        return rate > 0.0d ? rate : 0.0d;
    }

    /**
     * Starts from getMuscleRate() with a height and weight correction, then subtracts a
     * sex-specific share of what getMuscleRate() leaves below 100.
     */
    @Override
    protected double getMineralRate() {
        // A muscle rate under 0.01, negatives included, yields 0.
        if (getMuscleRate() < 0.01d) {
            return 0.0d;
        }
        double waterRate = getMuscleRate();
        double weight = this.weight;
        double adjusted = waterRate - (this.height * 130.0d + 40.0d * weight - 14700.0d) / (weight * 10.0d);
        double maleShare = isMale() ? 0.188f : 0.0d;
        double share = !isMale() ? 0.25d : maleShare;
        return adjusted / 1.05f - (100.0d - getMuscleRate()) * share;
    }

    @Override
    protected double getWeightScore() {
        return getMineralRate() * 0.65f;
    }

    /**
     * Scales getBodyWaterRate() down by 2.67% per body score point: a score of 7 leaves about
     * 0.813 of the rate.
     */
    @Override
    protected double getBmrScore() {
        double factor = 1.0f - getBodyScore() * 0.0267f;
        return factor * getBodyWaterRate();
    }

    /**
     * Maps BMI to six bands, with each upper bound inclusive.
     */
    @Override
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        double bmi = getBmi();
        if (bmi <= 16.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi > 16.0d && bmi <= 17.5d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi > 17.5d && bmi <= 18.5d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi > 18.5d && bmi <= 24.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (bmi > 24.0d && bmi <= 28.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        if (bmi > 28.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
        // Reached only when BMI is NaN, since each comparison then fails.
        return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_ERROR;
    }

    /**
     * Derived from BMI and age, minus getBodyWaterRate(); the base is 725 for males and 772 for
     * females.
     */
    @Override
    protected double getMuscleRate() {
        int maleBase = isMale() ? 725 : 0;
        int base = !isMale() ? 772 : maleBase;
        double metricsMoisture = getBodyWaterRate();
        if (!(metricsMoisture > 0.01d)) {
            metricsMoisture = getBodyWaterRate();
        }
        // Male, BMI 22, age 25: (190*0.289 + 725 - 27.5)/10 is about 75.24, so a water rate of
        // 12.42 leaves about 62.82. The result can go negative, which getMineralRate() treats as
        // 0.
        double bmiTerm = (getBmi() * 10.0d - 30.0d) * 0.289f;
        return (bmiTerm + base - (this.age + 30.0d) / 2.0d) / 10.0d - metricsMoisture;
    }

    /**
     * Averages a BMI score and a fat score, each linear within its band, and clamps the result to
     * 10..100.
     */
    @Override
    protected int getMetabolicAgeScore() {
        double bmi = getBmi();
        double fatEdge = 0.0d;
        double bmiReference = 18.5d;
        double fatSpan = 34.0d;
        double fatBase = 84.0d;
        double bmiEdge;
        double bmiBase;
        double bmiSpan;
        // Each BMI band gives 84 at its boundaries. The middle band peaks at 100 for BMI 22, and
        // the outer bands fall toward their base as BMI moves away from 18.5 or 25.
        if (bmi <= 18.5d) {
            bmiEdge = 0.0d;
            bmiBase = 50.0d;
            bmiSpan = 34.0d;
        } else if (bmi < 25.0d) {
            bmiEdge = 18.5d;
            bmiSpan = 16.0d;
            bmiReference = 22.0d;
            bmiBase = 84.0d;
        } else {
            bmiReference = 25.0d;
            bmiEdge = 0.0d;
            bmiBase = 30.0d;
            bmiSpan = 54.0d;
        }
        // BMI part of the score
        double bmiScore = bmiBase + (1.0d - Math.abs(bmiReference - bmi) / Math.abs(bmiReference - bmiEdge)) * bmiSpan;
        double fatRate = getBodyWaterRate();
        double age = this.age;
        double fatReference;
        // Fat bands depend on age only, not on sex, and use getBodyWaterRate() as the fat rate;
        // ages under 10 fall to the final branch.
        if (age >= 10.0d && age <= 17.0d) {
            if (fatRate <= 12.1d) {
                fatReference = 12.1f;
                fatBase = 50.0d;
            } else if (fatRate < 17.0d) {
                fatReference = 14.5d;
                fatEdge = 17.0d;
                fatSpan = 16.0d;
            } else {
                fatBase = 30.0d;
                fatSpan = 54.0d;
                fatReference = 17.0d;
            }
        } else if (age > 17.0d && age <= 30.0d) {
            if (fatRate <= 12.5d) {
                fatBase = 50.0d;
                fatReference = 12.5d;
            } else if (fatRate < 18.0d) {
                fatReference = 15.0d;
                fatEdge = 18.0d;
                fatSpan = 16.0d;
            } else {
                fatBase = 30.0d;
                fatSpan = 54.0d;
                fatReference = 18.0d;
            }
        } else if (age > 30.0d && age <= 40.0d) {
            if (fatRate <= 13.1d) {
                fatReference = 13.1f;
                fatBase = 50.0d;
            } else if (fatRate < 18.4d) {
                fatReference = 15.5d;
                fatEdge = 18.4f;
                fatSpan = 16.0d;
            } else {
                fatReference = 18.4f;
                fatBase = 30.0d;
                fatSpan = 54.0d;
            }
        } else if (age > 40.0d && age <= 60.0d) {
            if (fatRate <= 13.5d) {
                fatBase = 50.0d;
                fatReference = 13.5d;
            } else if (fatRate < 19.0d) {
                fatEdge = 19.0d;
                fatReference = 16.0d;
                fatSpan = 16.0d;
            } else {
                fatBase = 30.0d;
                fatSpan = 54.0d;
                fatReference = 19.0d;
            }
        } else if (fatRate <= 14.1d) {
            fatReference = 14.1f;
            fatBase = 50.0d;
        } else if (fatRate < 19.4d) {
            fatReference = 16.5d;
            fatEdge = 19.4f;
            fatSpan = 16.0d;
        } else {
            fatReference = 19.4f;
            fatBase = 30.0d;
            fatSpan = 54.0d;
        }
        // Average of the BMI part and the fat rate part, kept within 10..100
        double score = bmiScore * 0.5d + (fatBase + (1.0d - Math.abs(fatReference - fatRate) / Math.abs(fatReference - fatEdge)) * fatSpan) * 0.5d;
        // Age 25, BMI 22 and a rate of 15 each score 100, so the result is 100; results are
        // truncated to int.
        double capped = score > 100.0d ? 100.0d : score;
        return (int) (capped < 10.0d ? 10.0d : capped);
    }

    /**
     * Value from BMI and the distance of age from 30, scaled by weight. Male, BMI 22, age 30,
     * weight 70: (274550 + 18800000 - 320000)/40000 is about 468.86, and times 70/10000 gives
     * about 3.28.
     */
    @Override
    protected double getMuscleRateValue() {
        int offset;
        int perYear;
        if (isMale()) {
            perYear = 5;
            offset = 320000;
        } else {
            perYear = 8;
            offset = 290000;
        }
        double bmiTerm = (getBmi() * 10.0d - 30.0d) * 1445.0d;
        double abs = Math.abs(this.age - 30.0d);
        return (bmiTerm + (1000.0d - abs * perYear) * 18800.0d - offset) / 40000.0d * this.weight / 10000.0d;
    }

    /**
     * Masses take their rate from this instance's own estimates.
     */
    @Override
    protected double getWaterMass() {
        return this.weight * getBodyWaterRate() / 100.0d;
    }

    @Override
    protected double getMineralMass() {
        return this.weight * getMineralRate() / 100.0d;
    }

    @Override
    protected double getProteinMass() {
        return -10000.0d;
    }

    @Override
    protected double getSkeletalMassValue() {
        return getMineralMass() * 0.71f;
    }

    /**
     * Weight times the getMuscleRate() percentage.
     */
    @Override
    protected double getVisceralRate() {
        return this.weight * getMuscleRate() / 100.0d;
    }

    /**
     * Positive when above getIdealWeight(), negative below.
     */
    @Override
    protected double getWeightTarget() {
        return this.weight - getIdealWeight();
    }
}
