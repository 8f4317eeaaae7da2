/*
 * Computes body-composition figures and reference ranges from the weight, height, age, type and
 * isMale() that the parent calculator exposes, by overriding its protected hooks with fixed
 * formulas and lookup tables. Most figures chain through getBodyWaterRate(), which is built from
 * getBmi(), age and type. getWaterMass() and getMineralMass() are derived from it, and
 * getMineralMass() also subtracts getMuscleRateValue(). Scores, shapes and rates are then built on
 * those values. Range methods return arrays of ascending cut points that open with a floor of 0 or
 * 1 and usually end with a top equal to 1.5 times the highest cut. populateResult() supplies four
 * age- and sex-specific cut points that getProteinRange() and getFatRangeStandard() reuse. Apart
 * from the shared instance field, no method here writes state, so results depend only on the
 * inherited fields at call time.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

/**
 * Every override reads the inherited fields directly, so those fields must hold the current
 * person's values before any metric is requested.
 */
public class BodyMetrics extends BodyMetricsCalculator3 {
    /**
     * Null until the first getInstance() call. After that it holds the one instance that every
     * later call returns. It is protected, so subclasses can see it.
     */
    protected static BodyMetrics instance5;

    /**
     * Lazily creates the instance on the first call and hands back the same object afterwards.
     */
    public static BodyMetrics getInstance() {
        if (instance5 == null) {
            instance5 = new BodyMetrics();
        }
        return instance5;
    }

    /**
     * Bone mass range is a fixed percentage band of weight. The percentages are 49 to 59 for male
     * and 40 to 50 otherwise. For a 70 kg male this gives lower 34.3 and upper 41.3, so the method
     * returns [0, 34.3, 41.3, 61.95].
     */
    @Override
    protected double[] getBoneMass() {
        double upperPercent;
        double lowerPercent;
        if (isMale()) {
            upperPercent = 59.0d;
            lowerPercent = 49.0d;
        } else {
            lowerPercent = 40.0d;
            upperPercent = 50.0d;
        }
        double upper = upperPercent * (this.weight / 100.0d);
        double lower = lowerPercent * (this.weight / 100.0d);
        return new double[]{0.0d, lower, upper, upper * 1.5d};
    }

    /**
     * Builds a weight band around a standard weight derived from height. The factors are the float
     * values 0.7 and 0.6 widened to double, so results carry tiny float rounding. For a 175 cm
     * male the base is 100 and the standard is about 70. Twenty and ten percent are about 14 and
     * 7, which gives about [0, 56, 63, 77, 84, 126].
     */
    @Override
    protected double[] getStandardWeightRange() {
        double base;
        double factor;
        if (isMale()) {
            base = this.height - 75.0d;
            factor = 0.699999988079071d;
        } else {
            base = this.height - 65.0d;
            factor = 0.6000000238418579d;
        }
        double standard = base * factor;
        double twentyPercent = 0.20000000298023224d * standard;
        double tenPercent = 0.10000000149011612d * standard;
        double upper = standard + twentyPercent;
        return new double[]{0.0d, standard - twentyPercent, standard - tenPercent, tenPercent + standard, upper, upper * 1.5d};
    }

    /**
     * Adds no behaviour and passes every argument unchanged to the parent implementation.
     */
    @Override
    public BodyAnalysisTypes calculateWithImpedance(BodyInput BodyInput,
                                                    double ir5,
                                                    double ir50,
                                                    double ir100,
                                                    String scaleAlgorithmsVersion) {
        return super.calculateWithImpedance(BodyInput, ir5, ir50, ir100, scaleAlgorithmsVersion);
    }

    /**
     * Fixed BMI cut points in ascending order, starting from a floor of 0 and ending at 42.
     */
    @Override
    protected double[] getBmiThresholds() {
        return new double[]{0.0d, 18.5d, 24.0d, 28.0d, 42.0d};
    }

    /**
     * Muscle mass band as a percentage of weight. It is 55 to 65 percent for male and 45 to 60
     * percent otherwise. For a 70 kg male this returns [0, 38.5, 45.5, 68.25].
     */
    @Override
    protected double[] getMuscleMass() {
        double lowerPercent;
        double upperPercent;
        if (this.age < 6.0d) {
            lowerPercent = isMale() ? 55.0d : 45.0d;
            upperPercent = isMale() ? 65.0d : 60.0d;
        } else {
            lowerPercent = isMale() ? 55.0d : 45.0d;
            upperPercent = isMale() ? 65.0d : 60.0d;
        }
        double weight = this.weight;
        double upper = (weight * upperPercent) / 100.0d;
        return new double[]{0.0d, (weight * lowerPercent) / 100.0d, upper, upper * 1.5d};
    }

    /**
     * Fixed BMI cut points, same shape as getBmiThresholds() but with upper cuts of 25, 30 and 45.
     */
    @Override
    protected double[] getBmiStandards() {
        return new double[]{0.0d, 18.5d, 25.0d, 30.0d, 45.0d};
    }

