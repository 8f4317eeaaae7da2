package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;

public class BodyMetricsCalculator extends BodyMetricsCalculator3 {
    protected static BodyMetricsCalculator instance2;

    /**
     * Returns the shared instance, creating it on the first call and reusing it afterwards.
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
     * Blends the real age with two composition-based ages, weighting the derived part 0.1 for
     * females and 0.2 for males. A male aged 30 whose derived ages average 40 gets 0.8*30 + 0.2*40
     * = 32; the cast truncates.
     */
    @Override
    protected int getMetabolicAge() {
        // Float literals such as 0.444f widen to doubles slightly off their decimal value, so
        // results differ in the last digits.
        double weight = this.weight;
        double height = this.height;
        // Body surface area
        double pow = Math.pow(weight, 0.444f) * Math.pow(height, 0.663f) * 88.83f / 10000.0d;
        double metricsMoisture = getBodyWaterRate();
        double d10 = (1.0d - metricsMoisture / 100.0d) * weight;
        double d11 = 0.1f;
        double d12;
        double d13;
        if (isMale()) {
            d12 = (34.668f - d10 / pow) / 0.1f;
            d13 = (metricsMoisture - 10.74f) / 0.2589f;
            d11 = 0.2f;
        } else {
            d12 = (28.746f - d10 / pow) / 0.032f;
            d13 = (metricsMoisture - 21.99f) / 0.097f;
        }
        // Weighted blend of the real age and the age derived from the body composition
        return (int) ((1.0d - d11) * this.age + d11 * (d12 + d13) / 2.0d);
    }

    @Override
    protected int getBodyAge() {
        double d10 = this.age;
        int i10;
        int i11;
        int i12;
        int i13;
        // Age bands are up to 17, up to 29, up to 59 and anything above; every age up to 17 shares
        // the first band.
        if (isMale()) {
            if (d10 <= 17.0d) {
                i10 = 166;
                i11 = 77;
                i12 = 57200;
            } else if (d10 > 17.0d && d10 <= 29.0d) {
                i10 = 154;
                i11 = 27;
                i12 = 71700;
            } else if (d10 > 29.0d && d10 <= 59.0d) {
                i10 = 113;
                i11 = 16;
                i12 = 90100;
            } else {
                i10 = 88;
                i11 = 1128;
                i12 = 107100;
            }
            i13 = 108;
        } else {
            if (d10 <= 17.0d) {
                i10 = 74;
                i11 = 482;
                i12 = 21700;
            } else if (d10 > 17.0d && d10 <= 29.0d) {
                i10 = 133;
                i11 = 334;
                i12 = 3500;
            } else if (d10 > 29.0d && d10 <= 59.0d) {
                i10 = 87;
                i11 = 25;
                i12 = 86500;
            } else {
                i10 = 92;
                i11 = 637;
                i12 = 30200;
            }
            i13 = 93;
        }
        // Male, 25 years, 70 kg, 175 cm: 1540*70 + 175*27 + 71700 = 184225, and 184225 / 108
        // truncates to 1705.
        double d11 = (double) (i10 * 10) * this.weight + this.height * i11;
        // The band constant is added below age 60 and subtracted from 60 on.
        double d12 = this.age < 60.0d ? d11 + i12 : d11 - i12;
        return (int) (d12 / i13);
    }

