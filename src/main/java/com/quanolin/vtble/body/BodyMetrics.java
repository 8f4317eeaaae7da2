package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

public class BodyMetrics extends BodyMetricsCalculator3 {
    protected static BodyMetrics instance5;

    /**
     * Returns one shared instance made on the first call. Weight, height and age are fields of
     * that instance, so all callers see the same values.
     */
    public static BodyMetrics getInstance() {
        if (instance5 == null) {
            instance5 = new BodyMetrics();
        }
        return instance5;
    }

    @Override
    protected double[] getBoneMass() {
        double d3;
        double d2;
        if (isMale()) {
            d3 = 59.0d;
            d2 = 49.0d;
        } else {
            d2 = 40.0d;
            d3 = 50.0d;
        }
        double d5 = this.weight;
        double d7 = d3 * (d5 / 100.0d);
        double d4 = d2 * (d5 / 100.0d) * 1.0d;
        double d6 = d7 * 1.0d;
        // Mass bands as percentages of weight. A man of 70 kg gets 0, 34.3, 41.3, 61.95.
        return new double[]{0.0d, d4, d6, d7 * 1.5d};
    }

    @Override
    protected double[] getStandardWeightRange() {
        double d3;
        double d5;
        if (isMale()) {
            d3 = this.height - 75.0d;
            d5 = 0.699999988079071d;
        } else {
            d3 = this.height - 65.0d;
            d5 = 0.6000000238418579d;
        }
        // Example: a man of 175 cm gives 100 * 0.7 = 70 kg. The array is then 0, 56, 63, 77, 84,
        // 126: ±20 % and ±10 % around 70, then 1.5 times the top.
        double d4 = d3 * d5;
        double d6 = 0.20000000298023224d * d4;
        double d7 = 0.10000000149011612d * d4;
        double d9 = d4 + d6;
        return new double[]{0.0d, d4 - d6, d4 - d7, d7 + d4, d9, d9 * 1.5d};
    }

    @Override
    public BodyAnalysisTypes calculateWithImpedance(BodyInput BodyInput,
                                                    double ir5,
                                                    double ir50,
                                                    double ir100,
                                                    String scaleAlgorithmsVersion) {
        return super.calculateWithImpedance(BodyInput, ir5, ir50, ir100, scaleAlgorithmsVersion);
    }

    @Override
    protected double[] getBmiThresholds() {
        return new double[]{0.0d, 18.5d, 24.0d, 28.0d, 42.0d};
    }

    @Override
    protected double[] getMuscleMass() {
        double d3;
        double d2;
        if (this.age < 6.0d) {
            d3 = isMale() ? 55.0d : 45.0d;
            d2 = isMale() ? 65.0d : 60.0d;
        } else {
            d3 = isMale() ? 55.0d : 45.0d;
            d2 = isMale() ? 65.0d : 60.0d;
        }
        double d4 = this.weight;
        double d5 = (d4 * d2) / 100.0d;
        return new double[]{0.0d, (d4 * d3) / 100.0d, d5, d5 * 1.5d};
    }

    @Override
    protected double[] getBmiStandards() {
        return new double[]{0.0d, 18.5d, 25.0d, 30.0d, 45.0d};
    }

    @Override
    protected double[] getBasalMetabolism() {
        double d2;
        double d3 = this.age;
        if (d3 < 18.0d) {
            d2 = isMale() ? 26.0d : 25.600000381469727d;
        } else if (d3 < 30.0d) {
            d2 = isMale() ? 24.0d : 23.600000381469727d;
        } else if (d3 < 50.0d) {
            d2 = isMale() ? 22.299999237060547d : 21.700000762939453d;
        } else {
            d2 = d3 < 70.0d ? isMale() ? 21.5d : 20.700000762939453d : isMale() ? 21.5d : 20.700000762939453d;
        }
        // Example: a man of 25 weighing 70 kg gives 24 * 70 = 1680, so 0, 1680, 2520.
        double d4 = this.weight * d2;
        return new double[]{0.0d, d4 * 1.0d, d4 * 1.5d};
    }

