/*
 * Overrides the metric hooks with a second set of sex-specific regressions plus fixed reference
 * bands. The estimators accept only ages 10 to 99 and otherwise return sentinels (-10000, -10000.0
 * or -1.0E8). Several estimators chain: body score, weight score, muscle rate value and BMR score
 * read the water rate, and weight score and muscle rate value also read the muscle rate. Mineral
 * mass reads the water rate and the muscle rate value. Range methods return ascending threshold
 * arrays, mostly shaped {0, low, high, 1.5 × high}, and the mass variants scale percentage bands
 * by the current weight.
 */
package com.quanolin.vtble.body;

public class BodyFormulaSetB extends BodyMetrics3 {
    protected static BodyFormulaSetB instance10;

    /**
     * Creates the instance on the first call, keeps it in instance10 and returns that same shared
     * object afterwards.
     */
    public static BodyFormulaSetB getInstance() {
        BodyFormulaSetB bodyFormulaSetB = instance10;
        if (bodyFormulaSetB == null) {
            bodyFormulaSetB = new BodyFormulaSetB();
            instance10 = bodyFormulaSetB;
        }
        return bodyFormulaSetB;
    }

    @Override
    protected int getBodyAge() {
        double base;
        double offset;
        if (isMale()) {
            base = (this.weight * 13.7d) + (this.height * 5.0d) - (this.age * 6.8d);
            offset = 66.0d;
        } else {
            base = (this.weight * 9.6d) + (this.height * 1.8d) - (this.age * 4.7d);
            offset = 655.0d;
        }
        // Adds the sex-specific offset and truncates toward zero. For example, a female with
        // weight 60, height 165 and age 40 gives 576 + 297 - 188 + 655 = 1340.
        return (int) (base + offset);
    }

    @Override
    protected int getBodyScore() {
        double age = this.age;
        // Ages below 10 or above 99 return -10000 before any water rate is computed, so that value
        // marks an unsupported age rather than a real score.
        if (age < 10.0d || age > 99.0d) {
            return -10000;
        }
        double bmi = getBmi();
        double bodyWaterRate = getBodyWaterRate();
        double score;
        if (isMale()) {
            double height = this.height;
            double weight = this.weight;
            score = 66.1355d - (0.5525d * height) - (0.2179d * age) + (0.6154d * weight) + (this.impedance * 0.0096d) - (bmi * 0.8246d) + (0.003d * weight * age)
                    + ((((height * 4.5822d) * age) / weight) / weight) + (bodyWaterRate * 0.1546d);
        } else {
            score = -8.6999d - (this.height * 0.0401d) + (this.age * 0.053d) + (this.weight * 0.128d) + (this.impedance * 0.0029d) + (bmi * 0.4721d)
                    - (bodyWaterRate * 0.0707d);
        }
        // Math.round returns a long, which is narrowed to int. Any result below 1, including a
        // negative regression value, is then reported as 1.
        int round = (int) Math.round(score);
        return round < 1 ? 1 : round;
    }

    @Override
    protected double getBodyWaterRate() {
        double age = this.age;
        // getBmrScore tests for this exact -1.0E8 value by equality, so the two places must use
        // the same constant.
        if (age < 10.0d || age > 99.0d) {
            return -1.0E8d;
        }
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        double weight = this.weight;
        double partial;
        double coefficient;
        if (isMale) {
            partial = 68.922d - (0.4798d * height) + (1.3667d * age) + (0.3283d * weight) + (this.impedance * 0.0115d) + (bmi * 0.1543d) - (((1.7205d * weight) * age) / height);
            coefficient = 18.3084d;
        } else {
            partial = 63.3576d - (0.49d * height) + (0.9583d * age) + (0.5159d * weight) + (this.impedance * 0.0115d) + (bmi * 0.3558d) - (((1.5271d * weight) * age) / height);
            coefficient = 8.1461d;
        }
        // The last term divides by weight twice. The result is clamped to 5..45, so
        // getMineralMass's check for 45 or more matches exactly the values held at the upper cap.
        double rate = partial - ((((height * coefficient) * age) / weight) / weight);
        return rate < 5.0d ? 5.0d : rate > 45.0d ? 45.0d : rate;
    }

    @Override
    protected double getWeightScore() {
        double age = this.age;
        if (age < 10.0d || age > 99.0d) {
            return -10000.0d;
        }
        double bmi = getBmi();
        double bodyWaterRate = getBodyWaterRate();
        double muscleRate = getMuscleRate();
        double score;
        if (isMale()) {
            score = (this.height * 0.411d) + -101.0612d - (this.age * 0.0633d) - (this.weight * 0.2347d) - (this.impedance * 0.0035d) - (bmi * 0.0845d)
                    + (bodyWaterRate * 0.5728d) + (muscleRate * 1.1204d);
        } else {
            score = (this.height * 0.0366d) + 40.2015d - (this.age * 0.0191d) - (this.weight * 0.0033d) - (this.impedance * 0.0046d) + (bmi * 0.0856d)
                    - (bodyWaterRate * 0.708d) - (muscleRate * 0.1548d);
        }
        // A negative score is replaced by 0.5 rather than 0, and positive scores have no upper
        // cap.
        return score < 0.0d ? 0.5d : score;
    }

