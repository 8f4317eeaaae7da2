/*
 * Computes body-composition figures and reference ranges from the inherited age, height, weight,
 * type, sex flag and BMI, as overrides of BodyMetricsCalculator3. Derived values form a chain:
 * getBodyWaterRate gives a percentage from BMI, age and type, getWaterMass scales it by weight,
 * getMineralMass takes that mass and getMuscleRateValue away from weight, and the rate, score,
 * skeletal, visceral and shape methods build on that mineral mass. Most range methods return
 * arrays that open with a low floor, list ascending bounds and end with 1.5 times the last bound.
 * populateResult supplies one age- and sex-keyed table to both getProteinRange and
 * getFatRangeStandard. The class adds only the static shared instance as state, so every value is
 * recomputed per call from inherited fields that must already hold the subject's values.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyInput;

public class BodyMetricsCalculator2 extends BodyMetricsCalculator3 {
    /**
     * Set on the first getInstance call and reused after that, so every caller of getInstance
     * works on the same object and its inherited input state.
     */
    protected static BodyMetricsCalculator2 instance6;

    /**
     * Returns the shared calculator, constructing it only while the field is still null.
     */
    public static BodyMetricsCalculator2 getInstance() {
        if (instance6 == null) {
            instance6 = new BodyMetricsCalculator2();
        }
        return instance6;
    }

    /**
     * Passes every argument unchanged to the superclass, so this override yields exactly the
     * inherited result.
     */
    @Override
    public com.quanolin.vtble.model.BodyAnalysisTypes calculateWithImpedance(BodyInput input, double resistance, double reactance, double customFat, String timestamp) {
        return super.calculateWithImpedance(input, resistance, reactance, customFat, timestamp);
    }

    // Reference percentages for the current age and sex: {low, normal, high, obese}
    protected double[] populateResult() {
        // Ages up to 6 and from 18 on are matched by range, but 7 to 17 only by exact equality, so
        // a fractional age such as 6.5 or 7.5 skips the child rows and lands in the adult row used
        // through age 39. Example: a male aged 30 gets {11, 17, 22, 27}; a female aged 12 gets
        // {14, 23, 32, 36}.
        double[] result = new double[4];

        if (age <= 6.0) {
            result[0] = isMale() ? 7.0 : 8.0;
            result[1] = 16.0;
            result[2] = 25.0;
            result[3] = isMale() ? 30.0 : 29.0;
        } else if (age == 7.0) {
            result[0] = isMale() ? 7.0 : 9.0;
            result[1] = isMale() ? 16.0 : 17.0;
            result[2] = 25.0;
            result[3] = 30.0;
        } else if (age == 8.0) {
            result[0] = isMale() ? 7.0 : 10.0;
            result[1] = isMale() ? 16.0 : 18.0;
            result[2] = 26.0;
            result[3] = isMale() ? 30.0 : 31.0;
        } else if (age == 9.0) {
            result[0] = isMale() ? 7.0 : 10.0;
            result[1] = isMale() ? 16.0 : 19.0;
            result[2] = isMale() ? 26.0 : 28.0;
            result[3] = isMale() ? 30.0 : 32.0;
        } else if (age == 10.0) {
            result[0] = isMale() ? 7.0 : 11.0;
            result[1] = isMale() ? 16.0 : 20.0;
            result[2] = isMale() ? 26.0 : 29.0;
            result[3] = isMale() ? 30.0 : 33.0;
        } else if (age == 11.0) {
            result[0] = isMale() ? 7.0 : 13.0;
            result[1] = isMale() ? 16.0 : 22.0;
            result[2] = isMale() ? 26.0 : 31.0;
            result[3] = isMale() ? 30.0 : 35.0;
        } else if (age == 12.0) {
            result[0] = isMale() ? 7.0 : 14.0;
            result[1] = isMale() ? 16.0 : 23.0;
            result[2] = isMale() ? 25.0 : 32.0;
            result[3] = isMale() ? 30.0 : 36.0;
        } else if (age == 13.0) {
            result[0] = isMale() ? 7.0 : 15.0;
            result[1] = isMale() ? 16.0 : 25.0;
            result[2] = isMale() ? 25.0 : 34.0;
            result[3] = isMale() ? 30.0 : 38.0;
        } else if (age == 14.0) {
            result[0] = isMale() ? 7.0 : 17.0;
            result[1] = isMale() ? 15.0 : 26.0;
            result[2] = isMale() ? 25.0 : 35.0;
            result[3] = isMale() ? 29.0 : 39.0;
        } else if (age == 15.0) {
            result[0] = isMale() ? 8.0 : 18.0;
            result[1] = isMale() ? 15.0 : 27.0;
            result[2] = isMale() ? 24.0 : 36.0;
            result[3] = isMale() ? 29.0 : 40.0;
        } else if (age == 16.0) {
            result[0] = isMale() ? 8.0 : 19.0;
            result[1] = isMale() ? 16.0 : 28.0;
            result[2] = isMale() ? 24.0 : 37.0;
            result[3] = isMale() ? 28.0 : 41.0;
        } else if (age == 17.0) {
            result[0] = isMale() ? 9.0 : 20.0;
            result[1] = isMale() ? 16.0 : 28.0;
            result[2] = isMale() ? 23.0 : 37.0;
            result[3] = isMale() ? 28.0 : 41.0;
        } else if (age <= 39.0) {
            result[0] = isMale() ? 11.0 : 21.0;
            result[1] = isMale() ? 17.0 : 28.0;
            result[2] = isMale() ? 22.0 : 35.0;
            result[3] = isMale() ? 27.0 : 40.0;
        } else if (age <= 59.0) {
            result[0] = isMale() ? 12.0 : 22.0;
            result[1] = isMale() ? 18.0 : 29.0;
            result[2] = isMale() ? 23.0 : 36.0;
            result[3] = isMale() ? 28.0 : 41.0;
        } else {
            result[0] = isMale() ? 14.0 : 23.0;
            result[1] = isMale() ? 20.0 : 30.0;
            result[2] = isMale() ? 25.0 : 37.0;
            result[3] = isMale() ? 30.0 : 42.0;
        }

        return result;
    }

    @Override
    protected double[] getBoneMassThresholds() {
        // Fixed thresholds that do not depend on age, sex or weight.
        return new double[]{1, 5, 10, 15, 22.5};
    }

    @Override
    protected double getMuscleRate() {
        // Linear in height, weight and age; height 175, weight 70, age 30 gives 52.2375 + 1.396 +
        // 6.93 - 0.27 = 60.2935, which getVisceralRate then scales by weight.
        return 0.597 * height / 2.0 + 1.396 + weight * 0.099 - age * 0.009;
    }

    @Override
    protected double getWaterMass() {
        // Turns the getBodyWaterRate percentage into a share of weight; weight 70 at 17.1 gives
        // 11.97, and it is zero whenever that rate is clamped to zero.
        return weight * getBodyWaterRate() / 100.0;
    }

    @Override
    protected double getMineralMass() {
        // What is left of weight after removing the getWaterMass amount and getMuscleRateValue, so
        // it turns negative when those two exceed weight. Example: weight 70, rate 17.1, muscle
        // value 2.98 gives 70 - 11.97 - 2.98 = 55.05.
        return weight - weight * getBodyWaterRate() / 100.0 - getMuscleRateValue();
    }

    @Override
    protected double getMineralRate() {
        // Percentage of weight; with a weight of zero the double division gives an infinite or NaN
        // value.
        return getMineralMass() / weight * 100.0;
    }

    @Override
    protected double getProteinMass() {
        // Since getWeightScore is 0.35 times getMineralRate, this works out to 0.35 times
        // getMineralMass for any non-zero weight; 55.05 gives about 19.27.
        return weight * getWeightScore() / 100.0;
    }

    @Override
    protected double[] getMuscleRangeStandard() {
        // Fixed percentage bounds by sex; getBoneMass converts the same 49–59 and 40–50 figures
        // into masses.
        double lower, upper;
        if (isMale()) {
            lower = 49;
            upper = 59;
        } else {
            lower = 40;
            upper = 50;
        }
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double[] getWaterRangeStandard() {
        double lower;
        double upper;
        // All three age branches assign the same values, so the result depends only on sex: {0,
        // 55, 65, 97.5} for males and {0, 45, 60, 90} for females.
        if (age < 6.0) {
            lower = isMale() ? 55.0 : 45.0;
            upper = isMale() ? 65.0 : 60.0;
        } else if (age <= 80.0) {
            lower = isMale() ? 55.0 : 45.0;
            upper = isMale() ? 65.0 : 60.0;
        } else {
            lower = isMale() ? 55.0 : 45.0;
            upper = isMale() ? 65.0 : 60.0;
        }
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double getSkeletalMassValue() {
        // 0.68 of mineral mass, held to float precision; getLeanBodyScore gives the same share as
        // a percentage of weight.
        return getMineralMass() * 0.6800000071525574;
    }

    @Override
    protected double getSkeletalMuscleTarget() {
        // Adding getMuscleRateValue back cancels its subtraction in getMineralMass, so this equals
        // weight minus getWaterMass; with the example figures 70 - 11.97 = 58.03.
        return getMineralMass() + getMuscleRateValue();
    }

    @Override
    protected double[] getBasalMetabolism() {
        // A per-kilogram factor chosen by age band and sex, with age 70 and over reusing the 50–69
        // factors; the literals are float values widened to double. Example: male, age 25, weight
        // 70 gives 70 * 24 = 1680, returned as {0, 1680, 2520}.
        double factor;
        if (age < 18.0) {
            if (isMale()) {
                factor = 26.0f;
            } else {
                factor = 25.600000381469727f;
            }
        } else if (age < 30.0) {
            if (isMale()) {
                factor = 24.0f;
            } else {
                factor = 23.600000381469727f;
            }
        } else if (age < 50.0) {
            if (isMale()) {
                factor = 22.299999237060547f;
            } else {
                factor = 21.700000762939453f;
            }
        } else if (age < 70.0) {
            if (isMale()) {
                factor = 21.5f;
            } else {
                factor = 20.700000762939453f;
            }
        } else if (isMale()) {
            factor = 21.5f;
        } else {
            factor = 20.700000762939453f;
        }
        double base = weight * factor;
        return new double[]{0.0, base, base * 1.5};
    }

    @Override
    protected double[] getVisceralFatRange() {
        // Bounds are chosen by sex and weight band, and the female 45–60 band keeps this initial
        // 2.0 as its lower bound. Example: a male of weight 70 gets {0, 2.7, 3.1, 4.65}.
        double lower = 2.0;
        double upper;
        if (isMale()) {
            if (weight < 60.0) {
                lower = 2.3;
                upper = 2.7;
            } else if (weight <= 75.0) {
                lower = 2.6999999999999997;
                upper = 3.1;
            } else {
                lower = 3.0;
                upper = 3.4000000000000004;
            }
        } else if (weight < 45.0) {
            lower = 1.6;
            upper = 2.0;
        } else if (weight <= 60.0) {
            upper = 2.4000000000000004;
        } else {
            lower = 2.3;
            upper = 2.7;
        }
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double getWeightScore() {
        // 0.35 (to float precision) of the mineral percentage; 55.05 of 70 is 78.64 %, giving
        // about 27.5.
        return getMineralRate() * 0.3499999940395355;
    }

    @Override
    protected double getProteinRate() {

        // A per-sex, per-age percentage of weight is taken out of getWaterMass and any negative
        // remainder is clamped to zero. Because the exact-equality checks skip fractional ages, a
        // male aged 14.5 gets the through-39 rate of 16.9 rather than the 14–15 rate.
        double rate;
        if (isMale()) {
            double age = this.age;
            if (age <= 13) {
                rate = 15.899999618530273f;
            } else if (age == 14 || age == 15) {
                rate = 14.899999618530273f;
            } else if (age == 16.0 || age == 17.0) {
                rate = 15.899999618530273f;
            } else if (age <= 39.0) {
                rate = 16.899999618530273f;
            } else if (age <= 59.0) {
                rate = 17.899999618530273f;
            } else {
                rate = 19.899999618530273f;
            }
        } else {
            double ageValue = this.age;
            if (ageValue <= 6.0) {
                rate = 15.899999618530273f;
            } else if (ageValue == 7.0) {
                rate = 16.899999618530273f;
            } else if (ageValue == 8.0) {
                rate = 17.899999618530273f;
            } else if (ageValue == 9.0) {
                rate = 18.899999618530273f;
            } else if (ageValue == 10.0) {
                rate = 19.899999618530273f;
            } else if (ageValue == 11.0) {
                rate = 21.899999618530273f;
            } else if (ageValue == 12.0) {
                rate = 22.899999618530273f;
            } else if (ageValue == 13.0) {
                rate = 24.899999618530273f;
            } else if (ageValue != 14.0) {
                if (ageValue != 15.0) {
                    if (ageValue == 16.0) {
                        rate = 27.899999618530273f;
                    } else if (ageValue != 17.0) {
                        if (ageValue <= 39.0) {
                            rate = 27.899999618530273f;
                        } else if (ageValue <= 59.0) {
                            rate = 28.899999618530273f;
                        } else {
                            rate = 29.899999618530273f;
                        }
                    } else {
                        rate = 27.899999618530273f;
                    }
                } else {
                    rate = 26.899999618530273f;
                }
            } else {
                rate = 25.899999618530273f;
            }
        }
        // The rate is narrowed to float before use. Example: weight 70 with water mass 11.97 and
        // the adult male rate 16.9 gives 11.97 - 11.83 = 0.14.
        double remaining = getWaterMass() - weight * (float) rate / 100.0f;
        return remaining < 0.0 ? 0.0f : remaining;
    }

    @Override
    protected double getIdealWeight() {
        // Sex factor times height squared over 10000; a male of height 175 gives 22.8 * 175 * 175
        // / 10000 = 69.825.
        double factor = isMale() ? 22.8 : 20.0;
        return factor * height * height / 10000.0;
    }

    @Override
    protected com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        double idealWeight = getIdealWeight();
        // Percent above or below ideal weight; weight 80 against 69.825 is about +14.6, inside the
        // normal band. A NaN value fails every comparison below and reaches the invalid level.
        double obesityLevel = (weight - idealWeight) / idealWeight * 100.0;
        if (obesityLevel < -15.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }

        if (obesityLevel <= 15.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (obesityLevel <= 32.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (obesityLevel <= 52.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (obesityLevel <= 74.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        if (obesityLevel > 74.0) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override
    protected int getBodyAge() {
        // Sex-specific weight, height and age terms, truncated toward zero by the int cast; a male
        // of weight 70, height 175, age 30 gives 959 + 66 + 875 - 204 = 1696.
        return (int) ((isMale() ?
                (weight * 13.7 + 66.0 + height * 5.0) :
                (weight * 9.6 + 655.0 + height * 1.7))
                - (isMale() ? age * 6.8 : age * 4.7));
    }

    @Override
    protected int getBodyScore() {

        double base;
        double factor;
        // Both formulas divide by age and by weight, so an age or weight of zero gives an infinite
        // or NaN base.
        if (isMale()) {
            base = 250.7286 - 1.2975 * height + 0.1631 * age + 0.0114 * weight + 0.4436 * height * height / weight - 0.3007 * weight * age / height
                    + 0.0082 * weight * weight / age;
            factor = 85.5984;
        } else {
            base = 158.6793 - 0.9336 * height - 0.4336 * age + 0.4263 * weight + 0.265 * height * height / weight + 0.7336 * weight * age / height
                    - 0.0786 * weight * weight / age;
            factor = 45.2435;
        }
        double score = base - height * factor / weight;
        // Scores above 50 return 45; otherwise the value is floored and raised to at least 1, and
        // a NaN score also ends as 1 because casting NaN to int gives 0.
        if (score > 50.0) {
            return 45;
        }
        int floored = (int) Math.floor(score);
        return floored < 1 ? 1 : floored;
    }

    @Override
    protected double[] getSkeletalRange() {
        // Males get {0, 16, 18, 27}; females keep this initial 16 as the upper bound, giving {0,
        // 14, 16, 24}.
        double upper = 16.0;
        double lower;
        if (isMale()) {
            upper = 18.0;
            lower = 16.0;
        } else {
            lower = 14.0;
        }
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double getVisceralRate() {
        // Weight times getMuscleRate as a percentage; with the earlier figures 70 * 60.2935 / 100
        // is about 42.2.
        return weight * getMuscleRate() / 100.0;
    }

    @Override
    protected double getVisceralScore() {
        // getBodyWaterRate returns zero for negative or NaN results, and that case short-circuits
        // here to zero.
        if (getBodyWaterRate() == 0.0) {
            return 0.0;
        }
        double rate;
        if (isMale()) {
            // Male height bands use <= 160 and <= 169, so a height of 169.5 takes the top band.
            rate = height <= 160 ? 38.5f : (height <= 169.0 ? 44.0f : 49.400001525878906f);
        } else {
            rate = height <= 150.0 ? 29.100000381469727f : (height <= 159.0 ? 32.900001525878906f : 36.5f);
        }
        // Only a shortfall survives: a mineral mass above the reference share returns zero,
        // otherwise the negative gap is returned. Example: 55.05 against 70 * 49.4 / 100 = 34.58
        // gives zero.
        double difference = getMineralMass() - weight * (float) rate / 100.0f;

        return difference > 0.0 ? 0.0f : difference;
    }

    @Override
    protected double[] getProteinRange() {
        // Reuses the populateResult percentages unscaled, behind a leading 1.0 and followed by 1.5
        // times the obese value; a male aged 30 gets {1, 11, 17, 22, 27, 40.5}.
        double[] bounds = populateResult();
        double low = bounds[0];
        double normal = bounds[1];
        double high = bounds[2];
        double obese = bounds[3];
        return new double[]{1.0, low, normal, high, obese, obese * 1.5f};
    }

    @Override
    protected double[] getMuscleMass() {
        double lower;
        double upper;
        // The same sex percentages as getWaterRangeStandard, again with identical age branches,
        // converted to mass by weight; a male of weight 70 gets {0, 38.5, 45.5, 68.25}.
        if (age < 6.0) {
            lower = isMale() ? 55.0 : 45.0;
            upper = isMale() ? 65.0 : 60.0;
        } else if (age <= 80.0) {
            lower = isMale() ? 55.0 : 45.0;
            upper = isMale() ? 65.0 : 60.0;
        } else {
            lower = isMale() ? 55.0 : 45.0;
            upper = isMale() ? 65.0 : 60.0;
        }
        double upperMass = weight * upper / 100.0;
        return new double[]{0.0, lower * weight / 100.0, upperMass, upperMass * 1.5};
    }

    @Override
    protected double[] getBoneMass() {
        double lower, upper;
        if (isMale()) {
            lower = 49.0;
            upper = 59;
        } else {
            lower = 40.0;
            upper = 50;
        }
        // The same 49–59 and 40–50 percentages as getMuscleRangeStandard, scaled to weight; a male
        // of weight 70 gets {0, 34.3, 41.3, 61.95}.
        double scale = weight / 100.0;
        double upperMass = upper * scale;
        return new double[]{0.0, lower * scale, upperMass, upperMass * 1.5};
    }

    @Override
    protected double[] getFatRangeStandard() {
        // Converts each populateResult percentage to a mass, preceded by 1 % of weight; male, age
        // 30, weight 70 gives {0.7, 7.7, 11.9, 15.4, 18.9, 28.35}.
        double[] bounds = populateResult();
        double tmpVar = bounds[0];
        double obeseMass = bounds[3] * weight / 100.0;
        return new double[]{weight * 1.0 / 100.0, tmpVar * weight / 100.0,
                bounds[1] * weight / 100.0,
                bounds[2] * weight / 100.0,
                obeseMass,
                obeseMass * 1.5};
    }

    @Override
    protected double[] getMineralRange() {
        double lower, upper;
        if (isMale()) {
            // 16–18 % of weight for males and 14–16 % for females; a male of weight 70 gets {0,
            // 11.2, 12.6, 18.9}.
            lower = 0.16 * weight;
            upper = weight * 0.18;
        } else {
            upper = weight * 0.16;
            lower = 0.14 * weight;
        }
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double[] getHealthyWeightRange() {
        // A standard weight comes from height minus 80 (male) or 70 (female) times 0.7 or 0.6, and
        // the bounds sit at plus and minus 10 % and 20 % of it. Example: a male of height 175 gets
        // standard 66.5 and {0, 53.2, 59.85, 73.15, 79.8, 119.7}, up to float rounding of the
        // factors. A height at or below the offset gives a zero or negative standard, which
        // reverses the order of the bounds.
        double offset;
        double factor;
        if (isMale()) {
            offset = height - 80.0;
            factor = 0.699999988079071;
        } else {
            offset = height - 70.0;
            factor = 0.6000000238418579;
        }
        double standard = offset * factor;
        double fifth = 0.20000000298023224 * standard;
        double lowest = standard - fifth;
        double tenth = 0.10000000149011612 * standard;
        double low = standard - tenth;
        double high = tenth + standard;
        double highest = standard + fifth;
        return new double[]{0.0, lowest, low, high, highest, highest * 1.5};
    }

    @Override
    protected double[] getBodyWaterThresholds() {
        double lower, upper;
        if (isMale()) {
            // Fixed per-sex pairs; the final 1.5f is exact, so males get {0, 8.6, 16.7, 25.05}.
            lower = 8.6;
            upper = 16.7;

        } else {
            lower = 18.5;
            upper = 26.7;
        }
        return new double[]{0.0, lower, upper, upper * 1.5f};
    }

    @Override
    protected double getWeightTarget() {
        // Positive when weight is above getIdealWeight; 80 against 69.825 gives 10.175.
        return weight - getIdealWeight();
    }

    @Override
    protected double getMuscleRateValue() {

        // A BMI term plus an age term, less a sex offset, scaled by weight. Example: male, BMI 22,
        // age 30, weight 70 gives (190 * 1445 + 1000 * 18800 - 320000) / 40000 = 468.86, then
        // times 70 / 11000 is about 2.98. Each year above 30 lowers the age term by 5 (male) or 8
        // (female) before the multiplication by 18800.
        int ageFactor, offset;
        if (isMale()) {
            ageFactor = 5;
            offset = 320000;
        } else {
            ageFactor = 8;
            offset = 290000;
        }

        double bmiTerm = (getBmi() * 10.0 - 30.0) * 1445.0;
        double ageDelta = age - 30.0;
        return (bmiTerm + (1000.0 - ageDelta * ageFactor) * 18800.0 - offset) / 40000.0 * weight / 11000.0;
    }

    @Override
    protected double[] getFatMassRange() {

        // Mass bounds picked by height band and turned into percentages of weight. These bands use
        // < 160 and < 170, unlike the <= 160 and <= 169 in getBodyShape, so heights 160 and 169.5
        // fall in different bands there. Example: male, height 175, weight 70 gives about {0,
        // 70.57, 84.86, 127.29}.
        double lower, upper;
        if (isMale()) {
            if (height < 160) {
                lower = 38.5f;
                upper = 46.5f;
            } else if (height < 170) {
                lower = 44.0f;
                upper = 52.400001525878906f;
            } else {
                lower = 49.400001525878906f;
                upper = 59.400001525878906f;
            }
        } else if (height < 150) {
            lower = 29.100000381469727f;
            upper = 34.70000076293945f;
        } else if (height < 160) {
            lower = 32.900001525878906f;
            upper = 37.5f;
        } else {
            lower = 36.5f;
            upper = 42.5f;
        }
        double upperRate = upper / weight * 100.0;
        return new double[]{0.0, lower / weight * 100.0, upperRate, upperRate * 1.5};
    }

    @Override
    protected double[] getBoneRange() {
        // The same height-band values as getFatMassRange and as the mass bands in getBodyShape,
        // returned as plain masses without division by weight.
        double lower;
        double upper;
        if (isMale()) {
            if (height < 160.0) {
                lower = 38.5;
                upper = 46.5;
            } else if (height < 170.0) {
                lower = 44.0;
                upper = 52.400000000000006;
            } else {
                lower = 49.4;
                upper = 59.4;
            }
        } else if (height < 150.0) {
            lower = 29.099999999999998;
            upper = 34.699999999999996;
        } else if (height < 160.0) {
            lower = 32.900000000000006;
            upper = 37.5;
        } else {
            lower = 36.5;
            upper = 42.5;
        }
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double[] getBmiThresholds() {
        // Fixed bounds; unlike most ranges here, the last entry is not 1.5 times the one before
        // it.
        return new double[]{0.0, 18.5, 25.0, 30.0, 45.0};
    }

    @Override
    protected double[] getBmiStandards() {
        // Returns the array getBmiThresholds builds on this call.
        return getBmiThresholds();
    }

    @Override
    protected double[] getStandardWeightRange() {
        return getHealthyWeightRange();
    }

    @Override
    protected double getBmrScore() {
        // Water rate minus 0.4 (float) times the integer body score; rate 17.1 with score 10 gives
        // about 13.1.
        return getBodyWaterRate() - 0.4f * getBodyScore();
    }

    // Never negative; a NaN result also yields zero
    @Override
    protected double getBodyWaterRate() {

        // (type + 1) % 2 is 0 for type 1 and 1 for type 0, so 10.8 is subtracted only when type is
        // 0. Example: BMI 22, age 30 gives 26.4 + 6.9 - 5.4 = 27.9 for type 1 and 17.1 for type 0.
        int tmpType = ((type + 1) % 2);
        double bodyWaterRate = (getBmi() * 1.2000000476837158 + age * 0.23) - ((double) tmpType * 10.8) - 5.4;

        return !(bodyWaterRate > 0.0) ? 0.0 : bodyWaterRate;
    }

    @Override
    protected int getMetabolicAge() {

        // Blends age with the mean of two body terms, weighting age by 0.9 for males and 0.95 for
        // females, then truncates. Example: male, weight 70, height 175, age 30, water mass 11.97
        // gives a reference of about 32.03, a lean mass of about 59.53, and terms of about 1.86
        // and 59.85, so 27 + 0.1 * 30.85 = 30.09, which truncates to 30.
        double reference = weight * 0.444 * height * 0.663 * 88.83 / 10000.0;
        double waterMass = getWaterMass();
        double leanMass = (1.0 - waterMass / 80.0) * weight;
        double ratio;
        if (isMale()) {
            ratio = 0.1;
        } else {
            ratio = 0.05;
        }
        double waterTerm = waterMass / 0.20000000298023224;
        double leanTerm = leanMass / reference;
        return (int) ((1.0 - ratio) * age + ratio * (leanTerm + waterTerm) / 2.0);
    }

    @Override
    protected com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape getBodyShape() {
        int fatLevel;
        // A fat level from getBodyWaterRate and a mass level from getMineralMass, each 1 to 3,
        // select one cell of a 3 by 3 grid of shapes.
        double bodyWaterRate = getBodyWaterRate();
        double mineralMass = getMineralMass();
        if (isMale()) {

            // Male thresholds use age ranges, so a fractional age falls into the band that
            // encloses it.
            if (age <= 7.0) {
                if (bodyWaterRate < 7.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 25.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 11.0) {
                if (bodyWaterRate < 7.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 26.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 14.0) {
                if (bodyWaterRate < 7.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 25.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 16.0) {
                if (bodyWaterRate < 8.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 24.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 17.0) {
                if (bodyWaterRate < 9.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 23.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age < 40.0) {
                if (bodyWaterRate < 11.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 22.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age < 60.0) {
                if (bodyWaterRate < 12.0) {
                    fatLevel = 1;
                } else if (bodyWaterRate < 23.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (bodyWaterRate < 14.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 25.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age <= 6.0) {
            if (bodyWaterRate < 8.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 25.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 7.0) {
            if (bodyWaterRate < 9.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 25.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 8.0) {
            if (bodyWaterRate < 10.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 26.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 9.0) {
            if (bodyWaterRate < 10.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 28.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 10.0) {
            if (bodyWaterRate < 11.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 29.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 11.0) {
            if (bodyWaterRate < 13.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 31.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 12.0) {
            if (bodyWaterRate < 14.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 32.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 13.0) {
            if (bodyWaterRate < 15.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 34.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 14.0) {
            if (bodyWaterRate < 17.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 35.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 15.0) {
            if (bodyWaterRate < 18.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 36.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 16.0) {
            if (bodyWaterRate < 19.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 37.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 17.0) {
            if (bodyWaterRate < 20.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 37.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age > 17.0 && age <= 39.0) {
            if (bodyWaterRate < 21.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 35.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age <= 59.0) {
            if (bodyWaterRate < 22.0) {
                fatLevel = 1;
            } else if (bodyWaterRate < 36.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (bodyWaterRate < 23.0) {
            fatLevel = 1;
        } else if (bodyWaterRate < 37.0) {
            fatLevel = 2;
        } else {
            fatLevel = 3;
        }
        int massLevel;
        if (isMale()) {
            // Height bands are <= 160 and <= 169 for males and <= 150 and <= 159 for females; a
            // NaN mineral mass fails every comparison and ends at level 3.
            if (height <= 160.0) {
                if (mineralMass < 38.5) {
                    massLevel = 1;

                } else if (mineralMass <= 46.5) {
                    massLevel = 2;

                } else {
                    massLevel = 3;
                }
            } else if (height <= 169.0) {
                if (mineralMass < 44.0) {
                    massLevel = 1;

                } else if (mineralMass <= 52.400000000000006) {
                    massLevel = 2;
                } else {
                    massLevel = 3;
                }
            } else if (mineralMass < 49.4) {
                massLevel = 1;
            } else if (mineralMass <= 59.4) {
                massLevel = 2;
            } else {
                massLevel = 3;
            }
        } else if (height <= 150.0) {
            if (mineralMass < 29.099999999999998) {
                massLevel = 1;
            } else if (mineralMass <= 34.699999999999996) {
                massLevel = 2;
            } else {
                massLevel = 3;
            }
        } else if (height <= 159.0) {
            if (mineralMass < 32.900000000000006) {
                massLevel = 1;
            } else if (mineralMass <= 37.5) {
                massLevel = 2;
            } else {
                massLevel = 3;
            }
        } else if (mineralMass < 36.5) {
            massLevel = 1;
        } else if (mineralMass <= 42.5) {
            massLevel = 2;
        } else {
            massLevel = 3;
        }
        // Example: fat level 2 with mass level 3 gives the athletic shape.
        if (fatLevel == 1 && massLevel == 1) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatLevel == 1 && massLevel == 2) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatLevel == 1 && massLevel == 3) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatLevel == 2 && massLevel == 1) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatLevel == 2 && massLevel == 2) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatLevel == 2 && massLevel == 3) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatLevel == 3 && massLevel == 1) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatLevel == 3 && massLevel == 2) {
            return com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else {
            return fatLevel == 3 && massLevel == 3 ? com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY : com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    @Override
    protected double getLeanBodyScore() {
        // Mineral mass as a percentage of weight times 0.68, which is getSkeletalMassValue
        // expressed per 100 of weight; 55.05 of 70 gives about 53.48.
        return getMineralMass() / weight * 100.0f * 0.6800000071525574f;
    }

    @Override
    protected com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState getNutritionState() {
        // Each band's upper end is inclusive, at 16, 17.5, 18.5, 24 and 28, so BMI 24 is still
        // normal and 24.1 is over-nutrition. A NaN BMI fails every test and reaches the last, most
        // severe state.
        double bmi = getBmi();
        return bmi <= 16.0 ? com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION :
                (bmi <= 17.5 ? com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION :
                        (bmi <= 18.5 ? com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION :
                                (bmi <= 24.0 ? com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL :
                                        (bmi <= 28.0 ? com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION))));
    }

    @Override
    protected int getMetabolicAgeScore() {
        // Averages two sub-scores, each computed as base + (1 - |peak - x| / |peak - edge|) *
        // span, which is highest when x equals the peak. The water values set here are defaults
        // that the branches below only partly replace: middle bands keep base 84, low bands keep
        // edge 0, and high bands keep span 54 and edge 0.
        double bmi = getBmi();
        double bmiPeak = 18.5;
        double waterBase = 84.0;
        double waterSpan = 54.0;
        double waterEdge = 0.0;
        double bmiBase;
        double bmiSpan;
        double bmiEdge;
        // BMI 20 in the middle band gives 84 + (1 - 2 / 3.5) * 16 = 90.86; BMI 16 gives 50 + (1 -
        // 2.5 / 18.5) * 34 = 79.4; BMI 30 gives 30 + (1 - 5 / 25) * 54 = 73.2.
        if (bmi <= 18.5) {
            bmiBase = 50.0;
            bmiSpan = 34.0;
            bmiEdge = 0.0;
        } else if (bmi < 25.0) {
            bmiEdge = 18.5;
            bmiSpan = 16.0;
            bmiPeak = 22.0;
            bmiBase = 84.0;
        } else {
            bmiPeak = 25.0;
            bmiBase = 30.0;
            bmiSpan = 54.0;
            bmiEdge = 0.0;
        }
        double bmiScore = bmiBase + (1.0 - Math.abs(bmiPeak - bmi) / Math.abs(bmiPeak - bmiEdge)) * bmiSpan;
        double waterRate = getBodyWaterRate();
        double waterPeak;
        // Ages below 10, like those above 60 and NaN, fail every age test and use the final
        // thresholds.
        if (age >= 10.0 && age <= 17.0) {
            if (waterRate <= 12.1) {
                waterPeak = 12.100000381469727;
                waterBase = 50.0;
                waterSpan = 34.0;
            } else if (waterRate < 17.0) {
                waterPeak = 14.5;
                waterEdge = 17.0;
                waterSpan = 16.0;
            } else {
                waterBase = 30.0;
                waterPeak = 17.0;
            }
        } else if (age > 17.0 && age <= 30.0) {
            if (waterRate <= 12.5) {
                waterBase = 50.0;
                waterSpan = 34.0;
                waterPeak = 12.5;
            } else if (waterRate < 18.0) {
                waterPeak = 15.0;
                waterEdge = 18.0;
                waterSpan = 16.0;
            } else {
                waterBase = 30.0;
                waterPeak = 18.0;
            }
        } else if (age > 30.0 && age <= 40.0) {
            if (waterRate <= 13.1) {
                waterPeak = 13.100000381469727;
                waterBase = 50.0;
                waterSpan = 34.0;
            } else if (waterRate < 18.4) {
                waterPeak = 15.5;
                waterEdge = 18.399999618530273;
                waterSpan = 16.0;
            } else {
                waterPeak = 18.399999618530273;
                waterBase = 30.0;
            }
        } else if (age > 40.0 && age <= 60.0) {
            if (waterRate <= 13.5) {
                waterBase = 50.0;
                waterSpan = 34.0;
                waterPeak = 13.5;
            } else if (waterRate < 19.0) {
                waterEdge = 19.0;
                waterPeak = 16.0;
                waterSpan = 16.0;
            } else {
                waterBase = 30.0;
                waterPeak = 19.0;
            }
        } else if (waterRate <= 14.1) {
            waterPeak = 14.100000381469727;
            waterBase = 50.0;
            waterSpan = 34.0;
        } else if (waterRate < 19.4) {
            waterPeak = 16.5;
            waterEdge = 19.399999618530273;
            waterSpan = 16.0;
        } else {
            waterBase = 30.0;
            waterPeak = 19.399999618530273;
        }
        // Example: a BMI score of 90.86 and age 25 with water rate 15 (middle band, peak 15, water
        // sub-score 100) gives 45.43 + 50 = 95.43, which is clamped to 10..100 and then rounded to
        // 95.
        double score = bmiScore * 0.5 + (waterBase + (1.0 - Math.abs(waterPeak - waterRate) / Math.abs(waterPeak - waterEdge)) * waterSpan) * 0.5;
        if (score > 100.0) {
            score = 100.0;
        }

        if (score < 10.0) {
            score = 10.0;
        }
        return (int) Math.round(score);

    }


}