    /**
     * Chooses a per-kilogram factor by age bracket (under 18, under 30, under 50, then 50 and
     * over) and sex, then multiplies by weight. A 70 kg male aged 25 uses 24, giving 1680, so the
     * method returns [0, 1680, 2520].
     */
    @Override
    protected double[] getBasalMetabolism() {
        double perKg;
        double age = this.age;
        if (age < 18.0d) {
            perKg = isMale() ? 26.0d : 25.600000381469727d;
        } else if (age < 30.0d) {
            perKg = isMale() ? 24.0d : 23.600000381469727d;
        } else if (age < 50.0d) {
            perKg = isMale() ? 22.299999237060547d : 21.700000762939453d;
        } else {
            // From age 50 on, the factor is 21.5 for male and about 20.7 otherwise.
            perKg = age < 70.0d ? isMale() ? 21.5d : 20.700000762939453d : isMale() ? 21.5d : 20.700000762939453d;
        }
        double basal = this.weight * perKg;
        return new double[]{0.0d, basal * 1.0d, basal * 1.5d};
    }

    /**
     * Returns a band chosen only by weight bracket and sex. Male brackets are under 60, 60 to 75
     * inclusive, and above 75. Female brackets are under 45, 45 to 60 inclusive, and above 60. The
     * multiplications by 1.0 leave the bounds unchanged.
     */
    @Override
    protected double[] getVisceralFatRange() {
        // Preset because the female 45 to 60 kg branch assigns only high. That branch therefore
        // returns [0, 2.0, about 2.4, about 3.6].
        double low = 2.0d;
        double high;
        if (isMale()) {
            double weight = this.weight;
            if (weight < 60.0d) {
                low = 2.3d;
                high = 2.7d;
            } else if (weight <= 75.0d) {
                low = 2.6999999999999997d;
                high = 3.1d;
            } else {
                low = 3.0d;
                high = 3.4000000000000004d;
            }
        } else {
            double weight = this.weight;
            if (weight < 45.0d) {
                low = 1.6d;
                high = 2.0d;
            } else if (weight <= 60.0d) {
                high = 2.4000000000000004d;
            } else {
                low = 2.3d;
                high = 2.7d;
            }
        }
        return new double[]{0.0d, low * 1.0d, high * 1.0d, high * 1.5d};
    }

    /**
     * Divides a water-based term by a weight and height product, averages it with the water mass
     * scaled by 1/0.2, and blends the result with 70 percent of age. The int cast truncates toward
     * zero, so 34.9 becomes 34.
     */
    @Override
    protected int getMetabolicAge() {
        double divisor = this.weight * 0.444d * this.height * 0.663d * 88.83d / 10000.0d;
        double waterMass = getWaterMass();
        double dividend = (1.0d - (waterMass / 80.0d)) * this.weight;
        // A divisor of 0 makes the quotient NaN or infinite. The cast then yields 0 for NaN and
        // Integer.MAX_VALUE for positive infinity.
        return (int) (this.age * 0.7d + ((dividend / divisor) + (waterMass / 0.20000000298023224d)) * 0.3d / 2.0d);
    }