    @Override
    protected double getBmrScore() {
        double bodyWaterRate = getBodyWaterRate();
        // This is the out-of-range age sentinel from getBodyWaterRate. It maps to -1 before the
        // polynomial could turn it into a huge value.
        if (bodyWaterRate == -1.0E8d) {
            return -1.0d;
        }
        boolean isMale = isMale();
        // Cubic in the water rate, clamped to 3..42. For example, a male at water rate 45 gives
        // 35.2415 + 18.63 - 18.225 = 35.6465, which is inside the range and returned unchanged.
        double base = isMale ? (0.762d * bodyWaterRate) + 0.9515d + ((0.0092d * bodyWaterRate) * bodyWaterRate) : (1.0746d * bodyWaterRate) + (-0.3412d) - ((0.0014d * bodyWaterRate) * bodyWaterRate);
        double cubic = isMale ? 0.0002d : 1.0E-4d;
        double rate = base - (((cubic * bodyWaterRate) * bodyWaterRate) * bodyWaterRate);
        return rate < 3.0d ? 3.0d : rate > 42.0d ? 42.0d : rate;
    }

    @Override
    protected double getMuscleRate() {
        double age = this.age;
        if (age < 10.0d || age > 99.0d) {
            // getWeightScore and getMuscleRateValue call this only after passing the same age
            // check, so they never receive this sentinel.
            return -1.0E8d;
        }
        double bmi = getBmi();
        double height = this.height;
        double weight = this.weight;
        double partial;
        double coefficient;
        if (isMale()) {
            partial = (0.1051d * height) + 54.4588d - (0.705d * age) - (0.1254d * weight) - (this.impedance * 0.009d) - (bmi * 0.1459d) + (((0.9319d * weight) * age) / height);
            coefficient = 9.2069d;
        } else {
            partial = (0.122d * height) + 42.3525d - (0.4089d * age) - (0.1293d * weight) - (this.impedance * 0.0089d) - (bmi * 0.0484d) + (((0.5081d * weight) * age) / height);
            coefficient = 5.7155d;
        }
        return partial + ((((height * coefficient) * age) / weight) / weight);
    }

    @Override
    protected double getMuscleRateValue() {
        double age = this.age;
        if (age < 10.0d || age > 99.0d) {
            return -10000.0d;
        }
        double bmi = getBmi();
        double bodyWaterRate = getBodyWaterRate();
        double muscleRate = getMuscleRate();
        double value;
        // The male formula uses the muscle and water rates. The female formula instead uses BMI
        // and two weight and age interaction terms. Both results are then clamped to 1..4.
        if (isMale()) {
            value = (this.height * 0.0067d) + -4.9235d + (this.age * 0.0131d) + (this.weight * 0.0324d) + (this.impedance * 0.0033d) + (muscleRate * 0.0419d)
                    - (bodyWaterRate * 0.0008d);
        } else {
            double height = this.height;
            double weight = this.weight;
            value = (0.0308d * height) + -6.2108d + (0.0302d * age) + (0.0109d * weight) + (this.impedance * 0.0023d) + (bmi * 0.0832d)
                    - (((0.0575d * weight) * age) / height) - ((((height * 0.2696d) * age) / weight) / weight);
        }
        return value < 1.0d ? 1.0d : value > 4.0d ? 4.0d : value;
    }

    @Override
    protected double getMineralMass() {
        double age = this.age;
        if (age < 10.0d || age > 99.0d) {
            return -10000.0d;
        }
        double bodyWaterRate = getBodyWaterRate();
        double muscleRateValue = getMuscleRateValue();
        double mass;
        if (isMale()) {
            // A water rate at the 45 cap is treated as 10. For example, weight 70, rate 40 and
            // muscle rate value 3 give 70 × 60 / 100 - 3 = 39, and any mass above 70 returns 70.
            double rate = bodyWaterRate >= 45.0d ? 10.0d : bodyWaterRate;
            mass = ((this.weight * (100.0d - rate)) / 100.0d) - muscleRateValue;
            if (mass > 70.0d) {
                return 70.0d;
            }
        } else {
            double rate = bodyWaterRate >= 45.0d ? 10.0d : bodyWaterRate;
            mass = ((this.weight * (100.0d - rate)) / 100.0d) - muscleRateValue;
            if (mass > 70.0d) {
                return 70.0d;
            }
        }
        return mass;
    }