    @Override
    protected double[] getVisceralFatRange() {
        // Keeps 2.0 only for women from 45 to 60 kg; every other band sets both values.
        double d3 = 2.0d;
        double d5;
        if (isMale()) {
            double d6 = this.weight;
            if (d6 < 60.0d) {
                d3 = 2.3d;
                d5 = 2.7d;
            } else if (d6 <= 75.0d) {
                d3 = 2.6999999999999997d;
                d5 = 3.1d;
            } else {
                d3 = 3.0d;
                d5 = 3.4000000000000004d;
            }
        } else {
            double d7 = this.weight;
            if (d7 < 45.0d) {
                d3 = 1.6d;
                d5 = 2.0d;
            } else if (d7 <= 60.0d) {
                d5 = 2.4000000000000004d;
            } else {
                d3 = 2.3d;
                d5 = 2.7d;
            }
        }
        // Limits depend on the weight band; the last entry is 1.5 times the upper limit.
        return new double[]{0.0d, d3 * 1.0d, d5 * 1.0d, d5 * 1.5d};
    }

    @Override
    protected int getMetabolicAge() {
        double d4 = this.weight * 0.444d * this.height * 0.663d * 88.83d / 10000.0d;
        double waterMass = getWaterMass();
        double d5 = (1.0d - (waterMass / 80.0d)) * this.weight;
        // A divisor d4 of 0 makes the quotient NaN or infinite. The cast then yields 0 for NaN and
        // Integer.MAX_VALUE for positive infinity.
        return (int) (this.age * 0.7d + ((d5 / d4) + (waterMass / 0.20000000298023224d)) * 0.3d / 2.0d);
    }

