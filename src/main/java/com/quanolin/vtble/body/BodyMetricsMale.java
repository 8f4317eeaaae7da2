/*
 * Derives body-composition figures, scores and reference bands for one person from the inherited
 * weight, height, age and type fields, overriding the hooks of BodyMetricsCalculator3. Most values
 * chain off getBodyWaterRate, which starts from getBmi. getWaterMass scales that rate by weight,
 * and getMineralMass subtracts water mass and getMuscleRateValue from weight; the mineral,
 * protein, skeletal, visceral and shape results build on those. Band methods return ascending edge
 * arrays, usually opening at 0 and closing at 1.5 times the top healthy edge, and populateResult's
 * age table feeds both getProteinRange and getFatRangeStandard. Nothing is cached, so each getter
 * recomputes its chain from the current field values.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyAnalysisTypes.BodyShape;
import com.quanolin.vtble.model.BodyAnalysisTypes.NutritionState;
import com.quanolin.vtble.model.BodyAnalysisTypes.ObesityLevel;
import com.quanolin.vtble.model.BodyInput;

public class BodyMetricsMale extends BodyMetricsCalculator3 {
    /**
     * Shared instance handed out by getInstance; it is null until the first call creates it, and
     * after that every call returns that same object with its inherited fields.
     */
    protected static BodyMetricsMale instance4;

    /**
     * Lazily builds the instance on first use and stores it in instance4 inside the same
     * expression, so later calls skip construction.
     */
    public static BodyMetricsMale getInstance() {
        return instance4 != null ? instance4 : (instance4 = new BodyMetricsMale());
    }

    /**
     * Bone band as four edges scaled by weight: 0, then 49 to 59 percent of weight in the isMale
     * branch or 40 to 50 percent otherwise, then 1.5 times the upper edge. For a weight of 70 in
     * the isMale branch, unit is 0.7, giving {0, 34.3, 41.3, 61.95}.
     */
    @Override
    protected double[] getBoneMass() {
        double lower;
        double upper;
        if (this.isMale()) {
            lower = 49.0D;
            upper = 59.0D;
        } else {
            lower = 40.0D;
            upper = 50.0D;
        }

        double unit = this.weight / 100.0D;
        return new double[]{0.0D, lower * unit, upper * unit, upper * unit * 1.5D};
    }

    /**
     * Reuses the healthy-weight band unchanged, so both callers see the same six edges.
     */
    @Override
    protected double[] getStandardWeightRange() {
        return this.getHealthyWeightRange();
    }

    /**
     * Fixed BMI edges that do not depend on the person; getBmiStandards returns these same values
     * in a fresh array on each call.
     */
    @Override
    protected double[] getBmiThresholds() {
        return new double[]{0.0D, 18.5D, 25.0D, 30.0D, 45.0D};
    }

    /**
     * Muscle band scaled from sex-based percentages of weight. Each of the three age branches
     * assigns the same 55–65 or 45–60 pair, so only isMale changes the result. For a weight of 70
     * in the isMale branch: {0, 38.5, 45.5, 68.25}.
     */
    @Override
    protected double[] getMuscleMass() {
        double mLower;
        double mUpper;
        if (this.age < 6.0D) {
            mLower = this.isMale() ? 55.0D : 45.0D;
            mUpper = this.isMale() ? 65.0D : 60.0D;
        } else if (this.isMale() && this.age <= 80.0D) {
            mLower = this.isMale() ? 55.0D : 45.0D;
            mUpper = this.isMale() ? 65.0D : 60.0D;
        } else {
            mLower = this.isMale() ? 55.0D : 45.0D;
            mUpper = this.isMale() ? 65.0D : 60.0D;
        }

        double massUpper = this.weight * mUpper / 100.0D;
        return new double[]{0.0D, this.weight * mLower / 100.0D, massUpper, massUpper * 1.5D};
    }

    @Override
    protected double[] getBmiStandards() {
        return this.getBmiThresholds();
    }

    /**
     * Energy band as weight times an age- and sex-dependent factor, with 1.5 times that as the
     * upper edge; this array has three edges, not four. Age 25, weight 70, isMale branch: factor
     * 24, base 1680, result {0, 1680, 2520}.
     */
    @Override
    protected double[] getBasalMetabolism() {
        double factor;
        if (this.age < 18.0D) {
            // Literals with an F suffix are float constants widened to double, so 25.6F carries
            // float rounding into the product and differs slightly from 25.6 itself.
            factor = this.isMale() ? 26.0D : 25.6F;
        } else if (this.age < 30.0D) {
            factor = this.isMale() ? 24.0D : 23.6F;
        } else if (this.age < 50.0D) {
            factor = this.isMale() ? 22.3F : 21.7F;
        } else {
            factor = this.isMale() ? 21.5D : 20.7F;
        }

        double base = this.weight * factor;
        return new double[]{0.0D, base, base * 1.5D};
    }

    /**
     * Visceral-fat band picked by sex and weight class. The isMale branch cuts at under 60, 60 to
     * 75 inclusive, and above 75; the other branch cuts at 45 and 60. A weight of 70 in the isMale
     * branch gets {0, 2.7, 3.1, 4.65}.
     */
    @Override
    protected double[] getVisceralFatRange() {
        double vLow;
        double vHigh;
        if (this.isMale()) {
            if (this.weight < 60.0D) {
                vLow = 2.3D;
                vHigh = 2.7D;
            } else if (this.weight <= 75.0D) {
                vLow = 2.6999999999999997D;
                vHigh = 3.1D;
            } else {
                vLow = 3.0D;
                vHigh = 3.4000000000000004D;
            }
        } else if (this.weight < 45.0D) {
            vLow = 1.6D;
            vHigh = 2.0D;
        } else if (this.weight <= 60.0D) {
            vLow = 2.0D;
            vHigh = 2.4000000000000004D;
        } else {
            vLow = 2.3D;
            vHigh = 2.7D;
        }

        return new double[]{0.0D, vLow, vHigh, vHigh * 1.5D};
    }

    /**
     * Blends 70 percent of the actual age with a term built from three parts: a height-weight
     * product, a protein estimate of weight times (1 minus water mass over 80), and water mass
     * divided by 0.2. Height 175, weight 70, age 30 and water mass 19.53 give roughly 32.03, 52.91
     * and 97.65, so 21 + (1.65 + 97.65) × 0.15 ≈ 35.9.
     */
    @Override
    protected int getMetabolicAge() {
        double bmr = this.weight * 0.444D * this.height * 0.663D * 88.83D / 10000.0D;
        double protein = this.weight * (1.0D - this.getWaterMass() / 80.0D);
        double bodyWeight = this.getWaterMass() / 0.2F;
        // The int cast truncates toward zero instead of rounding, so 35.9 becomes 35.
        return (int) (this.age * 0.7D + (protein / bmr + bodyWeight) * 0.3D / 2.0D);
    }

    /**
     * Linear weight-height-age formula with a separate coefficient set per sex, truncated to int.
     * For weight 70, height 175 and age 30 in the isMale branch: 959 + 66 + 875 − 204 = 1696.
     */
    @Override
    protected int getBodyAge() {
        double value;
        if (this.isMale()) {
            value = this.weight * 13.7D + 66.0D + this.height * 5.0D - this.age * 6.8D;
        } else {
            value = this.weight * 9.6D + 655.0D + this.height * 1.7D - this.age * 4.7D;
        }

        return (int) value;
    }

    /**
     * Places the person on a three-by-three grid. The row level comes from the body water rate
     * checked against age bands, and the column level from mineral mass checked against height
     * bands; each level is 1, 2 or 3, and the pair maps to a shape. A comparison against NaN is
     * false, so a NaN input lands on level 3. Example: isMale branch, age 30 and water rate 17.1
     * give row 2; height 175 and mineral mass 47.49 (under 49.4) give column 1, so SLIM.
     */
    @Override
    protected BodyShape getBodyShape() {
        double bmi = this.getBodyWaterRate();
        double lbm = this.getMineralMass();
        double wLevel;
        if (this.isMale()) {
            if (this.age <= 7.0D) {
                wLevel = (double) (bmi < 7.0D ? 1 : (bmi < 25.0D ? 2 : 3));
            } else if (this.age <= 11.0D) {
                wLevel = (double) (bmi < 7.0D ? 1 : (bmi < 26.0D ? 2 : 3));
            } else if (this.age <= 14.0D) {
                wLevel = (double) (bmi < 7.0D ? 1 : (bmi < 25.0D ? 2 : 3));
            } else if (this.age <= 16.0D) {
                wLevel = (double) (bmi < 8.0D ? 1 : (bmi < 24.0D ? 2 : 3));
            } else if (this.age <= 17.0D) {
                wLevel = (double) (bmi < 9.0D ? 1 : (bmi < 23.0D ? 2 : 3));
            } else if (this.age < 40.0D) {
                wLevel = (double) (bmi < 11.0D ? 1 : (bmi < 22.0D ? 2 : 3));
            } else if (this.age < 60.0D) {
                wLevel = (double) (bmi < 12.0D ? 1 : (bmi < 23.0D ? 2 : 3));
            } else {
                wLevel = (double) (bmi < 14.0D ? 1 : (bmi < 25.0D ? 2 : 3));
            }
        } else if (this.age <= 6.0D) {
            wLevel = (double) (bmi < 8.0D ? 1 : (bmi < 25.0D ? 2 : 3));
        } else if (this.age == 7.0D) {
            wLevel = (double) (bmi < 9.0D ? 1 : (bmi < 25.0D ? 2 : 3));
        } else if (this.age == 8.0D) {
            wLevel = (double) (bmi < 10.0D ? 1 : (bmi < 26.0D ? 2 : 3));
        } else if (this.age == 9.0D) {
            wLevel = (double) (bmi < 10.0D ? 1 : (bmi < 28.0D ? 2 : 3));
        } else if (this.age == 10.0D) {
            wLevel = (double) (bmi < 11.0D ? 1 : (bmi < 29.0D ? 2 : 3));
        } else if (this.age == 11.0D) {
            wLevel = (double) (bmi < 13.0D ? 1 : (bmi < 31.0D ? 2 : 3));
        } else if (this.age == 12.0D) {
            wLevel = (double) (bmi < 14.0D ? 1 : (bmi < 32.0D ? 2 : 3));
        } else if (this.age == 13.0D) {
            wLevel = (double) (bmi < 15.0D ? 1 : (bmi < 34.0D ? 2 : 3));
        } else if (this.age == 14.0D) {
            wLevel = (double) (bmi < 17.0D ? 1 : (bmi < 35.0D ? 2 : 3));
        } else if (this.age == 15.0D) {
            wLevel = (double) (bmi < 18.0D ? 1 : (bmi < 36.0D ? 2 : 3));
        } else if (this.age == 16.0D) {
            wLevel = (double) (bmi < 19.0D ? 1 : (bmi < 37.0D ? 2 : 3));
        } else if (this.age == 17.0D) {
            wLevel = (double) (bmi < 20.0D ? 1 : (bmi < 37.0D ? 2 : 3));
        } else if (this.age > 17.0D && this.age <= 39.0D) {
            wLevel = (double) (bmi < 21.0D ? 1 : (bmi < 35.0D ? 2 : 3));
        } else if (this.age <= 59.0D) {
            // Outside the isMale branch, a fractional age between 6 and 17, such as 7.5, matches
            // none of the equality checks above and lands in this up-to-59 band.
            wLevel = (double) (bmi < 22.0D ? 1 : (bmi < 36.0D ? 2 : 3));
        } else {
            wLevel = (double) (bmi < 23.0D ? 1 : (bmi < 37.0D ? 2 : 3));
        }

        // Column edges compare height with <= and the upper mass edge with <=, so a height of
        // exactly 160 uses the first isMale row.
        double hLevel;
        if (this.isMale()) {
            if (this.height <= 160.0D) {
                hLevel = (double) (lbm < 38.5D ? 1 : (lbm <= 46.5D ? 2 : 3));
            } else if (this.height <= 169.0D) {
                hLevel = (double) (lbm < 44.0D ? 1 : (lbm <= 52.400000000000006D ? 2 : 3));
            } else {
                hLevel = (double) (lbm < 49.4D ? 1 : (lbm <= 59.4D ? 2 : 3));
            }
        } else if (this.height <= 150.0D) {
            hLevel = (double) (lbm < 29.099999999999998D ? 1 : (lbm <= 34.699999999999996D ? 2 : 3));
        } else if (this.height <= 159.0D) {
            hLevel = (double) (lbm < 32.900000000000006D ? 1 : (lbm <= 37.5D ? 2 : 3));
        } else {
            hLevel = (double) (lbm < 36.5D ? 1 : (lbm <= 42.5D ? 2 : 3));
        }

        if (wLevel == 1.0D && hLevel == 1.0D) {
            return BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (wLevel == 1.0D && hLevel == 2.0D) {
            return BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (wLevel == 1.0D && hLevel == 3.0D) {
            return BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (wLevel == 2.0D && hLevel == 1.0D) {
            return BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (wLevel == 2.0D && hLevel == 2.0D) {
            return BodyShape.VT_BODY_SHAPE_FIT;
        } else if (wLevel == 2.0D && hLevel == 3.0D) {
            return BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (wLevel == 3.0D && hLevel == 1.0D) {
            return BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (wLevel == 3.0D && hLevel == 2.0D) {
            return BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else {
            return wLevel == 3.0D && hLevel == 3.0D ? BodyShape.VT_BODY_SHAPE_BEEFY : BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    /**
     * Adds getMuscleRateValue back to mineral mass; because getMineralMass subtracts that same
     * value, the sum reduces to weight minus water mass. A weight of 70 with water mass 19.53
     * gives 50.47.
     */
    @Override
    protected double getSkeletalMuscleTarget() {
        return this.getMineralMass() + this.getMuscleRateValue();
    }

    /**
     * Takes a sex- and age-dependent percentage of weight, then returns water mass minus that
     * amount, floored at zero. In the isMale branch, ages 14 and 15 use 14.9 percent, while 16, 17
     * and ages up to 13 use 15.9. Other ages fall through to the 39 and 59 cut-offs, so a
     * fractional age like 14.5 uses 16.9. Age 30, weight 70: 11.83 subtracted from a water mass of
     * 19.53 leaves about 7.70.
     */
    @Override
    protected double getProteinRate() {
        double proteinRate;
        if (this.isMale()) {
            if (this.age <= 13.0D) {
                proteinRate = this.weight * 15.9F / 100.0D;
            } else if (this.age != 14.0D && this.age != 15.0D) {
                if (this.age != 16.0D && this.age != 17.0D) {
                    if (this.age <= 39.0D) {
                        proteinRate = this.weight * 16.9F / 100.0D;
                    } else if (this.age <= 59.0D) {
                        proteinRate = this.weight * 17.9F / 100.0D;
                    } else {
                        proteinRate = this.weight * 19.9F / 100.0D;
                    }
                } else {
                    proteinRate = this.weight * 15.9F / 100.0D;
                }
            } else {
                proteinRate = this.weight * 14.9F / 100.0D;
            }
        } else if (this.age <= 6.0D) {
            proteinRate = this.weight * 15.9F / 100.0D;
        } else if (this.age == 7.0D) {
            proteinRate = this.weight * 16.9F / 100.0D;
        } else if (this.age == 8.0D) {
            proteinRate = this.weight * 17.9F / 100.0D;
        } else if (this.age == 9.0D) {
            proteinRate = this.weight * 18.9F / 100.0D;
        } else if (this.age == 10.0D) {
            proteinRate = this.weight * 19.9F / 100.0D;
        } else if (this.age == 11.0D) {
            proteinRate = this.weight * 21.9F / 100.0D;
        } else if (this.age == 12.0D) {
            proteinRate = this.weight * 22.9F / 100.0D;
        } else if (this.age == 13.0D) {
            proteinRate = this.weight * 24.9F / 100.0D;
        } else if (this.age == 14.0D) {
            proteinRate = this.weight * 25.9F / 100.0D;
        } else if (this.age == 15.0D) {
            proteinRate = this.weight * 26.9F / 100.0D;
        } else if (this.age == 16.0D) {
            proteinRate = this.weight * 27.9F / 100.0D;
        } else if (this.age == 17.0D) {
            proteinRate = this.weight * 25.9F / 100.0D;
        } else if (this.age <= 39.0D) {
            proteinRate = this.weight * 27.9F / 100.0D;
        } else {
            proteinRate = this.age <= 59.0D ? this.weight * 28.9F / 100.0D : this.weight * 29.9F / 100.0D;
        }
        double v = this.getWaterMass() - proteinRate;
        return v < 0.0D ? 0.0D : v;
    }

    /**
     * Weight at a fixed BMI for the height, with height divided down by 10000: 22.8 in the isMale
     * branch, 20 otherwise. Height 175 gives 22.8 × 30625 / 10000 = 69.825.
     */
    @Override
    protected double getIdealWeight() {
        return this.isMale() ? 22.8D * this.height * this.height / 10000.0D : 20.0D * this.height * this.height / 10000.0D;
    }

    /**
     * Classifies the percentage by which weight exceeds ideal weight. A weight of 70 against
     * 69.825 is +0.25 percent, NORMAL; a weight of 90 is about +28.9, OVERWEIGHT. A zero ideal
     * weight with positive weight makes the value infinite, giving SEVERE. If weight is also zero
     * the value is NaN, which fails every comparison and reaches INVALID.
     */
    @Override
    protected ObesityLevel getObesityLevel() {
        double pbf = (this.weight - this.getIdealWeight()) / this.getIdealWeight() * 100.0D;
        if (pbf < -15.0D) {
            return ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (pbf <= 15.0D) {
            return ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (pbf <= 32.0D) {
            return ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (pbf <= 52.0D) {
            return ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (pbf <= 74.0D) {
            return ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else {
            return pbf > 74.0D ? ObesityLevel.VT_OBESITY_LEVEL_SEVERE : ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    /**
     * Builds a raw value from BMI, water rate, age and a sex-specific multiplier and offset, then
     * divides it by 100000, with negatives becoming 0. It adjusts that value only when the water
     * rate is above 25.6, then rounds with a floor of 1. Example in the isMale branch, BMI 22,
     * water rate 17.1, age 30: 376200 + 45000 − 60000 = 361200, so 3.612; the rate is under 25.6,
     * so this rounds to 4.
     */
    @Override
    protected int getBodyScore() {
        int offset;
        int threshold;
        if (this.isMale()) {
            offset = 10;
            threshold = 60000;
        } else {
            offset = 7;
            threshold = 80000;
        }

        double base = this.getBmi() * 100.0D * this.getBodyWaterRate() * (double) offset + (double) this.age * 1500.0D - (double) threshold;
        double adjusted = base >= 0.0D ? base / 100000.0D : 0.0D;
        double tenPercent = this.getBodyWaterRate() * 10.0D;
        double tenAdjusted = adjusted * 10.0D;
        double diff = tenPercent - tenAdjusted;
        // Compares ten times the water rate with ten times the scaled value. A gap from 0 to 10
        // subtracts 1, a negative gap replaces the score with water rate minus 1, and a gap above
        // 10 keeps it. With BMI 22 and water rate 27.9, the value 5.988 leaves a gap of about 219,
        // so the score rounds to 6.
        if (!(this.getBodyWaterRate() <= 25.6D)) {
            if (diff >= 0.0D && diff <= 10.0D) {
                adjusted -= 1.0D;
            } else if (!(diff > 10.0D)) {
                adjusted = this.getBodyWaterRate() - 1.0D;
            }
        }

        // Math.round of a double yields a long, narrowed to int here; anything rounding below 1,
        // including a zero raw value, is raised to 1.
        int score = (int) Math.round(adjusted);
        if (score < 1) {
            score = 1;
        }

        return score;
    }

    /**
     * Returns 0 when the water rate is 0. Otherwise it subtracts a height-banded percentage of
     * weight from mineral mass and caps the result at 0 from above, so the result is never
     * positive. For height 175 and weight 70 in the isMale branch, 47.49 − 34.58 is positive and
     * becomes 0.
     */
    @Override
    protected double getVisceralScore() {
        if (this.getBodyWaterRate() == 0.0D) {
            return 0.0D;
        } else {
            double vScore;
            if (this.isMale()) {
                vScore = this.height <= 160.0D ? this.weight * 38.5D / 100.0D : (this.height <= 169.0D ? this.weight * 44.0D / 100.0D : this.weight * 49.4F / 100.0D);
            } else {
                vScore = this.height <= 150.0D ? this.weight * 29.1F / 100.0D : (this.height <= 159.0D ? this.weight * 32.9F / 100.0D : this.weight * 36.5D / 100.0D);
            }

            double v = this.getMineralMass() - vScore;
            v = v > 0.0D ? 0.0D : v;
            return v;
        }
    }

    /**
     * Water rate from BMI and age, minus a sex term and a constant, floored at 0. The sex term
     * reads type directly rather than isMale: for non-negative type, (type + 1) % 2 is 1 for an
     * even type and 0 for an odd one. BMI 22, age 30, odd type: 26.4 + 6.9 − 5.4 = 27.9; an even
     * type subtracts 10.8 more, giving 17.1.
     */
    @Override
    protected double getBodyWaterRate() {
        int gender = (this.type + 1) % 2;
        double tbw = this.getBmi() * 1.2F + (double) this.age * 0.23D - (double) gender * 10.8D - 5.4D;
        tbw = tbw > 0.0D ? tbw : 0.0D;
        return tbw;
    }

    /**
     * Mineral mass as a percentage of weight: 47.49 / 70 gives about 67.84. A zero weight makes
     * mineral mass 0 as well, so the result is NaN.
     */
    @Override
    protected double getMineralRate() {
        return this.getMineralMass() / this.weight * 100.0D;
    }

    /**
     * Takes 35 percent of the mineral rate: 67.84 gives about 23.74.
     */
    @Override
    protected double getWeightScore() {
        return this.getMineralRate() * 0.35F;
    }

    /**
     * Scales the same percentage as getMineralRate by 0.68F: 67.84 gives about 46.13.
     */
    @Override
    protected double getLeanBodyScore() {
        return this.getMineralMass() / this.weight * 100.0D * 0.68F;
    }

    /**
     * Water rate minus 0.4 points per unit of body score; the product is computed in float before
     * widening. Water rate 27.9 and score 6 give about 25.5.
     */
    @Override
    protected double getBmrScore() {
        return this.getBodyWaterRate() - (double) (0.4F * (float) this.getBodyScore());
    }

    /**
     * BMI bands with inclusive upper edges: exactly 16 is the severe band, 22 is NORMAL, 26 is
     * OVERNUTRITION, and anything above 28 is the last state. A NaN BMI fails every comparison and
     * also reaches the last state.
     */
    @Override
    protected NutritionState getNutritionState() {
        double bmi = this.getBmi();
        if (bmi <= 16.0D) {
            return NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5D) {
            return NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5D) {
            return NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0D) {
            return NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else {
            return bmi <= 28.0D ? NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    /**
     * Passes every argument unchanged to the superclass version.
     */
    @Override
    public BodyAnalysisTypes calculateWithImpedance(BodyInput data, double fatRate, double waterRate, double muscleRate, String deviceType) {
        return super.calculateWithImpedance(data, fatRate, waterRate, muscleRate, deviceType);
    }

    /**
     * Linear estimate from half of height times 0.597, weight and age. Height 175, weight 70, age
     * 30: 1.396 + 52.24 + 6.93 − 0.27 ≈ 60.29.
     */
    @Override
    protected double getMuscleRate() {
        return 1.396D + this.height * 0.597D / 2.0D + this.weight * 0.099D - (double) this.age * 0.009D;
    }

    /**
     * Averages two piecewise-linear sub-scores, one from BMI and one from water rate, then clamps
     * the result to 10..100 and rounds. Each curve has three bands. The middle band peaks at start
     * plus weight (100) at its end value and falls toward 84 at its edges. The low band climbs
     * from 50 at 0 to 84 at its edge. The high band falls from 84 at its edge to 30 at twice the
     * edge value, and lower beyond that.
     */
    @Override
    protected int getMetabolicAgeScore() {
        double bmiStart;
        double bmiWeight;
        double bmiEnd;
        double bmiRef;
        if (this.getBmi() <= 18.5D) {
            bmiStart = 50.0D;
            bmiWeight = 34.0D;
            bmiEnd = 18.5D;
            bmiRef = 0.0D;
        } else if (this.getBmi() < 25.0D) {
            bmiStart = 84.0D;
            bmiWeight = 16.0D;
            bmiEnd = 22.0D;
            bmiRef = 18.5D;
        } else {
            bmiStart = 30.0D;
            bmiWeight = 54.0D;
            bmiEnd = 25.0D;
            bmiRef = 0.0D;
        }

        // BMI 20 sits in the middle band: |22 − 20| / 3.5 = 0.571, so 84 + 0.429 × 16 ≈ 90.86. BMI
        // 22 gives exactly 100, and BMI 30 gives 30 + 0.8 × 54 = 73.2.
        double bmiScore = bmiStart + (1.0D - Math.abs(bmiEnd - this.getBmi()) / Math.abs(bmiEnd - bmiRef)) * bmiWeight;
        double impedanceStart;
        double impedanceEnd;
        double impendanceWeight;
        double impedanceRef;
        // Age bands choose the water-rate edges. Ages under 10 match none of the first four bands
        // and, like ages over 60, use the last set.
        if (this.age >= 10.0D && this.age <= 17.0D) {
            if (this.getBodyWaterRate() <= 12.1D) {
                impendanceWeight = 34.0D;
                impedanceStart = 50.0D;
                impedanceEnd = 12.1F;
                impedanceRef = 0.0D;
            } else if (this.getBodyWaterRate() < 17.0D) {
                impendanceWeight = 16.0D;
                impedanceStart = 84.0D;
                impedanceEnd = 14.5D;
                impedanceRef = 17.0D;
            } else {
                impendanceWeight = 54.0D;
                impedanceStart = 30.0D;
                impedanceEnd = 17.0D;
                impedanceRef = 0.0D;
            }
        } else if (this.age > 17.0D && this.age <= 30.0D) {
            if (this.getBodyWaterRate() <= 12.5D) {
                impendanceWeight = 34.0D;
                impedanceStart = 50.0D;
                impedanceEnd = 12.5D;
                impedanceRef = 0.0D;
            } else if (this.getBodyWaterRate() < 18.0D) {
                impendanceWeight = 16.0D;
                impedanceStart = 84.0D;
                impedanceEnd = 15.0D;
                impedanceRef = 18.0D;
            } else {
                impendanceWeight = 54.0D;
                impedanceStart = 30.0D;
                impedanceEnd = 18.0D;
                impedanceRef = 0.0D;
            }
        } else if (this.age > 30.0D && this.age <= 40.0D) {
            if (this.getBodyWaterRate() <= 13.1D) {
                impendanceWeight = 34.0D;
                impedanceStart = 50.0D;
                impedanceEnd = 13.1F;
                impedanceRef = 0.0D;
            } else if (this.getBodyWaterRate() < 18.4D) {
                impendanceWeight = 16.0D;
                impedanceStart = 84.0D;
                impedanceEnd = 15.5D;
                impedanceRef = 18.4F;
            } else {
                impendanceWeight = 54.0D;
                impedanceStart = 30.0D;
                impedanceEnd = 18.4F;
                impedanceRef = 0.0D;
            }
        } else if (this.age > 40.0D && this.age <= 60.0D) {
            if (this.getBodyWaterRate() <= 13.5D) {
                impendanceWeight = 34.0D;
                impedanceStart = 50.0D;
                impedanceEnd = 13.5D;
                impedanceRef = 0.0D;
            } else if (this.getBodyWaterRate() < 19.0D) {
                impendanceWeight = 16.0D;
                impedanceStart = 84.0D;
                impedanceEnd = 16.0D;
                impedanceRef = 19.0D;
            } else {
                impendanceWeight = 54.0D;
                impedanceStart = 30.0D;
                impedanceEnd = 19.0D;
                impedanceRef = 0.0D;
            }
        } else if (this.getBodyWaterRate() <= 14.1D) {
            impendanceWeight = 34.0D;
            impedanceStart = 50.0D;
            impedanceEnd = 14.1F;
            impedanceRef = 0.0D;
        } else if (this.getBodyWaterRate() < 19.4D) {
            impendanceWeight = 16.0D;
            impedanceStart = 84.0D;
            impedanceEnd = 16.5D;
            impedanceRef = 19.4F;
        } else {
            impendanceWeight = 54.0D;
            impedanceStart = 30.0D;
            impedanceEnd = 19.4F;
            impedanceRef = 0.0D;
        }

        // Age 25 with water rate 17.1 uses the middle band for ages 18 to 30: |15 − 17.1| / 3 =
        // 0.7, so 84 + 0.3 × 16 = 88.8. Averaged with a BMI score of 100 this gives 94.4, which
        // rounds to 94.
        double impendanceScore = impedanceStart + (1.0D - Math.abs(impedanceEnd - this.getBodyWaterRate()) / Math.abs(impedanceEnd - impedanceRef)) * impendanceWeight;
        double ms = bmiScore * 0.5D + impendanceScore * 0.5D;
        if (ms > 100.0D) {
            ms = 100.0D;
        }

        if (ms < 10.0D) {
            ms = 10.0D;
        }

        return (int) Math.round(ms);
    }

    /**
     * Combines BMI and age with a sex-specific multiplier and offset, then scales by weight over
     * 11000. In the isMale branch with BMI 22, age 30 and weight 70: (190 × 1445 + 1000 × 18800 −
     * 320000) / 40000 ≈ 468.86, times 70 / 11000 ≈ 2.98.
     */
    @Override
    protected double getMuscleRateValue() {
        int adjust;
        int offset;
        if (this.isMale()) {
            adjust = 5;
            offset = 320000;
        } else {
            adjust = 8;
            offset = 290000;
        }

        return ((this.getBmi() * 10.0D - 30.0D) * 1445.0D + (1000.0D - ((double) this.age - 30.0D) * (double) adjust) * 18800.0D - (double) offset) / 40000.0D * this.weight / 11000.0D;
    }

    /**
     * The water rate is a percentage, so dividing by 100 expresses it in the unit of weight: a
     * weight of 70 at a rate of 27.9 gives 19.53.
     */
    @Override
    protected double getWaterMass() {
        return this.weight * this.getBodyWaterRate() / 100.0D;
    }

    /**
     * Per-age lookup of four ascending edges, split by isMale. The rows are ages up to 6, each
     * whole age from 7 to 17 matched by equality, then up to 39, up to 59, and older. A fractional
     * age between 6 and 17 matches no equality and takes the up-to-39 row. Age 30 in the isMale
     * branch yields {11, 17, 22, 27}.
     */
    protected double[] populateResult() {
        double recommendedKcal;
        double stage2Kcal;
        double stage1Kcal;
        double maxKcal;
        if (this.age <= 6.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 8.0D;
            stage2Kcal = this.isMale() ? 16.0D : 16.0D;
            recommendedKcal = this.isMale() ? 25.0D : 25.0D;
            maxKcal = this.isMale() ? 30.0D : 29.0D;
        } else if (this.age == 7.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 9.0D;
            stage2Kcal = this.isMale() ? 16.0D : 17.0D;
            recommendedKcal = this.isMale() ? 25.0D : 25.0D;
            maxKcal = 30.0D;
        } else if (this.age == 8.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 10.0D;
            stage2Kcal = this.isMale() ? 16.0D : 18.0D;
            recommendedKcal = 26.0D;
            maxKcal = this.isMale() ? 30.0D : 31.0D;
        } else if (this.age == 9.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 10.0D;
            stage2Kcal = this.isMale() ? 16.0D : 19.0D;
            recommendedKcal = this.isMale() ? 26.0D : 28.0D;
            maxKcal = this.isMale() ? 30.0D : 32.0D;
        } else if (this.age == 10.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 11.0D;
            stage2Kcal = this.isMale() ? 16.0D : 20.0D;
            recommendedKcal = this.isMale() ? 26.0D : 29.0D;
            maxKcal = this.isMale() ? 30.0D : 33.0D;
        } else if (this.age == 11.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 13.0D;
            stage2Kcal = this.isMale() ? 16.0D : 22.0D;
            recommendedKcal = this.isMale() ? 26.0D : 31.0D;
            maxKcal = this.isMale() ? 30.0D : 35.0D;
        } else if (this.age == 12.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 14.0D;
            stage2Kcal = this.isMale() ? 16.0D : 23.0D;
            recommendedKcal = this.isMale() ? 25.0D : 32.0D;
            maxKcal = this.isMale() ? 30.0D : 36.0D;
        } else if (this.age == 13.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 15.0D;
            stage2Kcal = this.isMale() ? 16.0D : 25.0D;
            recommendedKcal = this.isMale() ? 25.0D : 34.0D;
            maxKcal = this.isMale() ? 30.0D : 38.0D;
        } else if (this.age == 14.0D) {
            stage1Kcal = this.isMale() ? 7.0D : 17.0D;
            stage2Kcal = this.isMale() ? 15.0D : 26.0D;
            recommendedKcal = this.isMale() ? 25.0D : 35.0D;
            maxKcal = this.isMale() ? 29.0D : 39.0D;
        } else if (this.age == 15.0D) {
            stage1Kcal = this.isMale() ? 8.0D : 18.0D;
            stage2Kcal = this.isMale() ? 15.0D : 27.0D;
            recommendedKcal = this.isMale() ? 24.0D : 36.0D;
            maxKcal = this.isMale() ? 29.0D : 40.0D;
        } else if (this.age == 16.0D) {
            stage1Kcal = this.isMale() ? 8.0D : 19.0D;
            stage2Kcal = this.isMale() ? 16.0D : 28.0D;
            recommendedKcal = this.isMale() ? 24.0D : 37.0D;
            maxKcal = this.isMale() ? 28.0D : 41.0D;
        } else if (this.age == 17.0D) {
            stage1Kcal = this.isMale() ? 9.0D : 20.0D;
            stage2Kcal = this.isMale() ? 16.0D : 28.0D;
            recommendedKcal = this.isMale() ? 23.0D : 37.0D;
            maxKcal = this.isMale() ? 28.0D : 41.0D;
        } else if (this.age <= 39.0D) {
            stage1Kcal = this.isMale() ? 11.0D : 21.0D;
            stage2Kcal = this.isMale() ? 17.0D : 28.0D;
            recommendedKcal = this.isMale() ? 22.0D : 35.0D;
            maxKcal = this.isMale() ? 27.0D : 40.0D;
        } else if (this.age <= 59.0D) {
            stage1Kcal = this.isMale() ? 12.0D : 22.0D;
            stage2Kcal = this.isMale() ? 18.0D : 29.0D;
            recommendedKcal = this.isMale() ? 23.0D : 36.0D;
            maxKcal = this.isMale() ? 28.0D : 41.0D;
        } else {
            stage1Kcal = this.isMale() ? 14.0D : 23.0D;
            stage2Kcal = this.isMale() ? 20.0D : 30.0D;
            recommendedKcal = this.isMale() ? 25.0D : 37.0D;
            maxKcal = this.isMale() ? 30.0D : 42.0D;
        }

        return new double[]{stage1Kcal, stage2Kcal, recommendedKcal, maxKcal};
    }

    /**
     * Weight minus water mass minus getMuscleRateValue: with weight 70, water mass 19.53 and 2.98,
     * that is about 47.49.
     */
    @Override
    protected double getMineralMass() {
        return this.weight - this.weight * this.getBodyWaterRate() / 100.0D - this.getMuscleRateValue();
    }

    /**
     * Applies the weight-score percentage to weight: 23.74 × 70 / 100 ≈ 16.62.
     */
    @Override
    protected double getProteinMass() {
        return this.getWeightScore() * this.weight / 100.0D;
    }

    /**
     * This multiplier equals 0.68F widened to double, the same factor getLeanBodyScore applies;
     * 47.49 gives about 32.29.
     */
    @Override
    protected double getSkeletalMassValue() {
        return this.getMineralMass() * 0.6800000071525574D;
    }

    /**
     * Muscle rate taken as a percentage of weight: 60.29 × 70 / 100 ≈ 42.2.
     */
    @Override
    protected double getVisceralRate() {
        return this.getMuscleRate() * this.weight / 100.0D;
    }

    /**
     * Positive above ideal weight and negative below it: 70 − 69.825 = 0.175.
     */
    @Override
    protected double getWeightTarget() {
        return this.weight - this.getIdealWeight();
    }

    /**
     * Keeps the four populateResult edges unchanged, between a leading 1.0 and a trailing 1.5
     * times the last edge. Age 30 in the isMale branch gives {1, 11, 17, 22, 27, 40.5}.
     */
    @Override
    protected double[] getProteinRange() {
        double[] cutPoints = this.populateResult();
        double first = cutPoints[0];
        double second = cutPoints[1];
        double third = cutPoints[2];
        double fourth = cutPoints[3];
        return new double[]{1.0D, first, second, third, fourth, fourth * 1.5D};
    }

    /**
     * Uses the same fixed edges as getBoneRange, turned into percentages of weight. Height
     * cut-offs use strict less-than, so exactly 160 or 170 moves to the next row. Height 175 and
     * weight 70 in the isMale branch give about 70.57 and 84.86, with 127.29 at the top.
     */
    @Override
    protected double[] getFatMassRange() {
        double lower;
        double upper;
        if (this.isMale()) {
            if (this.height < 160.0D) {
                lower = 38.5D;
                upper = 46.5D;
            } else if (this.height < 170.0D) {
                lower = 44.0D;
                upper = 52.4F;
            } else {
                lower = 49.4F;
                upper = 59.4F;
            }
        } else if (this.height < 150.0D) {
            lower = 29.1F;
            upper = 34.7F;
        } else if (this.height < 160.0D) {
            lower = 32.9F;
            upper = 37.5D;
        } else {
            lower = 36.5D;
            upper = 42.5D;
        }

        double pLower = lower / this.weight * 100.0D;
        double pUpper = upper / this.weight * 100.0D;
        return new double[]{0.0D, pLower, pUpper, pUpper * 1.5D};
    }

    /**
     * Fixed percentage edges chosen by sex only, ending at 1.5 times the upper edge: {0, 16, 18,
     * 27} in the isMale branch.
     */
    @Override
    protected double[] getSkeletalRange() {
        double skLow;
        double skHigh;
        if (this.isMale()) {
            skLow = 16.0D;
            skHigh = 18.0D;
        } else {
            skLow = 14.0D;
            skHigh = 16.0D;
        }

        return new double[]{0.0D, skLow, skHigh, skHigh * 1.5D};
    }

    /**
     * Returns the same sex-based pairs that getBoneMass uses as percentages, here as raw numbers
     * not scaled by weight.
     */
    @Override
    protected double[] getMuscleRangeStandard() {
        double sLow;
        double sHigh;
        if (this.isMale()) {
            sLow = 49.0D;
            sHigh = 59.0D;
        } else {
            sLow = 40.0D;
            sHigh = 50.0D;
        }

        return new double[]{0.0D, sLow, sHigh, sHigh * 1.5D};
    }

    /**
     * Returns the getMuscleMass percentages as unscaled edges. All three age branches assign the
     * same pair, so only isMale matters: {0, 55, 65, 97.5} in that branch.
     */
    @Override
    protected double[] getWaterRangeStandard() {
        double wLower;
        double wHigher;
        if (this.age < 6.0D) {
            wLower = this.isMale() ? 55.0D : 45.0D;
            wHigher = this.isMale() ? 65.0D : 60.0D;
        } else if (this.isMale() && this.age <= 80.0D) {
            wLower = this.isMale() ? 55.0D : 45.0D;
            wHigher = this.isMale() ? 65.0D : 60.0D;
        } else {
            wLower = this.isMale() ? 55.0D : 45.0D;
            wHigher = this.isMale() ? 65.0D : 60.0D;
        }

        return new double[]{0.0D, wLower, wHigher, wHigher * 1.5D};
    }

    /**
     * Fixed sex-based edges: {0, 8.6, 16.7, 25.05} in the isMale branch.
     */
    @Override
    protected double[] getBodyWaterThresholds() {
        double lower;
        double upper;
        if (this.isMale()) {
            lower = 8.6D;
            upper = 16.7D;
        } else {
            lower = 18.5D;
            upper = 26.7D;
        }

        return new double[]{0.0D, lower, upper, upper * 1.5D};
    }

    /**
     * Five fixed edges, the same for everyone.
     */
    @Override
    protected double[] getBoneMassThresholds() {
        return new double[]{1.0D, 5.0D, 10.0D, 15.0D, 22.5D};
    }

    /**
     * Scales every populateResult edge by weight / 100, prepends 1 percent of weight, and ends at
     * 1.5 times the last scaled edge. Age 30 and weight 70 in the isMale branch give {0.7, 7.7,
     * 11.9, 15.4, 18.9, 28.35}.
     */
    @Override
    protected double[] getFatRangeStandard() {
        double[] cutPoints = this.populateResult();
        double first = cutPoints[0];
        double second = cutPoints[1] * this.weight / 100.0D;
        double third = cutPoints[2] * this.weight / 100.0D;
        double fourth = cutPoints[3] * this.weight / 100.0D;
        return new double[]{this.weight * 1.0D / 100.0D, first * this.weight / 100.0D, second, third, fourth, fourth * 1.5D};
    }

    /**
     * Fixed edges chosen by sex and height with strict less-than cut-offs, not scaled by weight:
     * height 175 in the isMale branch gives {0, 49.4, 59.4, 89.1}.
     */
    @Override
    protected double[] getBoneRange() {
        double low;
        double high;
        if (this.isMale()) {
            if (this.height < 160.0D) {
                low = 38.5D;
                high = 46.5D;
            } else if (this.height < 170.0D) {
                low = 44.0D;
                high = 52.400000000000006D;
            } else {
                low = 49.4D;
                high = 59.4D;
            }
        } else if (this.height < 150.0D) {
            low = 29.099999999999998D;
            high = 34.699999999999996D;
        } else if (this.height < 160.0D) {
            low = 32.900000000000006D;
            high = 37.5D;
        } else {
            low = 36.5D;
            high = 42.5D;
        }

        return new double[]{0.0D, low, high, high * 1.5D};
    }

    /**
     * Edges at 16 to 18 percent of weight in the isMale branch and 14 to 16 percent otherwise; a
     * weight of 70 gives {0, 11.2, 12.6, 18.9}.
     */
    @Override
    protected double[] getMineralRange() {
        double sLower;
        double sHiger;
        if (this.isMale()) {
            sHiger = this.weight * 0.18D;
            sLower = this.weight * 0.16D;
        } else {
            sHiger = this.weight * 0.16D;
            sLower = this.weight * 0.14D;
        }

        return new double[]{0.0D, sLower, sHiger, sHiger * 1.5D};
    }

    /**
     * Starts from a height-based weight: (height − 80) × 0.7 in the isMale branch, or (height −
     * 70) × 0.6 otherwise. It spreads edges at 80, 90, 110 and 120 percent of that value, plus a
     * 1.5× cap. Height 175 gives about 66.5, so roughly {0, 53.2, 59.85, 73.15, 79.8, 119.7}; the
     * float factors shift each value by a tiny fraction.
     */
    @Override
    protected double[] getHealthyWeightRange() {
        double bmi = this.isMale() ? (this.height - 80.0D) * 0.7F : (this.height - 70.0D) * 0.6F;
        double hwLow = bmi - 0.2F * bmi;
        double hwLowMiddle = bmi - 0.1F * bmi;
        double hwHigh = bmi + 0.1F * bmi;
        double hwHigher = bmi + 0.2F * bmi;
        return new double[]{0.0D, hwLow, hwLowMiddle, hwHigh, hwHigher, hwHigher * 1.5D};
    }
}