    @Override
    protected double[] getProteinRange() {
        boolean isMale = isMale();
        // These defaults stand wherever a band does not overwrite them. Females over 59 keep first
        // 22 and second 29, and males aged 40–59 keep fourth 27.
        double second = 29.0d;
        double first = 22.0d;
        double third = 21.0d;
        double fourth = 27.0d;
        double age = this.age;
        if (isMale) {
            if (age <= 39.0d) {
                first = 10.0d;
                second = 16.0d;
                fourth = 26.0d;
            } else if (age <= 59.0d) {
                second = 17.0d;
                third = 22.0d;
                first = 11.0d;
            } else {
                first = 13.0d;
                third = 24.0d;
                fourth = 29.0d;
                second = 19.0d;
            }
        } else if (age <= 39.0d) {
            first = 20.0d;
            third = 34.0d;
            second = 27.0d;
            fourth = 39.0d;
        } else if (age <= 59.0d) {
            second = 28.0d;
            fourth = 40.0d;
            first = 21.0d;
            third = 35.0d;
        } else {
            third = 36.0d;
            fourth = 41.0d;
        }
        // Six ascending bounds: a floor of 5, the four band thresholds and 1.5 × fourth. For
        // example, a male aged 45 gets {5, 11, 17, 22, 27, 40.5}.
        return new double[]{5.0d, first, second, third, fourth, fourth * 1.5d};
    }

    @Override
    protected double[] getSkeletalRange() {
        return new double[]{0.0d, 16.0d, 20.0d, 30.0d};
    }

    @Override
    protected double[] getMuscleRangeStandard() {
        // Defines no bands, so callers receive a zero-length array.
        return new double[0];
    }

    @Override
    protected double[] getWaterRangeStandard() {
        double low;
        double high;
        if (isMale()) {
            low = 55.0d;
            high = 65.0d;
        } else {
            low = 45.0d;
            high = 60.0d;
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    @Override
    protected double[] getBoneMassThresholds() {
        return new double[]{1.0d, 5.0d, 10.0d, 15.0d, 22.5d};
    }

    /**
     * Turns each percentage from getProteinRange into a mass at the current weight. For example,
     * 22 at weight 80 becomes 17.6. The result has the same length and order.
     */
    @Override
    protected double[] getFatRangeStandard() {
        double[] proteinRange = getProteinRange();
        double[] masses = new double[proteinRange.length];
        for (int i = 0; i < proteinRange.length; i++) {
            masses[i] = (proteinRange[i] * this.weight) / 100.0d;
        }
        return masses;
    }

    @Override
    protected double[] getBoneMass() {
        boolean isMale = isMale();
        double height = this.height;
        double low;
        double high;
        if (isMale) {
            // The middle male band includes height 170 here, while getBoneRange puts 170 in the
            // top band. The female bands differ the same way at 160.
            if (height < 160.0d) {
                low = 21.2d;
                high = 26.599999999999998d;
            } else if (height <= 170.0d) {
                low = 24.799999999999997d;
                high = 34.6d;
            } else {
                low = 29.599999999999998d;
                high = 43.199999999999996d;
            }
        } else if (height < 150.0d) {
            low = 16.0d;
            high = 20.6d;
        } else if (height <= 160.0d) {
            low = 18.900000000000002d;
            high = 23.7d;
        } else {
            low = 22.1d;
            high = 30.299999999999997d;
        }
        // For example, a male of height 165 gets {0, 24.8, 34.6, 51.9}.
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    /**
     * Scales the water bands by weight. For example, a male at weight 70 gets {0, 38.5, 45.5,
     * 68.25}.
     */
    @Override
    protected double[] getMuscleMass() {
        double[] waterRange = getWaterRangeStandard();
        double[] masses = new double[waterRange.length];
        for (int i = 0; i < waterRange.length; i++) {
            masses[i] = (waterRange[i] * this.weight) / 100.0d;
        }
        return masses;
    }

    @Override
    protected double[] getBasalMetabolism() {
        boolean isMale = isMale();
        double age = this.age;
        // Values step down by age band. For example, a female aged 35 gets 1170, so the method
        // returns {0, 1170, 1755}.
        int basal = isMale ? (age <= 29.0d ? 1550 : age <= 49.0d ? 1500 : age <= 69.0d ? 1350 : 1220)
                : (age <= 29.0d ? 1210 : age <= 49.0d ? 1170 : age <= 69.0d ? 1110 : 1010);
        return new double[]{0.0d, basal, basal * 1.5d};
    }

    @Override
    protected double[] getVisceralFatRange() {
        boolean isMale = isMale();
        double weight = this.weight;
        double low;
        double high;
        // The bands are chosen by weight, with the middle band including its upper bound: 75 for
        // males and 60 for females.
        if (isMale) {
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
        } else if (weight < 45.0d) {
            low = 1.6d;
            high = 2.0d;
        } else if (weight <= 60.0d) {
            low = 2.0d;
            high = 2.4000000000000004d;
        } else {
            low = 2.3d;
            high = 2.7d;
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    @Override
    protected double[] getBoneRange() {
        boolean isMale = isMale();
        double height = this.height;
        double low;
        double high;
        if (isMale) {
            // The middle and top bands split at 170, with the lower bound exclusive, unlike
            // getBoneMass.
            if (height < 160.0d) {
                low = 38.5d;
                high = 46.5d;
            } else if (height < 170.0d) {
                low = 44.0d;
                high = 52.4d;
            } else {
                low = 49.4d;
                high = 59.4d;
            }
        } else if (height < 150.0d) {
            low = 21.9d;
            high = 34.7d;
        } else if (height < 160.0d) {
            low = 32.9d;
            high = 37.5d;
        } else {
            low = 36.5d;
            high = 42.5d;
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }
}