    @Override
    protected int getBodyAge() {
        double d2;
        double d3;
        double d4;
        if (isMale()) {
            d2 = this.weight * 13.7d + 66.0d + this.height * 5.0d;
            d3 = this.age;
            d4 = 6.8d;
        } else {
            d2 = this.weight * 9.6d + 655.0d + this.height * 1.7d;
            d3 = this.age;
            d4 = 4.7d;
        }
        // Truncated toward zero by the cast. Example: a man of 70 kg, 175 cm and age 30 gives 959
        // + 66 + 875 - 204 = 1696.
        return (int) (d2 - d3 * d4);
    }

    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        double bodyWaterRate = getBodyWaterRate();
        double mineralMass = getMineralMass();
        double age = this.age;
        // normal range of the rate for the given age and sex
        double low;
        double high;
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
        int i3;
        // The upper limit is exclusive here, while the mineral-mass bands below include theirs.
        if (bodyWaterRate < low) {
            i3 = 1;
        } else if (bodyWaterRate < high) {
            i3 = 2;
        } else {
            i3 = 3;
        }
        int i;
        double height = this.height;
        if (isMale()) {
            if (height <= 160.0d) {
                i = mineralMass < 38.5d ? 1 : mineralMass <= 46.5d ? 2 : 3;
            } else if (height <= 169.0d) {
                i = mineralMass < 44.0d ? 1 : mineralMass <= 52.400000000000006d ? 2 : 3;
            } else {
                i = mineralMass < 49.4d ? 1 : mineralMass <= 59.4d ? 2 : 3;
            }
        } else if (height <= 150.0d) {
            i = mineralMass < 29.099999999999998d ? 1 : mineralMass <= 34.699999999999996d ? 2 : 3;
        } else if (height <= 159.0d) {
            i = mineralMass < 32.900000000000006d ? 1 : mineralMass <= 37.5d ? 2 : 3;
        } else {
            i = mineralMass < 36.5d ? 1 : mineralMass <= 42.5d ? 2 : 3;
        }
        // i3 comes from the body water rate and i from the mineral mass, each 1 low, 2 normal or 3
        // high. The nine pairs map to the shapes below.
        if (i3 == 1 && i == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if (i3 == 1 && i == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if (i3 == 1 && i == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (i3 == 2 && i == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (i3 == 2 && i == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if (i3 == 2 && i == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (i3 == 3 && i == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (i3 == 3 && i == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        return (i3 != 3 || i != 3) ? BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR : BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
    }

    @Override
    protected double getMuscleRateValue() {
        double bmi;
        double d2;
        double d3;
        int i;
        if (isMale()) {
            bmi = (getBmi() * 10.0d) - 30.0d;
            d2 = this.age - 30.0d;
            d3 = 5.0d * d2;
            i = 320000;
        } else {
            bmi = (getBmi() * 10.0d) - 30.0d;
            d2 = this.age - 30.0d;
            d3 = 8.0d * d2;
            i = 290000;
        }
        // Example for a man with BMI 22, age 30 and 70 kg: (190 * 1445 + 1000 * 18800 - 320000) /
        // 40000 = 468.86, times 70 / 11000 = 2.98. The age term is zero at age 30.
        return (((((bmi * 1445.0d * 1.0d) + ((1000.0d - d3) * 18800.0d)) - ((double) i)) / 40000.0d) * this.weight) / 11000.0d;
    }

    @Override
    protected double getSkeletalMuscleTarget() {
        return getMineralMass() + getMuscleRateValue();
    }

    @Override
    protected double getProteinRate() {
        double d2 = this.weight;
        double d3;
        if (isMale()) {
            if (this.age <= 13.0d) {
                d3 = 15.899999618530273d;
            } else if (this.age == 14.0d) {
                d3 = 14.899999618530273d;
            } else if (this.age == 15.0d) {
                d3 = 14.899999618530273d;
            } else if (this.age == 16.0d) {
                d3 = 15.899999618530273d;
            } else if (this.age == 17.0d) {
                d3 = 15.899999618530273d;
            } else if (this.age <= 39.0d) {
                d3 = 16.899999618530273d;
            } else if (this.age <= 59.0d) {
                d3 = 17.899999618530273d;
            } else {
                d3 = 19.899999618530273d;
            }
        } else if (this.age <= 6.0d) {
            d3 = 15.899999618530273d;
        } else if (this.age == 7.0d) {
            d3 = 16.899999618530273d;
        } else if (this.age == 8.0d) {
            d3 = 17.899999618530273d;
        } else if (this.age == 9.0d) {
            d3 = 18.899999618530273d;
        } else if (this.age == 10.0d) {
            d3 = 19.899999618530273d;
        } else if (this.age == 11.0d) {
            d3 = 21.899999618530273d;
        } else if (this.age == 12.0d) {
            d3 = 22.899999618530273d;
        } else if (this.age == 13.0d) {
            d3 = 24.899999618530273d;
        } else if (this.age == 14.0d) {
            d3 = 25.899999618530273d;
        } else if (this.age == 15.0d) {
            d3 = 26.899999618530273d;
        } else if (this.age == 16.0d) {
            d3 = 27.899999618530273d;
        } else if (this.age == 17.0d) {
            d3 = 27.899999618530273d;
        } else if (this.age <= 39.0d) {
            d3 = 27.899999618530273d;
        } else if (this.age <= 59.0d) {
            d3 = 28.899999618530273d;
        } else {
            d3 = 29.899999618530273d;
        }
        // Floored at 0 below.
        double waterMass = getWaterMass() - ((d2 * d3) / 100.0d);
        if (waterMass < 0.0d) {
            return 0.0d;
        }
        return waterMass;
    }

    @Override
    protected double getIdealWeight() {
        double d2 = isMale() ? 22.8d : 20.0d;
        double d3 = this.height;
        return d2 * d3 * d3 / 10000.0d;
    }

    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        // Percent above or below ideal weight. Example: a man of 175 cm has an ideal of 22.8 *
        // 175² / 10000 = 69.8 kg, so 80 kg is 14.6 % over and reads as normal.
        double d3 = ((this.weight - getIdealWeight()) / getIdealWeight()) * 100.0d;
        if (d3 < -15.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (d3 <= 15.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (d3 <= 32.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (d3 <= 52.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (d3 <= 74.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        if (d3 > 74.0d) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        // Reached only when the percentage is NaN, since every number passes one of the tests
        // above.
        return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override
    protected int getBodyScore() {
        int i;
        int i1;
        if (isMale()) {
            i = 10;
            i1 = 60000;
        } else {
            i = 7;
            i1 = 80000;
        }
        // Example for a man with BMI 22, rate 17.1 and age 30: 22 * 100 * 17.1 * 10 + 45000 -
        // 60000 = 361200. That gives 3.61 below, which rounds to 4.
        double d3 = getBmi() * 100.0d * getBodyWaterRate() * i + this.age * 1500.0d - i1;
        double d6 = d3 >= 0.0d ? d3 / 100000.0d : 0.0d;
        double bodyWaterRate3 = getBodyWaterRate();
        double d8 = bodyWaterRate3 * 10.0d - d6 * 10.0d;
        // Adjusted only when the rate is above 25.6. If ten times the rate minus ten times the
        // score is 0 to 10, the score drops by one. If it is negative, the score becomes rate
        // minus one. If it is larger, the score stays.
        if (!(bodyWaterRate3 <= 25.6d)) {
            if (d8 >= 0.0d && d8 <= 10.0d) {
                d6 -= 1.0d;
            } else if (!(d8 > 10.0d)) {
                d6 = bodyWaterRate3 - 1.0d;
            }
        }
        int round = (int) Math.round(d6);
        // Never below 1.
        return round < 1 ? 1 : round;
    }

    @Override
    protected double getVisceralScore() {
        // A zero rate, including one clamped to zero, returns 0 at once.
        if (getBodyWaterRate() == 0.0d) {
            return 0.0d;
        }
        double d2;
        if (isMale()) {
            double d3 = this.height;
            if (d3 <= 160.0d) {
                d2 = 38.5d;
            } else {
                d2 = d3 <= 169.0d ? 44.0d : 49.400001525878906d;
            }
        } else {
            double d5 = this.height;
            if (d5 <= 150.0d) {
                d2 = 29.100000381469727d;
            } else {
                d2 = d5 <= 159.0d ? 32.900001525878906d : 36.5d;
            }
        }
        double waterMass = getMineralMass() - this.weight * d2 / 100.0d;
        // Capped at 0, so the result is never positive. It is either 0 or how far the mineral mass
        // falls short of the height-based share of weight.
        if (waterMass > 0.0d) {
            return 0.0d;
        }
        return waterMass;
    }

    @Override
    protected double getBodyWaterRate() {
        // Maps this.type 0 and 2 to 1, and 1 and 3 to 0; a 1 subtracts 10.8 points below. Example:
        // BMI 22 and age 30 give 26.4 + 6.9 - 5.4 = 27.9 when this.type is 1, and 17.1 when it is
        // 0.
        int type = (this.type + 1) % 2;
        double bmi = getBmi() * 1.2000000476837158d + this.age * 0.23d;
        double bodyWaterRate = bmi - type * 10.8d - 5.4d;
        // Clamped before the division for types 2 and 3, so the rate is never negative.
        if (bodyWaterRate < 0.0d) {
            bodyWaterRate = 0.0d;
        }
        if (this.type == 2 || this.type == 3) {
            return bodyWaterRate / 1.07d;
        }
        return bodyWaterRate;
    }

    @Override
    protected double getMineralRate() {
        double mineralMass = getMineralMass() / this.weight;
        return mineralMass * 100.0d;
    }

    @Override
    protected double getWeightScore() {
        return getMineralRate() * 0.3499999940395355d;
    }

    @Override
    protected double getLeanBodyScore() {
        double mineralMass = getMineralMass() / this.weight;
        double d2 = mineralMass * 100.0d;
        return d2 * 0.6800000071525574d;
    }

    @Override
    protected double getBmrScore() {
        double bodyWaterRate = getBodyWaterRate();
        // The float 0.4 widens to slightly more than 0.4 as a double.
        double d2 = getBodyScore() * 0.4f;
        return bodyWaterRate - d2;
    }

    @Override
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        double d2 = getBmi();
        if (d2 <= 16.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (d2 <= 17.5d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (d2 <= 18.5d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (d2 <= 24.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (d2 <= 28.0d) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    @Override
    protected double getMuscleRate() {
        return this.height * 0.597d / 2.0d + 1.396d + this.weight * 0.099d - this.age * 0.009d;
    }

    @Override
    protected int getMetabolicAgeScore() {
        double bmi = getBmi();
        double d2 = 18.5d;
        double d3 = 84.0d;
        double d4 = 54.0d;
        double d5 = 0.0d;
        double d6;
        double d7;
        double d8;
        // BMI part: closeness to the reference point of its band
        if (bmi <= 18.5d) {
            d6 = 50.0d;
            d7 = 34.0d;
            d8 = 0.0d;
        } else if (bmi < 25.0d) {
            d8 = 18.5d;
            d7 = 16.0d;
            d2 = 22.0d;
            d6 = 84.0d;
        } else {
            d2 = 25.0d;
            d6 = 30.0d;
            d7 = 54.0d;
            d8 = 0.0d;
        }
        // Linear score within the BMI band: 100 at BMI 22, 84 at 18.5 and at 25, 50 at BMI 0 and
        // 30 at BMI 50. Above 50 it drops below 30 and can go negative.
        double d9 = d6 + (1.0d - Math.abs(d2 - bmi) / Math.abs(d2 - d8)) * d7;
        double bodyWaterRate = getBodyWaterRate();
        // rate part: bands depend on age
        double d12;
        // Ages below 10 match none of the age bands and use the last set, the same one as ages
        // above 60.
        if (this.age >= 10.0d && this.age <= 17.0d) {
            if (bodyWaterRate <= 12.1d) {
                d12 = 12.100000381469727d;
                d3 = 50.0d;
                d4 = 34.0d;
            } else if (bodyWaterRate < 17.0d) {
                d12 = 14.5d;
                d5 = 17.0d;
                d4 = 16.0d;
            } else {
                d3 = 30.0d;
                d12 = 17.0d;
            }
        } else if (this.age > 17.0d && this.age <= 30.0d) {
            if (bodyWaterRate <= 12.5d) {
                d3 = 50.0d;
                d4 = 34.0d;
                d12 = 12.5d;
            } else if (bodyWaterRate < 18.0d) {
                d12 = 15.0d;
                d5 = 18.0d;
                d4 = 16.0d;
            } else {
                d3 = 30.0d;
                d12 = 18.0d;
            }
        } else if (this.age > 30.0d && this.age <= 40.0d) {
            if (bodyWaterRate <= 13.1d) {
                d12 = 13.100000381469727d;
                d3 = 50.0d;
                d4 = 34.0d;
            } else if (bodyWaterRate < 18.4d) {
                d12 = 15.5d;
                d5 = 18.399999618530273d;
                d4 = 16.0d;
            } else {
                d12 = 18.399999618530273d;
                d3 = 30.0d;
            }
        } else if (this.age > 40.0d && this.age <= 60.0d) {
            if (bodyWaterRate <= 13.5d) {
                d3 = 50.0d;
                d4 = 34.0d;
                d12 = 13.5d;
            } else if (bodyWaterRate < 19.0d) {
                d5 = 19.0d;
                d12 = 16.0d;
                d4 = 16.0d;
            } else {
                d3 = 30.0d;
                d12 = 19.0d;
            }
        } else if (bodyWaterRate <= 14.1d) {
            d12 = 14.100000381469727d;
            d3 = 50.0d;
            d4 = 34.0d;
        } else if (bodyWaterRate < 19.4d) {
            d12 = 16.5d;
            d5 = 19.399999618530273d;
            d4 = 16.0d;
        } else {
            d3 = 30.0d;
            d12 = 19.399999618530273d;
        }
        // Each half is weighted 0.5. The middle bands divide by the distance from the reference
        // point to the band's upper edge. The outer bands divide by the reference point itself,
        // because d5 stays 0 there.
        double d13 = d9 * 0.5d + (d3 + (1.0d - Math.abs(d12 - bodyWaterRate) / Math.abs(d12 - d5)) * d4) * 0.5d;
        double d14 = 100.0d;
        if (!(d13 > 100.0d)) {
            d14 = d13;
        }
        // Clamped to 10..100 before rounding for any finite value.
        return (int) Math.round(d14 < 10.0d ? 10.0d : d14);
    }

    @Override
    protected double getVisceralRate() {
        double d2 = this.weight;
        double muscleRate = getMuscleRate();
        return (d2 * muscleRate) / 100.0d;
    }

    @Override
    protected double getWeightTarget() {
        // Positive when above ideal weight, negative when below.
        return this.weight - getIdealWeight();
    }

    @Override
    protected double[] getProteinRange() {
        double[] populateResult = populateResult();
        double d3 = populateResult[3] * 1.5d;
        // Unlike the other ranges, this one starts at 1.0 rather than 0.
        return new double[]{1.0d, populateResult[0], populateResult[1], populateResult[2], populateResult[3], d3};
    }

    @Override
    protected double[] getFatMassRange() {
        double d2;
        double d3;
        if (isMale()) {
            double d4 = this.height;
            if (d4 < 160.0d) {
                d2 = 46.5d;
                d3 = 38.5d;
            } else if (d4 < 170.0d) {
                d2 = 52.400001525878906d;
                d3 = 44.0d;
            } else {
                d2 = 59.400001525878906d;
                d3 = 49.400001525878906d;
            }
        } else {
            double d5 = this.height;
            if (d5 < 150.0d) {
                d2 = 34.70000076293945d;
                d3 = 29.100000381469727d;
            } else if (d5 < 160.0d) {
                d2 = 37.5d;
                d3 = 32.900001525878906d;
            } else {
                d2 = 42.5d;
                d3 = 36.5d;
            }
        }
        // Fixed kilogram limits for the height band, turned into percent of weight. Height bands
        // here use a strict less-than, so a man of exactly 160 cm falls in the middle band.
        double d6 = (d2 / this.weight) * 100.0d;
        double d7 = d6 * 1.0d;
        double d8 = (d3 / this.weight) * 100.0d;
        double d9 = d7 * 1.5d;
        return new double[]{0.0d, d8, d7, d9};
    }

    @Override
    protected double[] getSkeletalRange() {
        double d2;
        double d3;
        if (isMale()) {
            d3 = 18.0d;
            d2 = 16.0d;
        } else {
            d3 = 16.0d;
            d2 = 14.0d;
        }
        double d4 = d3 * 1.5d;
        return new double[]{0.0d, d2, d3, d4};
    }

    @Override
    protected double[] getMuscleRangeStandard() {
        double d2;
        double d3;
        if (isMale()) {
            d3 = 49.0d;
            d2 = 59.0d;
        } else {
            d3 = 40.0d;
            d2 = 50.0d;
        }
        double d4 = d2 * 1.5d;
        return new double[]{0.0d, d3, d2, d4};
    }

    @Override
    protected double[] getWaterRangeStandard() {
        double d2;
        double d3;
        if (this.age < 6.0d) {
            d3 = isMale() ? 55.0d : 45.0d;
            d2 = isMale() ? 65.0d : 60.0d;
        } else if (this.age <= 80.0d) {
            d3 = isMale() ? 55.0d : 45.0d;
            d2 = isMale() ? 65.0d : 60.0d;
        } else {
            d3 = isMale() ? 55.0d : 45.0d;
            d2 = isMale() ? 65.0d : 60.0d;
        }
        return new double[]{0.0d, d3, d2, d2 * 1.5d};
    }

    @Override
    protected double[] getBodyWaterThresholds() {
        double d2;
        double d3;
        if (isMale()) {
            d3 = 16.7d;
            d2 = 8.6d;
        } else {
            d3 = 26.7d;
            d2 = 18.5d;
        }
        double d4 = d3 * 1.5d;
        return new double[]{0.0d, d2, d3, d4};
    }

    @Override
    protected double[] getBoneMassThresholds() {
        // Fixed thresholds; the last is 1.5 times the one before, as in the other ranges.
        return new double[]{1.0d, 5.0d, 10.0d, 15.0d, 22.5d};
    }

    @Override
    protected double[] getFatRangeStandard() {
        double[] populateResult = populateResult();
        double d2 = (double) 1;
        double d3 = this.weight;
        double d4 = d2 * d3 / 100.0d;
        // Turns the percentage cut points into kilograms. Example: a man of 30 weighing 70 kg
        // gives 0.7, 7.7, 11.9, 15.4, 18.9, 28.35. The first entry is 1 % of the weight.
        double d5 = populateResult[0] * d3;
        double d6 = d5 / 100.0d;
        double d7 = populateResult[1] * d3;
        double d8 = d7 / 100.0d;
        double d9 = populateResult[2] * d3;
        double d10 = d9 / 100.0d;
        double d11 = populateResult[3] * d3;
        double d12 = d11 / 100.0d;
        return new double[]{d4, d6, d8, d10, d12, d12 * 1.5d};
    }

    @Override
    protected double[] getBoneRange() {
        double d2;
        double d3;
        if (isMale()) {
            double d4 = this.height;
            if (d4 < 160.0d) {
                d2 = 46.5d;
                d3 = 38.5d;
            } else if (d4 < 170.0d) {
                d2 = 52.400000000000006d;
                d3 = 44.0d;
            } else {
                d2 = 59.4d;
                d3 = 49.4d;
            }
        } else {
            double d5 = this.height;
            if (d5 < 150.0d) {
                d2 = 34.699999999999996d;
                d3 = 29.099999999999998d;
            } else if (d5 < 160.0d) {
                d2 = 37.5d;
                d3 = 32.900000000000006d;
            } else {
                d2 = 42.5d;
                d3 = 36.5d;
            }
        }
        double d6 = d2 * 1.5d;
        return new double[]{0.0d, d3, d2, d6};
    }

    @Override
    protected double[] getMineralRange() {
        double d2;
        double d3;
        double d5 = this.weight;
        if (isMale()) {
            d3 = 0.16d * d5;
            d2 = d5 * 0.18d;
        } else {
            d2 = d5 * 0.16d;
            d3 = 0.14d * d5;
        }
        double d9 = d2 * 1.5d;
        return new double[]{0.0d, d3, d2, d9};
    }

    @Override
    protected double getWaterMass() {
        double bodyWaterRate = getBodyWaterRate();
        double d2 = this.weight;
        return (bodyWaterRate * d2) / 100.0d;
    }

    @Override
    protected double getMineralMass() {
        double d2 = this.weight;
        // Most other outputs are built on this value and on the body water rate, so changing
        // either one moves shape, scores and ranges together. Example: 70 kg, rate 17.1 and muscle
        // value 2.98 give 70 - 11.97 - 2.98 = 55.05.
        return d2 - getBodyWaterRate() * d2 / 100.0d - getMuscleRateValue();
    }

    @Override
    protected double getProteinMass() {
        return getWeightScore() * this.weight / 100.0d;
    }

    @Override
    protected double getSkeletalMassValue() {
        return getMineralMass() * 0.6800000071525574d;
    }

    @Override
    protected double[] getHealthyWeightRange() {
        double d2;
        double d3;
        if (isMale()) {
            d3 = 0.699999988079071d;
            d2 = this.height - 80.0d;
        } else {
            d3 = 0.6000000238418579d;
            d2 = this.height - 70.0d;
        }
        // Same layout as the standard weight range with a 5 cm larger offset. A man of 175 cm
        // gives 66.5 kg and 0, 53.2, 59.85, 73.15, 79.8, 119.7.
        double d4 = d2 * d3;
        double d6 = 0.20000000298023224d * d4;
        double d7 = 0.10000000149011612d * d4;
        double d9 = d4 + d6;
        double d10 = d9 * 1.5d;
        return new double[]{0.0d, d4 - d6, d4 - d7, d7 + d4, d9, d10};
    }

    // Reference values by age and sex; returned in the order used by the range arrays.
    protected double[] populateResult() {
        double d3;
        double d4;
        double d5;
        double d6;
        // Four ascending cut points, returned as d5, d6, d4, d3 rather than in declaration order.
        // Ages 7 to 17 match only whole numbers; other values between 6 and 17 use the 18-to-39
        // row.
        if (this.age <= 6.0d) {
            d5 = isMale() ? 7.0d : 8.0d;
            d6 = 16.0d;
            isMale();
            isMale();
            d4 = 25.0d;
            d3 = isMale() ? 30.0d : 29.0d;
        } else {
            double d7 = this.age;
            if (d7 == 7.0d) {
                d5 = isMale() ? 7.0d : 9.0d;
                d6 = isMale() ? 16.0d : 17.0d;
                isMale();
                isMale();
                d4 = 25.0d;
                d3 = 30.0d;
            } else if (d7 == 8.0d) {
                d5 = isMale() ? 7.0d : 10.0d;
                d6 = isMale() ? 16.0d : 18.0d;
                isMale();
                d4 = 26.0d;
                d3 = isMale() ? 30.0d : 31.0d;
            } else if (d7 == 9.0d) {
                d5 = isMale() ? 7.0d : 10.0d;
                d6 = isMale() ? 16.0d : 19.0d;
                d4 = isMale() ? 26.0d : 28.0d;
                d3 = isMale() ? 30.0d : 32.0d;
            } else if (d7 == 10.0d) {
                d5 = isMale() ? 7.0d : 11.0d;
                d6 = isMale() ? 16.0d : 20.0d;
                d4 = isMale() ? 26.0d : 29.0d;
                d3 = isMale() ? 30.0d : 33.0d;
            } else if (d7 == 11.0d) {
                d5 = isMale() ? 7.0d : 13.0d;
                d6 = isMale() ? 16.0d : 22.0d;
                d4 = isMale() ? 26.0d : 31.0d;
                d3 = isMale() ? 30.0d : 35.0d;
            } else if (d7 == 12.0d) {
                d5 = isMale() ? 7.0d : 14.0d;
                d6 = isMale() ? 16.0d : 23.0d;
                d4 = isMale() ? 25.0d : 32.0d;
                d3 = isMale() ? 30.0d : 36.0d;
            } else if (d7 == 13.0d) {
                d5 = isMale() ? 7.0d : 15.0d;
                d6 = isMale() ? 16.0d : 25.0d;
                d4 = isMale() ? 25.0d : 34.0d;
                d3 = isMale() ? 30.0d : 38.0d;
            } else if (d7 == 14.0d) {
                d5 = isMale() ? 7.0d : 17.0d;
                d6 = isMale() ? 15.0d : 26.0d;
                d4 = isMale() ? 25.0d : 35.0d;
                d3 = isMale() ? 29.0d : 39.0d;
            } else if (d7 == 15.0d) {
                d5 = isMale() ? 8.0d : 18.0d;
                d6 = isMale() ? 15.0d : 27.0d;
                d4 = isMale() ? 24.0d : 36.0d;
                d3 = isMale() ? 29.0d : 40.0d;
            } else if (d7 == 16.0d) {
                d5 = isMale() ? 8.0d : 19.0d;
                d6 = isMale() ? 16.0d : 28.0d;
                d4 = isMale() ? 24.0d : 37.0d;
                d3 = isMale() ? 28.0d : 41.0d;
            } else if (d7 == 17.0d) {
                d5 = isMale() ? 9.0d : 20.0d;
                d6 = isMale() ? 16.0d : 28.0d;
                d4 = isMale() ? 23.0d : 37.0d;
                d3 = isMale() ? 28.0d : 41.0d;
            } else if (d7 <= 39.0d) {
                d5 = isMale() ? 11.0d : 21.0d;
                d6 = isMale() ? 17.0d : 28.0d;
                d4 = isMale() ? 22.0d : 35.0d;
                d3 = isMale() ? 27.0d : 40.0d;
            } else if (d7 <= 59.0d) {
                d5 = isMale() ? 12.0d : 22.0d;
                d6 = isMale() ? 18.0d : 29.0d;
                d4 = isMale() ? 23.0d : 36.0d;
                d3 = isMale() ? 28.0d : 41.0d;
            } else {
                d5 = isMale() ? 14.0d : 23.0d;
                d6 = isMale() ? 20.0d : 30.0d;
                d4 = isMale() ? 25.0d : 37.0d;
                d3 = isMale() ? 30.0d : 42.0d;
            }
        }
        return new double[]{d5, d6, d4, d3};
    }
}