    /**
     * Crosses a fat band and a muscle band, each 1 to 3 with inclusive upper limits, into one of
     * nine shapes.
     */
    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        // The fat band reads getBodyWaterRate(), not a separate fat value.
        double fatRate = getBodyWaterRate();
        double muscleRate = getMineralRate();
        double d10 = this.age;
        // 1 = below, 2 = within, 3 = above the reference range
        int i10;
        if (isMale()) {
            if (d10 <= 18.0d) {
                i10 = fatRate < 9.0d ? 1 : (fatRate >= 9.0d && fatRate <= 21.0d ? 2 : 3);
            } else if (d10 > 18.0d && d10 <= 40.0d) {
                i10 = fatRate < 10.0d ? 1 : (fatRate >= 10.0d && fatRate <= 21.0d ? 2 : 3);
            } else if (d10 > 40.0d && d10 <= 60.0d) {
                i10 = fatRate < 11.0d ? 1 : (fatRate >= 11.0d && fatRate <= 22.0d ? 2 : 3);
            } else {
                i10 = fatRate < 13.0d ? 1 : (fatRate >= 13.0d && fatRate <= 24.0d ? 2 : 3);
            }
        } else if (d10 <= 18.0d) {
            i10 = fatRate < 19.0d ? 1 : (fatRate >= 19.0d && fatRate <= 33.0d ? 2 : 3);
        } else if (d10 > 18.0d && d10 <= 40.0d) {
            i10 = fatRate < 20.0d ? 1 : (fatRate >= 20.0d && fatRate <= 34.0d ? 2 : 3);
        } else if (d10 > 40.0d && d10 <= 60.0d) {
            i10 = fatRate < 21.0d ? 1 : (fatRate >= 21.0d && fatRate <= 35.0d ? 2 : 3);
        } else {
            i10 = fatRate < 22.0d ? 1 : (fatRate >= 22.0d && fatRate <= 36.0d ? 2 : 3);
        }
        double d11 = this.age;
        int i11;
        if (isMale()) {
            if (d11 <= 18.0d) {
                i11 = muscleRate < 30.0d ? 1 : (muscleRate >= 30.0d && muscleRate <= 75.0d ? 2 : 3);
            } else {
                i11 = muscleRate < 25.0d ? 1 : (muscleRate >= 25.0d && muscleRate <= 55.0d ? 2 : 3);
            }
        } else if (d11 <= 18.0d) {
            i11 = muscleRate < 25.0d ? 1 : (muscleRate >= 25.0d && muscleRate <= 65.0d ? 2 : 3);
        } else {
            i11 = muscleRate < 20.0d ? 1 : (muscleRate >= 20.0d && muscleRate <= 55.0d ? 2 : 3);
        }
        return (i10 == 1 && i11 == 1) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER : (i10 == 1 && i11 == 2) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN : (i10 == 1 && i11 == 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT : (i10 == 2 && i11 == 1) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM : (i10 == 2 && i11 == 2) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT : (i10 == 2 && i11 == 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC : (i10 == 3 && i11 == 1) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT : (i10 == 3 && i11 == 2) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY : (i10 == 3 && i11 == 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY : BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override
    protected double getSkeletalMuscleTarget() {
        return (this.weight * (100.0d - getBodyWaterRate())) / 100.0d;
    }

    /**
     * Fat mass above the age and sex reference percentage of weight, never below 0.
     */
    @Override
    protected double getProteinRate() {
        double d10 = this.age;
        double d11 = 17.0d;
        // Ages under 10 fall through to the oldest band. Male, 25 years, 80 kg: the 18% reference
        // is 14.4 kg, so 20 kg of fat gives 5.6.
        if (isMale()) {
            if (d10 >= 10.0d && d10 <= 17.0d) {
                d11 = 17.0d;
            } else if (d10 > 17.0d && d10 <= 30.0d) {
                d11 = 18.0d;
            } else if (d10 > 30.0d && d10 <= 40.0d) {
                d11 = 18.4f;
            } else if (d10 > 40.0d && d10 <= 60.0d) {
                d11 = 19.0d;
            } else {
                d11 = 19.4f;
            }
        } else if (d10 >= 10.0d && d10 <= 17.0d) {
            d11 = 22.0d;
        } else if (d10 > 17.0d && d10 <= 30.0d) {
            d11 = 23.0d;
        } else if (d10 > 30.0d && d10 <= 40.0d) {
            d11 = 23.4f;
        } else if (d10 > 40.0d && d10 <= 60.0d) {
            d11 = 24.0d;
        } else {
            d11 = 24.4f;
        }
        double d13 = (d11 * this.weight) / 100.0d;
        double d14 = getWaterMass() - d13;
        return d14 < 0.0d ? 0.0d : d14;
    }

    /**
     * Reference BMI times height squared in cm: a male of 175 cm gives 24.2 * 30625 / 10000, about
     * 74.1 kg.
     */
    @Override
    protected double getIdealWeight() {
        double d10 = isMale() ? 24.2f : 0.0d;
        double d11 = !isMale() ? 20.0d : d10;
        double d12 = this.height;
        return d11 * d12 * d12 / 10000.0d;
    }

    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        // Percent above or below ideal weight. A NaN, as with zero weight and height, fails every
        // comparison and yields INVALID.
        double idealWeight = (this.weight - getIdealWeight()) / getIdealWeight() * 100.0d;
        return idealWeight < -15.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT : idealWeight <= 15.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL : idealWeight <= 32.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT : idealWeight <= 52.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD : idealWeight <= 74.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE : idealWeight > 74.0d ? BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE : BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * Score from BMI and age, raised to at least 1.
     */
    @Override
    protected int getBodyScore() {
        int i10;
        int i11;
        if (isMale()) {
            i10 = 15;
            i11 = 90000;
        } else {
            i10 = 18;
            i11 = 0;
        }
        // The product is truncated to a whole number before the age term is added. Female, BMI 20,
        // age 30: 720000 + 45000 = 765000, so d12 is 7.65.
        double d10 = (int) (getBmi() * 100.0d * getBmi() * i10);
        double d11 = d10 + this.age * 1500.0d - i11;
        // A negative sum counts as 0 rather than producing a negative score.
        double d12 = d11 >= 0.0d ? d11 / 100000.0d : 0.0d;
        double metricsMoisture = getBodyWaterRate();
        double d13 = metricsMoisture * 10.0d - d12 * 10.0d;
        int i12;
        if (metricsMoisture >= 25.6d) {
            i12 = (int) d12;
        } else if (d13 >= 0.0d && d13 <= 10.0d) {
            i12 = (int) (d12 - 1.0d);
        } else if (d13 > 10.0d) {
            i12 = (int) d12;
        } else {
            i12 = (int) (Math.floor(metricsMoisture) - 1.0d);
        }
        return i12 < 1 ? 1 : i12;
    }

    /**
     * Returns the muscle deficit as a negative number, or 0 once muscle mass reaches the target.
     * Adult male of 80 kg: the target is 20 kg, so 18 kg gives -2.
     */
    @Override
    protected double getVisceralScore() {
        if (getBodyWaterRate() == 0.0d) {
            return 0.0d;
        }
        double d10;
        if (isMale()) {
            d10 = this.age < 18.0d ? 0.3d : 0.25d;
        } else {
            d10 = this.age < 18.0d ? 0.25d : 0.2d;
        }
        double d11 = this.weight * d10;
        return getMineralMass() < d11 ? getMineralMass() - d11 : 0.0d;
    }

    /**
     * Estimate from BMI, age and type. Types 0 to 3 select their own offsets; any other type uses
     * 0 for both.
     */
    @Override
    protected double getBodyWaterRate() {
        int type = this.type;
        int i10 = type != 0 && type != 1 ? 0 : 30;
        if (type == 2 || type == 3) {
            i10 = 45;
        }
        int i11 = 0;
        if (type == 0) {
            i11 = 100;
        } else if (type == 1) {
            i11 = 1;
        } else if (type == 2) {
            i11 = 120;
        } else if (type == 3) {
            i11 = 45;
        }
        double d10;
        int i12 = 2;
        if (isMale()) {
            d10 = 22.5d;
        } else {
            d10 = 32.5d;
            i12 = 4;
        }
        // Male, BMI 22, age 25, type 0: ((220 - 30) * 1.44 - 100 + 0) / 11 is about 15.78, then
        // lowered to 15.78 - (22.5 - 15.78) / 2, about 12.42.
        double d12 = ((getBmi() * 10.0d - i10) * 1.44f - i11 + Math.abs(this.age - 25.0d)) / 11.0d;
        // Clamped to 4..50 first. Only a value between 4 and the reference is lowered further, by
        // half its shortfall for males or a quarter for females, never below 2.
        if (d12 >= 50.0d) {
            d12 = 50.0d;
        } else if (d12 <= 4.0d) {
            d12 = 4.0d;
        } else if (d12 < d10) {
            // Values below the reference are pulled down further
            d12 -= (d10 - d12) / i12;
            if (d12 <= 2.0d) {
                d12 = 2.0d;
            }
        }
        return d12 > 0.0d ? d12 : 0.0d;
    }

    /**
     * Returns 0 when the water rate is under 0.01, so a near-zero or negative water rate gives no
     * muscle rate.
     */
    @Override
    protected double getMineralRate() {
        if (getMuscleRate() < 0.01d) {
            return 0.0d;
        }
        double waterRate = getMuscleRate();
        double d10 = this.weight;
        double d11 = waterRate - (this.height * 130.0d + 40.0d * d10 - 14700.0d) / (d10 * 10.0d);
        // The non-water share is weighted 0.188 for males and 0.25 for females.
        double d12 = isMale() ? 0.188f : 0.0d;
        double d13 = !isMale() ? 0.25d : d12;
        return d11 / 1.05f - (100.0d - getMuscleRate()) * d13;
    }

    @Override
    protected double getWeightScore() {
        return getMineralRate() * 0.65f;
    }

    /**
     * The factor drops 0.0267 per body-score point, reaching zero near score 37.5 and turning
     * negative above it.
     */
    @Override
    protected double getBmrScore() {
        double d10 = 1.0f - getBodyScore() * 0.0267f;
        return d10 * getBodyWaterRate();
    }

    /**
     * Bands with inclusive upper limits; ERROR is reached only for a NaN BMI.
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
        return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_ERROR;
    }

    /**
     * Derived from BMI and age, minus getBodyWaterRate(); the base is 725 for males and 772 for
     * females.
     */
    @Override
    protected double getMuscleRate() {
        int i10 = isMale() ? 725 : 0;
        int i11 = !isMale() ? 772 : i10;
        double metricsMoisture = getBodyWaterRate();
        if (!(metricsMoisture > 0.01d)) {
            metricsMoisture = getBodyWaterRate();
        }
        double d10 = (getBmi() * 10.0d - 30.0d) * 0.289f;
        return (d10 + i11 - (this.age + 30.0d) / 2.0d) / 10.0d - metricsMoisture;
    }

    /**
     * Average of a BMI part and a fat part, each linear within its band, clamped to 10..100 and
     * truncated.
     */
    @Override
    protected int getMetabolicAgeScore() {
        double bmi = getBmi();
        double d10 = 0.0d;
        double d11 = 18.5d;
        double d12 = 34.0d;
        double d13 = 84.0d;
        double d14;
        double d15;
        double d16;
        // BMI up to 18.5 maps from 50 at 0 to 84 at 18.5. From 18.5 to 25 it peaks at 100 at BMI
        // 22. Above 25 it starts at 84 and falls 54 points over the next 25 BMI units.
        if (bmi <= 18.5d) {
            d14 = 0.0d;
            d15 = 50.0d;
            d16 = 34.0d;
        } else if (bmi < 25.0d) {
            d14 = 18.5d;
            d16 = 16.0d;
            d11 = 22.0d;
            d15 = 84.0d;
        } else {
            d11 = 25.0d;
            d14 = 0.0d;
            d15 = 30.0d;
            d16 = 54.0d;
        }
        // BMI part of the score
        double bmiScore = d15 + (1.0d - Math.abs(d11 - bmi) / Math.abs(d11 - d14)) * d16;
        double fatRate = getBodyWaterRate();
        double d17 = this.age;
        double d18;
        // Ages under 10 use the oldest fat bands. Each middle range peaks at 100 at its centre;
        // age 25 with fat 15 scores 84 + 16 = 100.
        if (d17 >= 10.0d && d17 <= 17.0d) {
            if (fatRate <= 12.1d) {
                d18 = 12.1f;
                d13 = 50.0d;
            } else if (fatRate < 17.0d) {
                d18 = 14.5d;
                d10 = 17.0d;
                d12 = 16.0d;
            } else {
                d13 = 30.0d;
                d12 = 54.0d;
                d18 = 17.0d;
            }
        } else if (d17 > 17.0d && d17 <= 30.0d) {
            if (fatRate <= 12.5d) {
                d13 = 50.0d;
                d18 = 12.5d;
            } else if (fatRate < 18.0d) {
                d18 = 15.0d;
                d10 = 18.0d;
                d12 = 16.0d;
            } else {
                d13 = 30.0d;
                d12 = 54.0d;
                d18 = 18.0d;
            }
        } else if (d17 > 30.0d && d17 <= 40.0d) {
            if (fatRate <= 13.1d) {
                d18 = 13.1f;
                d13 = 50.0d;
            } else if (fatRate < 18.4d) {
                d18 = 15.5d;
                d10 = 18.4f;
                d12 = 16.0d;
            } else {
                d18 = 18.4f;
                d13 = 30.0d;
                d12 = 54.0d;
            }
        } else if (d17 > 40.0d && d17 <= 60.0d) {
            if (fatRate <= 13.5d) {
                d13 = 50.0d;
                d18 = 13.5d;
            } else if (fatRate < 19.0d) {
                d10 = 19.0d;
                d18 = 16.0d;
                d12 = 16.0d;
            } else {
                d13 = 30.0d;
                d12 = 54.0d;
                d18 = 19.0d;
            }
        } else if (fatRate <= 14.1d) {
            d18 = 14.1f;
            d13 = 50.0d;
        } else if (fatRate < 19.4d) {
            d18 = 16.5d;
            d10 = 19.4f;
            d12 = 16.0d;
        } else {
            d18 = 19.4f;
            d13 = 30.0d;
            d12 = 54.0d;
        }
        // Average of the BMI part and the fat rate part, kept within 10..100
        double d19 = bmiScore * 0.5d + (d13 + (1.0d - Math.abs(d18 - fatRate) / Math.abs(d18 - d10)) * d12) * 0.5d;
        double d20 = d19 > 100.0d ? 100.0d : d19;
        return (int) (d20 < 10.0d ? 10.0d : d20);
    }

    @Override
    protected double getMuscleRateValue() {
        int i10;
        int i11;
        if (isMale()) {
            i11 = 5;
            i10 = 320000;
        } else {
            i11 = 8;
            i10 = 290000;
        }
        double d10 = (getBmi() * 10.0d - 30.0d) * 1445.0d;
        double abs = Math.abs(this.age - 30.0d);
        return (d10 + (1000.0d - abs * i11) * 18800.0d - i10) / 40000.0d * this.weight / 10000.0d;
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

    /**
     * Skeletal muscle is taken as 71% of muscle mass.
     */
    @Override
    protected double getSkeletalMassValue() {
        return getMineralMass() * 0.71f;
    }

    @Override
    protected double getVisceralRate() {
        return this.weight * getMuscleRate() / 100.0d;
    }

    /**
     * Positive above ideal weight, negative below it.
     */
    @Override
    protected double getWeightTarget() {
        return this.weight - getIdealWeight();
    }
}