    /**
     * Linear formula in weight, height and age with sex-specific coefficients, truncated by the
     * int cast. A 70 kg, 175 cm male aged 30 gives 959 + 66 + 875 = 1900, minus 204, so the method
     * returns 1696.
     */
    @Override
    protected int getBodyAge() {
        double base;
        double age;
        double perYear;
        if (isMale()) {
            base = this.weight * 13.7d + 66.0d + this.height * 5.0d;
            age = this.age;
            perYear = 6.8d;
        } else {
            base = this.weight * 9.6d + 655.0d + this.height * 1.7d;
            age = this.age;
            perYear = 4.7d;
        }
        return (int) (base - age * perYear);
    }

    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        // Both inputs derive from getBodyWaterRate(). The mineral mass also subtracts
        // getMuscleRateValue(), so changing either of those methods changes the shape.
        double bodyWaterRate = getBodyWaterRate();
        double mineralMass = getMineralMass();
        double age = this.age;
        // normal range of the rate for the given age and sex
        double low;
        double high;
        // Male brackets use inclusive bounds up to 17, then strict bounds at 40 and 60. An age of
        // exactly 40 therefore falls in the 12 to 23 row.
        if (isMale()) {
            if (age <= 7.0d) {
                low = 7.0d;
                high = 25.0d;
            } else if (age <= 11.0d) {
                low = 7.0d;
                high = 26.0d;
            } else if (age <= 14.0d) {
                low = 7.0d;
                high = 25.0d;
            } else if (age <= 16.0d) {
                low = 8.0d;
                high = 24.0d;
            } else if (age <= 17.0d) {
                low = 9.0d;
                high = 23.0d;
            } else if (age < 40.0d) {
                low = 11.0d;
                high = 22.0d;
            } else if (age < 60.0d) {
                low = 12.0d;
                high = 23.0d;
            } else {
                low = 14.0d;
                high = 25.0d;
            }
        } else if (age <= 6.0d) {
            low = 8.0d;
            high = 25.0d;
        } else if (age == 7.0d) {
            low = 9.0d;
            high = 25.0d;
        } else if (age == 8.0d) {
            low = 10.0d;
            high = 26.0d;
        } else if (age == 9.0d) {
            low = 10.0d;
            high = 28.0d;
        } else if (age == 10.0d) {
            low = 11.0d;
            high = 29.0d;
        } else if (age == 11.0d) {
            low = 13.0d;
            high = 31.0d;
        } else if (age == 12.0d) {
            low = 14.0d;
            high = 32.0d;
        } else if (age == 13.0d) {
            low = 15.0d;
            high = 34.0d;
        } else if (age == 14.0d) {
            low = 17.0d;
            high = 35.0d;
        } else if (age == 15.0d) {
            low = 18.0d;
            high = 36.0d;
        } else if (age == 16.0d) {
            low = 19.0d;
            high = 37.0d;
        } else if (age == 17.0d) {
            low = 20.0d;
            high = 37.0d;
        } else if (age > 17.0d && age <= 39.0d) {
            low = 21.0d;
            high = 35.0d;
        } else if (age <= 59.0d) {
            low = 22.0d;
            high = 36.0d;
        } else {
            low = 23.0d;
            high = 37.0d;
        }
        // 1 below, 2 inside, 3 above the range
        int rateClass;
        // The upper edge is exclusive, so a rate exactly equal to high is classed as above the
        // range.
        if (bodyWaterRate < low) {
            rateClass = 1;
        } else if (bodyWaterRate < high) {
            rateClass = 2;
        } else {
            rateClass = 3;
        }
        int massClass;
        double height = this.height;
        // Mineral mass classes by height bracket use an inclusive upper limit. A 175 cm male with
        // 55 kg lies between 49.4 and 59.4, so he gets class 2.
        if (isMale()) {
            if (height <= 160.0d) {
                massClass = mineralMass < 38.5d ? 1 : mineralMass <= 46.5d ? 2 : 3;
            } else if (height <= 169.0d) {
                massClass = mineralMass < 44.0d ? 1 : mineralMass <= 52.400000000000006d ? 2 : 3;
            } else {
                massClass = mineralMass < 49.4d ? 1 : mineralMass <= 59.4d ? 2 : 3;
            }
        } else if (height <= 150.0d) {
            massClass = mineralMass < 29.099999999999998d ? 1 : mineralMass <= 34.699999999999996d ? 2 : 3;
        } else if (height <= 159.0d) {
            massClass = mineralMass < 32.900000000000006d ? 1 : mineralMass <= 37.5d ? 2 : 3;
        } else {
            massClass = mineralMass < 36.5d ? 1 : mineralMass <= 42.5d ? 2 : 3;
        }
        // rateClass comes from the body water rate and massClass from the mineral mass, each 1 low,
        // 2 normal or 3 high. The nine pairs map to the shapes below.
        if (rateClass == 1 && massClass == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if (rateClass == 1 && massClass == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if (rateClass == 1 && massClass == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (rateClass == 2 && massClass == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (rateClass == 2 && massClass == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if (rateClass == 2 && massClass == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (rateClass == 3 && massClass == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (rateClass == 3 && massClass == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        // Only the pair of 3 and 3 yields the beefy shape here.
        return (rateClass != 3 || massClass != 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR : BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
    }

    /**
     * Despite its name, the local bmi holds ten times getBmi() minus 30. With getBmi() at 22, a 70
     * kg male aged 30 gives a bmi term of 190 and an age term of 0. The sum 274550 + 18800000 −
     * 320000 = 18754550 is divided by 40000 to give about 468.86. Multiplying by 70 and dividing
     * by 11000 gives about 2.98.
     */
    @Override
    protected double getMuscleRateValue() {
        double bmi;
        double yearsOver30;
        double ageTerm;
        int offset;
        if (isMale()) {
            bmi = (getBmi() * 10.0d) - 30.0d;
            yearsOver30 = this.age - 30.0d;
            // Age before or after 30 pulls the value down or up, with a slope of 5 for male and 8
            // otherwise. Ages under 30 make yearsOver30 negative and raise the result.
            ageTerm = 5.0d * yearsOver30;
            offset = 320000;
        } else {
            bmi = (getBmi() * 10.0d) - 30.0d;
            yearsOver30 = this.age - 30.0d;
            ageTerm = 8.0d * yearsOver30;
            offset = 290000;
        }
        return (((((bmi * 1445.0d * 1.0d) + ((1000.0d - ageTerm) * 18800.0d)) - offset) / 40000.0d) * this.weight) / 11000.0d;
    }

    /**
     * Adds the muscle term back onto the mineral mass. Because getMineralMass() subtracts
     * getMuscleRateValue(), this equals weight minus the water share.
     */
    @Override
    protected double getSkeletalMuscleTarget() {
        return getMineralMass() + getMuscleRateValue();
    }

    /**
     * Picks a percentage by age and sex, takes that share of weight, and subtracts it from
     * getWaterMass(). Only whole ages match the equality rows. For example, a male aged 13.5 falls
     * to the 39-and-under row with 16.9.
     */
    @Override
    protected double getProteinRate() {
        double weight = this.weight;
        double percent;
        if (isMale()) {
            if (this.age <= 13.0d) {
                percent = 15.899999618530273d;
            } else if (this.age == 14.0d) {
                percent = 14.899999618530273d;
            } else if (this.age == 15.0d) {
                percent = 14.899999618530273d;
            } else if (this.age == 16.0d) {
                percent = 15.899999618530273d;
            } else if (this.age == 17.0d) {
                percent = 15.899999618530273d;
            } else if (this.age <= 39.0d) {
                percent = 16.899999618530273d;
            } else if (this.age <= 59.0d) {
                percent = 17.899999618530273d;
            } else {
                percent = 19.899999618530273d;
            }
        } else if (this.age <= 6.0d) {
            percent = 15.899999618530273d;
        } else if (this.age == 7.0d) {
            percent = 16.899999618530273d;
        } else if (this.age == 8.0d) {
            percent = 17.899999618530273d;
        } else if (this.age == 9.0d) {
            percent = 18.899999618530273d;
        } else if (this.age == 10.0d) {
            percent = 19.899999618530273d;
        } else if (this.age == 11.0d) {
            percent = 21.899999618530273d;
        } else if (this.age == 12.0d) {
            percent = 22.899999618530273d;
        } else if (this.age == 13.0d) {
            percent = 24.899999618530273d;
        } else if (this.age == 14.0d) {
            percent = 25.899999618530273d;
        } else if (this.age == 15.0d) {
            percent = 26.899999618530273d;
        } else if (this.age == 16.0d) {
            percent = 27.899999618530273d;
        } else if (this.age == 17.0d) {
            percent = 27.899999618530273d;
        } else if (this.age <= 39.0d) {
            percent = 27.899999618530273d;
        } else if (this.age <= 59.0d) {
            percent = 28.899999618530273d;
        } else {
            percent = 29.899999618530273d;
        }
        double waterMass = getWaterMass() - ((weight * percent) / 100.0d);
        // Clamps at zero, so the result is never negative even when the percentage share exceeds
        // the water mass.
        if (waterMass < 0.0d) {
            return 0.0d;
        }
        return waterMass;
    }

    /**
     * Applies a fixed BMI target of 22.8 for male or 20 otherwise to height squared in
     * centimetres, divided by 10000. A 175 cm male gets 22.8 × 30625 / 10000 = 69.825.
     */
    @Override
    protected double getIdealWeight() {
        double idealBmi = isMale() ? 22.8d : 20.0d;
        double height = this.height;
        return idealBmi * height * height / 10000.0d;
    }

    /**
     * Classifies by how far weight sits from getIdealWeight(), as a percentage of it. An 80 kg,
     * 175 cm male is (80 − 69.825) / 69.825 × 100 ≈ 14.6, which is within ±15, so he gets normal.
     */
    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        double percent = ((this.weight - getIdealWeight()) / getIdealWeight()) * 100.0d;
        if (percent < -15.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (percent <= 15.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (percent <= 32.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (percent <= 52.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (percent <= 74.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        if (percent > 74.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        // Reached only when the percentage is NaN, such as when weight and ideal weight are both
        // zero, because NaN fails every comparison above.
        return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * A weighted sum of BMI, water rate and age, minus a sex-specific offset, scaled down by
     * 100000. A male with BMI 22, rate 20 and age 30 gives 440000 + 45000 − 60000 = 425000, so the
     * score is 4.25 and rounds to 4.
     */
    @Override
    protected int getBodyScore() {
        int factor;
        int offset;
        if (isMale()) {
            factor = 10;
            offset = 60000;
        } else {
            factor = 7;
            offset = 80000;
        }
        double raw = getBmi() * 100.0d * getBodyWaterRate() * factor + this.age * 1500.0d - offset;
        // A negative raw sum becomes a score of 0 before the adjustment below.
        double score = raw >= 0.0d ? raw / 100000.0d : 0.0d;
        double bodyWaterRate = getBodyWaterRate();
        double difference = bodyWaterRate * 10.0d - score * 10.0d;
        // The adjustment applies only when the rate exceeds 25.6. If rate × 10 leads score × 10 by
        // 0 to 10, the score drops by 1. If the score is above the rate, it becomes rate − 1. A
        // lead above 10 leaves it unchanged.
        if (!(bodyWaterRate <= 25.6d)) {
            if (difference >= 0.0d && difference <= 10.0d) {
                score -= 1.0d;
            } else if (!(difference > 10.0d)) {
                score = bodyWaterRate - 1.0d;
            }
        }
        int round = (int) Math.round(score);
        // Rounding happens before the floor, so every result is at least 1.
        return round < 1 ? 1 : round;
    }

    /**
     * Returns 0 whenever the water rate is exactly 0. Otherwise it compares getMineralMass() with
     * a height- and sex-dependent percentage of weight. Any positive difference becomes 0, so the
     * result is never above zero.
     */
    @Override
    protected double getVisceralScore() {
        if (getBodyWaterRate() == 0.0d) {
            return 0.0d;
        }
        double percent;
        if (isMale()) {
            double height = this.height;
            // These cut values are the float forms of the lower bounds in getBodyShape()'s mineral
            // classes, applied here as percentages of weight rather than kilograms.
            if (height <= 160.0d) {
                percent = 38.5d;
            } else {
                percent = height <= 169.0d ? 44.0d : 49.400001525878906d;
            }
        } else {
            double height = this.height;
            if (height <= 150.0d) {
                percent = 29.100000381469727d;
            } else {
                percent = height <= 159.0d ? 32.900001525878906d : 36.5d;
            }
        }
        double waterMass = getMineralMass() - this.weight * percent / 100.0d;
        if (waterMass > 0.0d) {
            return 0.0d;
        }
        return waterMass;
    }

    /**
     * Derives the rate from getBmi(), age and a term based on the parity of type. For type 0 or 2,
     * (type + 1) % 2 is 1 and subtracts 10.8. For type 1 or 3 it is 0. With BMI 22 and age 30,
     * type 1 gives 26.4 + 6.9 − 5.4 = 27.9, and type 0 gives 17.1.
     */
    @Override
    protected double getBodyWaterRate() {
        int type = (this.type + 1) % 2;
        double bmi = getBmi() * 1.2000000476837158d + this.age * 0.23d;
        double bodyWaterRate = bmi - type * 10.8d - 5.4d;
        // The clamp runs before the type 2 or 3 division, so those types can yield 0 but never a
        // negative value.
        if (bodyWaterRate < 0.0d) {
            bodyWaterRate = 0.0d;
        }
        if (this.type == 2 || this.type == 3) {
            return bodyWaterRate / 1.07d;
        }
        return bodyWaterRate;
    }

    /**
     * Mineral mass as a percentage of weight. A weight of zero makes the quotient NaN or infinite.
     */
    @Override
    protected double getMineralRate() {
        double mineralMass = getMineralMass() / this.weight;
        return mineralMass * 100.0d;
    }

    /**
     * A fixed 0.35 share of getMineralRate(). The constant is the float 0.35 widened.
     */
    @Override
    protected double getWeightScore() {
        return getMineralRate() * 0.3499999940395355d;
    }

    /**
     * Recomputes getMineralRate() inline and takes 0.68 of it.
     */
    @Override
    protected double getLeanBodyScore() {
        double mineralMass = getMineralMass() / this.weight;
        double mineralRate = mineralMass * 100.0d;
        return mineralRate * 0.6800000071525574d;
    }

    /**
     * getBodyScore() times 0.4f is evaluated in float precision, because an int times a float is a
     * float, and is then widened for the subtraction.
     */
    @Override
    protected double getBmrScore() {
        double bodyWaterRate = getBodyWaterRate();
        double bodyScorePart = getBodyScore() * 0.4f;
        return bodyWaterRate - bodyScorePart;
    }

    /**
     * Each band's upper bound is inclusive. A BMI of exactly 18.5 is malnutrition, exactly 24.0 is
     * normal, and anything above 28 is the last state.
     */
    @Override
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        double bmi = getBmi();
        if (bmi <= 16.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi <= 17.5d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi <= 18.5d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi <= 24.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (bmi <= 28.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    /**
     * Linear in height, weight and age. A 175 cm, 70 kg person aged 30 gives 52.2375 + 1.396 +
     * 6.93 − 0.27 ≈ 60.29.
     */
    @Override
    protected double getMuscleRate() {
        return this.height * 0.597d / 2.0d + 1.396d + this.weight * 0.099d - this.age * 0.009d;
    }

    /**
     * Averages two sub-scores, each measured as closeness to a reference point in its band. BMI 22
     * sits at the middle-band reference, giving 84 + 16 = 100. BMI 18.5 uses the lower band,
     * giving 50 + (1 − 0) × 34 = 84.
     */
    @Override
    protected int getMetabolicAgeScore() {
        double bmi = getBmi();
        // Defaults the branches rely on. Middle rate bands keep a base of 84, upper bands keep a
        // span of 54, and the outer bands keep an edge of 0.
        double bmiReference = 18.5d;
        double rateBase = 84.0d;
        double rateSpan = 54.0d;
        double rateEdge = 0.0d;
        double bmiBase;
        double bmiSpan;
        double bmiEdge;
        // BMI part: closeness to the reference point of its band
        if (bmi <= 18.5d) {
            bmiBase = 50.0d;
            bmiSpan = 34.0d;
            bmiEdge = 0.0d;
        } else if (bmi < 25.0d) {
            bmiEdge = 18.5d;
            bmiSpan = 16.0d;
            bmiReference = 22.0d;
            bmiBase = 84.0d;
        } else {
            // In the upper band, distance is divided by 25. BMI 30 gives 30 + (1 − 5/25) × 54 =
            // 73.2. Values far from the reference can make the factor negative.
            bmiReference = 25.0d;
            bmiBase = 30.0d;
            bmiSpan = 54.0d;
            bmiEdge = 0.0d;
        }
        double bmiScore = bmiBase + (1.0d - Math.abs(bmiReference - bmi) / Math.abs(bmiReference - bmiEdge)) * bmiSpan;
        double bodyWaterRate = getBodyWaterRate();
        // rate part: bands depend on age
        double rateReference;
        // The age brackets start at 10. Any age under 10 skips them all and uses the final rows,
        // the same as ages over 60.
        if (this.age >= 10.0d && this.age <= 17.0d) {
            if (bodyWaterRate <= 12.1d) {
                rateReference = 12.100000381469727d;
                rateBase = 50.0d;
                rateSpan = 34.0d;
            } else if (bodyWaterRate < 17.0d) {
                rateReference = 14.5d;
                rateEdge = 17.0d;
                rateSpan = 16.0d;
            } else {
                rateBase = 30.0d;
                rateReference = 17.0d;
            }
        } else if (this.age > 17.0d && this.age <= 30.0d) {
            if (bodyWaterRate <= 12.5d) {
                rateBase = 50.0d;
                rateSpan = 34.0d;
                rateReference = 12.5d;
            } else if (bodyWaterRate < 18.0d) {
                rateReference = 15.0d;
                rateEdge = 18.0d;
                rateSpan = 16.0d;
            } else {
                rateBase = 30.0d;
                rateReference = 18.0d;
            }
        } else if (this.age > 30.0d && this.age <= 40.0d) {
            if (bodyWaterRate <= 13.1d) {
                rateReference = 13.100000381469727d;
                rateBase = 50.0d;
                rateSpan = 34.0d;
            } else if (bodyWaterRate < 18.4d) {
                rateReference = 15.5d;
                rateEdge = 18.399999618530273d;
                rateSpan = 16.0d;
            } else {
                rateReference = 18.399999618530273d;
                rateBase = 30.0d;
            }
        } else if (this.age > 40.0d && this.age <= 60.0d) {
            if (bodyWaterRate <= 13.5d) {
                rateBase = 50.0d;
                rateSpan = 34.0d;
                rateReference = 13.5d;
            } else if (bodyWaterRate < 19.0d) {
                rateEdge = 19.0d;
                rateReference = 16.0d;
                rateSpan = 16.0d;
            } else {
                rateBase = 30.0d;
                rateReference = 19.0d;
            }
        } else if (bodyWaterRate <= 14.1d) {
            rateReference = 14.100000381469727d;
            rateBase = 50.0d;
            rateSpan = 34.0d;
        } else if (bodyWaterRate < 19.4d) {
            rateReference = 16.5d;
            rateEdge = 19.399999618530273d;
            rateSpan = 16.0d;
        } else {
            rateBase = 30.0d;
            rateReference = 19.399999618530273d;
        }
        // Each half is weighted 0.5. The middle bands divide by the distance from the reference
        // point to the band's upper edge. The outer bands divide by the reference point itself,
        // because rateEdge stays 0 there.
        double score = bmiScore * 0.5d + (rateBase + (1.0d - Math.abs(rateReference - bodyWaterRate) / Math.abs(rateReference - rateEdge)) * rateSpan) * 0.5d;
        // Limits the blended score to 10 through 100 before rounding. A score of 100.4 returns
        // 100, and 7.2 returns 10.
        double capped = 100.0d;
        if (!(score > 100.0d)) {
            capped = score;
        }
        return (int) Math.round(capped < 10.0d ? 10.0d : capped);
    }

    /**
     * Takes getMuscleRate() as a percentage of weight. With a rate of 60.29 and 70 kg, this gives
     * about 42.2.
     */
    @Override
    protected double getVisceralRate() {
        double weight = this.weight;
        double muscleRate = getMuscleRate();
        return (weight * muscleRate) / 100.0d;
    }

    /**
     * Positive when weight is above getIdealWeight() and negative when below.
     */
    @Override
    protected double getWeightTarget() {
        return this.weight - getIdealWeight();
    }

    /**
     * Returns six entries: a floor of 1.0, the four populateResult() cut points unchanged, and 1.5
     * times the fourth.
     */
    @Override
    protected double[] getProteinRange() {
        double[] populateResult = populateResult();
        double top = populateResult[3] * 1.5d;
        return new double[]{1.0d, populateResult[0], populateResult[1], populateResult[2], populateResult[3], top};
    }

    /**
     * Fixed kilogram bounds per sex and height bracket, expressed as percentages of the current
     * weight. The brackets use strict bounds, so a 160 cm male uses the middle row. A 175 cm, 70
     * kg male gives about [0, 70.57, 84.86, 127.29].
     */
    @Override
    protected double[] getFatMassRange() {
        double upperKg;
        double lowerKg;
        if (isMale()) {
            double height = this.height;
            if (height < 160.0d) {
                upperKg = 46.5d;
                lowerKg = 38.5d;
            } else if (height < 170.0d) {
                upperKg = 52.400001525878906d;
                lowerKg = 44.0d;
            } else {
                upperKg = 59.400001525878906d;
                lowerKg = 49.400001525878906d;
            }
        } else {
            double height = this.height;
            if (height < 150.0d) {
                upperKg = 34.70000076293945d;
                lowerKg = 29.100000381469727d;
            } else if (height < 160.0d) {
                upperKg = 37.5d;
                lowerKg = 32.900001525878906d;
            } else {
                upperKg = 42.5d;
                lowerKg = 36.5d;
            }
        }
        double upperPercent = (upperKg / this.weight) * 100.0d;
        double upper = upperPercent * 1.0d;
        double lower = (lowerKg / this.weight) * 100.0d;
        double top = upper * 1.5d;
        return new double[]{0.0d, lower, upper, top};
    }

    /**
     * Fixed bounds by sex only. The result is [0, 16, 18, 27] for male and [0, 14, 16, 24]
     * otherwise.
     */
    @Override
    protected double[] getSkeletalRange() {
        double low;
        double high;
        if (isMale()) {
            high = 18.0d;
            low = 16.0d;
        } else {
            high = 16.0d;
            low = 14.0d;
        }
        double top = high * 1.5d;
        return new double[]{0.0d, low, high, top};
    }

    /**
     * Fixed bounds by sex only. The result is [0, 49, 59, 88.5] for male and [0, 40, 50, 75]
     * otherwise.
     */
    @Override
    protected double[] getMuscleRangeStandard() {
        double high;
        double low;
        if (isMale()) {
            low = 49.0d;
            high = 59.0d;
        } else {
            low = 40.0d;
            high = 50.0d;
        }
        double top = high * 1.5d;
        return new double[]{0.0d, low, high, top};
    }

    /**
     * Every age branch yields 55 to 65 for male and 45 to 60 otherwise, with a top of 1.5 times
     * high.
     */
    @Override
    protected double[] getWaterRangeStandard() {
        double high;
        double low;
        if (this.age < 6.0d) {
            low = isMale() ? 55.0d : 45.0d;
            high = isMale() ? 65.0d : 60.0d;
        } else if (this.age <= 80.0d) {
            low = isMale() ? 55.0d : 45.0d;
            high = isMale() ? 65.0d : 60.0d;
        } else {
            low = isMale() ? 55.0d : 45.0d;
            high = isMale() ? 65.0d : 60.0d;
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    /**
     * Fixed bounds by sex. The result is [0, 8.6, 16.7, 25.05] for male and [0, 18.5, 26.7, 40.05]
     * otherwise.
     */
    @Override
    protected double[] getBodyWaterThresholds() {
        double low;
        double high;
        if (isMale()) {
            high = 16.7d;
            low = 8.6d;
        } else {
            high = 26.7d;
            low = 18.5d;
        }
        double top = high * 1.5d;
        return new double[]{0.0d, low, high, top};
    }

    /**
     * Fixed cut points that open with 1.0 rather than 0 and end at 1.5 times 15.
     */
    @Override
    protected double[] getBoneMassThresholds() {
        return new double[]{1.0d, 5.0d, 10.0d, 15.0d, 22.5d};
    }

    /**
     * Turns the populateResult() percentages into kilograms of the current weight, with 1 percent
     * of weight as the opening entry. A 70 kg male aged 30 gets cuts of 11, 17, 22 and 27, so the
     * result is [0.7, 7.7, 11.9, 15.4, 18.9, 28.35].
     */
    @Override
    protected double[] getFatRangeStandard() {
        double[] populateResult = populateResult();
        double weight = this.weight;
        double onePercent = 1 * weight / 100.0d;
        double first = populateResult[0] * weight / 100.0d;
        double second = populateResult[1] * weight / 100.0d;
        double third = populateResult[2] * weight / 100.0d;
        double fourth = populateResult[3] * weight / 100.0d;
        return new double[]{onePercent, first, second, third, fourth, fourth * 1.5d};
    }

    /**
     * Same sex and height brackets as getFatMassRange(), but the bounds stay in kilograms instead
     * of being divided by weight.
     */
    @Override
    protected double[] getBoneRange() {
        double upper;
        double lower;
        if (isMale()) {
            double height = this.height;
            if (height < 160.0d) {
                upper = 46.5d;
                lower = 38.5d;
            } else if (height < 170.0d) {
                upper = 52.400000000000006d;
                lower = 44.0d;
            } else {
                upper = 59.4d;
                lower = 49.4d;
            }
        } else {
            double height = this.height;
            if (height < 150.0d) {
                upper = 34.699999999999996d;
                lower = 29.099999999999998d;
            } else if (height < 160.0d) {
                upper = 37.5d;
                lower = 32.900000000000006d;
            } else {
                upper = 42.5d;
                lower = 36.5d;
            }
        }
        double top = upper * 1.5d;
        return new double[]{0.0d, lower, upper, top};
    }

    /**
     * Bounds as fixed fractions of weight. A 70 kg male gets 11.2 and 12.6, with a top of 18.9.
     */
    @Override
    protected double[] getMineralRange() {
        double high;
        double low;
        double weight = this.weight;
        if (isMale()) {
            low = 0.16d * weight;
            high = weight * 0.18d;
        } else {
            high = weight * 0.16d;
            low = 0.14d * weight;
        }
        double top = high * 1.5d;
        return new double[]{0.0d, low, high, top};
    }

    /**
     * Applies getBodyWaterRate() as a percentage of weight. A rate of 17.1 at 70 kg gives 11.97.
     */
    @Override
    protected double getWaterMass() {
        double bodyWaterRate = getBodyWaterRate();
        double weight = this.weight;
        return (bodyWaterRate * weight) / 100.0d;
    }

    /**
     * Subtracts the water share and getMuscleRateValue() from weight. Continuing the examples, 70
     * − 11.97 − 2.98 ≈ 55.05. Because getBodyShape(), getSkeletalMassValue() and other methods
     * call this, each of them recomputes the whole chain.
     */
    @Override
    protected double getMineralMass() {
        double weight = this.weight;
        return weight - getBodyWaterRate() * weight / 100.0d - getMuscleRateValue();
    }

    /**
     * Takes getWeightScore() as a percentage of weight.
     */
    @Override
    protected double getProteinMass() {
        return getWeightScore() * this.weight / 100.0d;
    }

    /**
     * A 0.68 share of getMineralMass(), with 0.68 taken as a float widened to double.
     */
    @Override
    protected double getSkeletalMassValue() {
        return getMineralMass() * 0.6800000071525574d;
    }

    /**
     * Mirrors getStandardWeightRange() but subtracts 80 or 70 from height instead of 75 or 65. A
     * 175 cm male gets 95 × 0.7 ≈ 66.5 and ±20 percent of 13.3, giving about [0, 53.2, 59.85,
     * 73.15, 79.8, 119.7].
     */
    @Override
    protected double[] getHealthyWeightRange() {
        double base;
        double factor;
        if (isMale()) {
            factor = 0.699999988079071d;
            base = this.height - 80.0d;
        } else {
            factor = 0.6000000238418579d;
            base = this.height - 70.0d;
        }
        double healthy = base * factor;
        double twentyPercent = 0.20000000298023224d * healthy;
        double tenPercent = 0.10000000149011612d * healthy;
        double upper = healthy + twentyPercent;
        double top = upper * 1.5d;
        return new double[]{0.0d, healthy - twentyPercent, healthy - tenPercent, tenPercent + healthy, upper, top};
    }

    // Reference values by age and sex; returned in the order used by the range arrays.
    protected double[] populateResult() {
        double fourth;
        double third;
        double first;
        double second;
        // Four ascending cut points. Ages 7 to 17 match only whole numbers; other values between 6
        // and 17 use the 18-to-39 row.
        if (this.age <= 6.0d) {
            // Any age up to 6, including fractional ones, uses this row.
            first = isMale() ? 7.0d : 8.0d;
            second = 16.0d;
            third = 25.0d;
            fourth = isMale() ? 30.0d : 29.0d;
        } else {
            double age = this.age;
            if (age == 7.0d) {
                first = isMale() ? 7.0d : 9.0d;
                second = isMale() ? 16.0d : 17.0d;
                third = 25.0d;
                fourth = 30.0d;
            } else if (age == 8.0d) {
                first = isMale() ? 7.0d : 10.0d;
                second = isMale() ? 16.0d : 18.0d;
                third = 26.0d;
                fourth = isMale() ? 30.0d : 31.0d;
            } else if (age == 9.0d) {
                first = isMale() ? 7.0d : 10.0d;
                second = isMale() ? 16.0d : 19.0d;
                third = isMale() ? 26.0d : 28.0d;
                fourth = isMale() ? 30.0d : 32.0d;
            } else if (age == 10.0d) {
                first = isMale() ? 7.0d : 11.0d;
                second = isMale() ? 16.0d : 20.0d;
                third = isMale() ? 26.0d : 29.0d;
                fourth = isMale() ? 30.0d : 33.0d;
            } else if (age == 11.0d) {
                first = isMale() ? 7.0d : 13.0d;
                second = isMale() ? 16.0d : 22.0d;
                third = isMale() ? 26.0d : 31.0d;
                fourth = isMale() ? 30.0d : 35.0d;
            } else if (age == 12.0d) {
                first = isMale() ? 7.0d : 14.0d;
                second = isMale() ? 16.0d : 23.0d;
                third = isMale() ? 25.0d : 32.0d;
                fourth = isMale() ? 30.0d : 36.0d;
            } else if (age == 13.0d) {
                first = isMale() ? 7.0d : 15.0d;
                second = isMale() ? 16.0d : 25.0d;
                third = isMale() ? 25.0d : 34.0d;
                fourth = isMale() ? 30.0d : 38.0d;
            } else if (age == 14.0d) {
                first = isMale() ? 7.0d : 17.0d;
                second = isMale() ? 15.0d : 26.0d;
                third = isMale() ? 25.0d : 35.0d;
                fourth = isMale() ? 29.0d : 39.0d;
            } else if (age == 15.0d) {
                first = isMale() ? 8.0d : 18.0d;
                second = isMale() ? 15.0d : 27.0d;
                third = isMale() ? 24.0d : 36.0d;
                fourth = isMale() ? 29.0d : 40.0d;
            } else if (age == 16.0d) {
                first = isMale() ? 8.0d : 19.0d;
                second = isMale() ? 16.0d : 28.0d;
                third = isMale() ? 24.0d : 37.0d;
                fourth = isMale() ? 28.0d : 41.0d;
            } else if (age == 17.0d) {
                first = isMale() ? 9.0d : 20.0d;
                second = isMale() ? 16.0d : 28.0d;
                third = isMale() ? 23.0d : 37.0d;
                fourth = isMale() ? 28.0d : 41.0d;
            } else if (age <= 39.0d) {
                first = isMale() ? 11.0d : 21.0d;
                second = isMale() ? 17.0d : 28.0d;
                third = isMale() ? 22.0d : 35.0d;
                fourth = isMale() ? 27.0d : 40.0d;
            } else if (age <= 59.0d) {
                first = isMale() ? 12.0d : 22.0d;
                second = isMale() ? 18.0d : 29.0d;
                third = isMale() ? 23.0d : 36.0d;
                fourth = isMale() ? 28.0d : 41.0d;
            } else {
                first = isMale() ? 14.0d : 23.0d;
                second = isMale() ? 20.0d : 30.0d;
                third = isMale() ? 25.0d : 37.0d;
                fourth = isMale() ? 30.0d : 42.0d;
            }
        }
        // Indexes 0 to 3 hold first to fourth. getProteinRange() copies them unchanged, while
        // getFatRangeStandard() multiplies each by weight / 100.
        return new double[]{first, second, third, fourth};
    }
}
