/*
 * Derives body-composition figures and classifications from the inherited weight, height, age,
 * impedance and isMale() values by overriding the hook methods of BodyMetricsCalculator3. Mass
 * figures build on one another: mineral mass is weight less water mass and getMuscleRateValue(),
 * and protein mass is mineral mass less getVisceralRate(). Skeletal, rate and score methods scale
 * those results. Classifiers place a metric in fixed bands chosen by sex, age or height and return
 * an enum from BodyAnalysisTypes. No call writes to any field, so each call recomputes from
 * whatever the superclass holds at that moment.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;

public class BodyMetrics3 extends BodyMetricsCalculator3 {
    private int level;
    private static double[][] coefficients = {
            {1.6619999408721924, 0.0008900000248104334, 0.38999998569488525, 0.0010000000474974513, 3.299999952316284, 0.08100000023841858},
            {2.877000093460083, 0.0008999999845400453, 0.3919999897480011, 0.0009500000160187483, 4.5, 0.0689999982714653},
            {4.826000213623047, 0.0009058000287041068, 0.38999998569488525, 0.0008999999845400453, 6.310999870300293, 0.044199999421834946},
            {6.770999908447266, 0.0009121000184677541, 0.3919999897480011, 0.0008299999753944576, 8.5, 0.01899999938905239},
            {10.659000396728516, 0.0009247999987564981, 0.38999998569488525, 0.0006900000153109431, 12.890000343322754, 0.009999999776482582}
    };

    public BodyMetrics3() {
        this.level = 2;
    }

    /**
     * Blends age with the mean of a muscle score and a water score, weighting that mean by alpha
     * (0.2 for men, 0.1 for women), then truncates toward zero. Example: a 30-year-old man of 70
     * kg and 170 cm with water rate 20 has number about 1.764, murscleMass 56, massScore about
     * 29.2 and waterScore about 35.8. That gives 0.8 × 30 + 0.2 × 32.5 ≈ 30.5, returned as 30.
     */
    @Override
    protected int getMetabolicAge() {
        // Body-size term built from powers of weight and height; murscleMass is divided by it, so
        // a larger frame lowers the ratio for the same mass.
        double number = Math.pow(weight, 0.4440000057220459) * Math.pow(height, 0.6629999876022339) * 88.83000183105469 / 10000.0;
        double bodyWaterRate = getBodyWaterRate();

        // Weight left after removing the water rate as a percentage; 70 kg at 20 percent gives 56.
        double murscleMass = (1.0 - bodyWaterRate / 100.0) * weight;

        // This value applies to women; the male branch raises it to 0.2, so a man's result moves
        // twice as far from his age for the same scores.
        double alpha = 0.10000000149011612;
        double massScore, waterScore;

        // Select formulas based on gender
        if (isMale()) {
            // Each score is an offset from a sex-specific constant divided by a scale. A lower
            // size-normalised mass raises massScore, and a higher water rate raises waterScore.
            massScore = (34.667999267578125 - murscleMass / number) / 0.10000000149011612;
            waterScore = (bodyWaterRate - 10.739999771118164) / 0.258899986743927;
            alpha = 0.20000000298023224;
        } else {
            massScore = (28.746000289916992 - murscleMass / number) / 0.03200000151991844;
            waterScore = (bodyWaterRate - 21.989999771118164) / 0.09700000286102295;
        }

        // Calculate metabolic age
        return (int) ((1.0 - alpha) * age + alpha * (massScore + waterScore) / 2.0);
    }

    /**
     * Rates water rate against age bands and mineral mass against height bands. Each gets 1 below
     * the band, 2 inside it with both edges included, or 3 above it. The shape is then read from a
     * 3 × 3 grid, with the water score as row and the mineral score as column: row 1 gives
     * SLENDER, LEAN, WELL_BUILT; row 2 gives SLIM, FIT, ATHLETIC; row 3 gives HIDDEN_FAT, CHUBBY,
     * BEEFY. A NaN input fails both comparisons and scores 3.
     */
    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        int scoreOfAge = 0;
        int scoreOfText = 0;

        double bodyWaterRate = getBodyWaterRate();
        double mineralMass = getMineralMass();
        // Score based on body water rate
        if (isMale()) {
            // Age limits are inclusive, so an 18-year-old uses the first band and a 40-year-old
            // the second.
            if (age <= 18) {
                scoreOfAge = bodyWaterRate < 9 ? 1 : (bodyWaterRate <= 21 ? 2 : 3);
            } else if (age <= 40) {
                scoreOfAge = bodyWaterRate < 10 ? 1 : (bodyWaterRate <= 21 ? 2 : 3);
            } else if (age <= 60) {
                scoreOfAge = bodyWaterRate < 11 ? 1 : (bodyWaterRate <= 22 ? 2 : 3);
            } else {
                scoreOfAge = bodyWaterRate < 13 ? 1 : (bodyWaterRate <= 24 ? 2 : 3);
            }
        } else {
            if (age <= 18) {
                scoreOfAge = bodyWaterRate < 19 ? 1 : (bodyWaterRate <= 33 ? 2 : 3);
            } else if (age <= 40) {
                scoreOfAge = bodyWaterRate < 20 ? 1 : (bodyWaterRate <= 34 ? 2 : 3);
            } else if (age <= 60) {
                scoreOfAge = bodyWaterRate < 21 ? 1 : (bodyWaterRate <= 35 ? 2 : 3);
            } else {
                scoreOfAge = bodyWaterRate < 22 ? 1 : (bodyWaterRate <= 36 ? 2 : 3);
            }
        }

        // Score based on mineral mass and height
        if (isMale()) {
            // These bound pairs match those in getVisceralScore and getBoneRange, but here the
            // middle band includes its top edge. A man of exactly 170 or a woman of exactly 160 is
            // therefore scored against the middle pair here, while those methods use the upper
            // pair.
            if (height < 160) {
                scoreOfText = mineralMass < 38.5 ? 1 : (mineralMass <= 46.5 ? 2 : 3);
            } else if (height <= 170) {
                scoreOfText = mineralMass < 44 ? 1 : (mineralMass <= 52.400001525878906 ? 2 : 3);
            } else {
                scoreOfText = mineralMass < 49.400001525878906 ? 1 : (mineralMass <= 59.400001525878906 ? 2 : 3);
            }
        } else {
            if (height < 150) {
                scoreOfText = mineralMass < 21.899999618530273 ? 1 : (mineralMass <= 34.70000076293945 ? 2 : 3);
            } else if (height <= 160) {
                scoreOfText = mineralMass < 32.900001525878906 ? 1 : (mineralMass <= 37.5 ? 2 : 3);
            } else {
                scoreOfText = mineralMass < 36.5 ? 1 : (mineralMass <= 42.5 ? 2 : 3);
            }
        }

        // Match results based on score combinations
        if (scoreOfAge == 1 && scoreOfText == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (scoreOfAge == 1 && scoreOfText == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (scoreOfAge == 1 && scoreOfText == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (scoreOfAge == 2 && scoreOfText == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (scoreOfAge == 2 && scoreOfText == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (scoreOfAge == 2 && scoreOfText == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (scoreOfAge == 3 && scoreOfText == 1) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (scoreOfAge == 3 && scoreOfText == 2) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (scoreOfAge == 3 && scoreOfText == 3) {
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
        }

        return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    /**
     * Weight less water mass; 70 with 42 of water gives 28.
     */
    @Override
    protected double getSkeletalMuscleTarget() {
        double weightValue = weight;
        double waterMass = getWaterMass();

        return weightValue - waterMass;
    }

    @Override
    protected double getProteinRate() {
        double percent;

        // Ages under 10 fail the first test and land in the 30-and-under band, so they get 18 for
        // men and 23 for women rather than the 10 to 17 figure.
        if (isMale()) {
            if (age >= 10 && age <= 17) {
                percent = 17.0;
            } else if (age <= 30) {
                percent = 18.0;
            } else if (age <= 40) {
                percent = 18.399999618530273;
            } else if (age <= 60) {
                percent = 19.0;
            } else {
                percent = 19.399999618530273;
            }
        } else {
            if (age >= 10 && age <= 17) {
                percent = 22.0;
            } else if (age <= 30) {
                percent = 23.0;
            } else if (age <= 40) {
                percent = 23.399999618530273;
            } else if (age <= 60) {
                percent = 24.0;
            } else {
                percent = 24.399999618530273;
            }
        }

        // percent is a percentage of weight taken off water mass; for 70 kg and percent 18 that subtracts
        // 12.6. The result is clamped at 0 so it is never negative.
        double proteinRate = getWaterMass() - (percent * weight / 100.0);

        if (proteinRate < 0.0) {
            proteinRate = 0.0;
        }

        return proteinRate;
    }

    /**
     * Height less 100, scaled by 0.9 for men and 0.8 for women; a man of 175 gets 67.5. A height
     * of 100 or less yields zero or a negative value, which getObesityLevel and getWeightTarget
     * use as is.
     */
    @Override
    protected double getIdealWeight() {
        double idealWeight;

        if (isMale()) {
            idealWeight = (height - 100.0) * 0.8999999761581421;
        } else {
            idealWeight = (height - 100.0) * 0.800000011920929;
        }

        return idealWeight;
    }

    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        // Percentage above or below ideal weight; 80 against an ideal of 67.5 is about 18.5, which
        // lands in OVERWEIGHT. Each band includes its upper edge, so exactly 15 is NORMAL. A NaN,
        // as when weight and ideal weight are both 0, fails every test and reaches INVALID.
        double percentage = (weight - getIdealWeight()) / getIdealWeight() * 100.0;

        if (percentage < -15.0) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (percentage <= 15.0) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (percentage <= 32.0) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (percentage <= 52.0) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (percentage <= 74.0) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (percentage > 74.0) {
            return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }

        return BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * Sex-specific linear formula in height, age, weight and impedance; the int cast truncates
     * toward zero before the floor of 1 applies. A man of 175, age 30, weight 70 and impedance 500
     * gives about 6.42, returned as 6.
     */
    @Override
    protected int getBodyScore() {
        int score;

        if (isMale()) {
            score = (int) (17.0282 - 0.237 * height + 0.1259 * age + 0.377 * weight + 0.00139999995008111 * impedance);
        } else {
            score = (int) (weight * 0.3857 - height * 0.0671 - age * 0.2806 + 0.00430000014603138 * impedance - 1.976);
        }

        // A raw value such as -0.5 casts to 0 and is lifted to 1, as is any negative result.
        if (score < 1) {
            score = 1;
        }

        return score;
    }

    /**
     * Returns how far mineral mass falls below the lower bound for the sex and height band, as a
     * negative number, or 0 at or above that bound. A man of 165 with mineral mass 40 gets 40 − 44
     * = −4.
     */
    @Override
    protected double getVisceralScore() {
        // Lower and upper bound of the mineral mass range for the height group
        double[] range = new double[2];
        double MMM1 = getMineralMass();

        if (isMale()) {
            if (height < 160.0) {
                range[0] = 38.5;
                range[1] = 46.5;
            } else if (height < 170.0) {
                range[0] = 44.0;
                range[1] = 52.400001525878906;
            } else {
                range[0] = 49.400001525878906;
                range[1] = 59.400001525878906;
            }
        } else {
            if (height < 150.0) {
                range[0] = 21.899999618530273;
                range[1] = 34.70000076293945;
            } else if (height < 160.0) {
                range[0] = 32.900001525878906;
                range[1] = 37.5;
            } else {
                range[0] = 36.5;
                range[1] = 42.5;
            }
        }

        double visceralScore;

        if (MMM1 < range[0]) {
            visceralScore = MMM1 - range[0];
        } else {
            visceralScore = 0.0;
        }

        return visceralScore;
    }


    @Override
    protected double getBodyWaterRate() {
        throw null;
    }

    /**
     * Mineral mass as a percentage of weight; a weight of 0 makes the division yield infinity or
     * NaN.
     */
    @Override
    protected double getMineralRate() {
        return getMineralMass() * 100.0 / weight;
    }

    /**
     * Protein mass as a percentage of weight; 14 of 70 gives 20.
     */
    @Override
    protected double getWeightScore() {
        return getProteinMass() * 100.0 / weight;
    }

    @Override
    protected double getBmrScore() {
        return -10000.0;
    }

    @Override
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        double bmi = getBmi();
        // Upper edges are inclusive: 24.0 is NORMAL and 24.01 is OVERNUTRITION. A NaN BMI fails
        // every test and falls to SEVERLY_OVERNUTRITION.
        if (bmi <= 16) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    @Override
    protected double getMuscleRate() {
        throw null;
    }

    /**
     * Averages a BMI score and a water-rate score, each on a piecewise scale. Up to a low cut-off
     * the score climbs linearly from 50 at 0 to 84 at the cut-off. Between the cut-offs it is 84
     * plus up to 16, reaching 100 at a set centre. From the high cut-off up it starts at 84 and
     * falls by 54 divided by that cut-off per unit.
     */
    @Override
    protected int getMetabolicAgeScore() {
        // 计算 BMI 分数
        double bmi = getBmi();

        double bmiScore;
        // For BMI, 22 scores 100, 20 about 90.9, and 18.5 and 25 both 84, while 30 scores 30 + 54
        // × 0.8 = 73.2. At 60 the value drops to 8.4, which the final clamp raises.
        if (bmi <= 18.5) {
            bmiScore = 50.0 + 34.0 * (1.0 - Math.abs(18.5 - bmi) / Math.abs(18.5 - 0.0));
        } else if (bmi < 25.0) {
            bmiScore = 84.0 + 16.0 * (1.0 - Math.abs(22.0 - bmi) / Math.abs(22.0 - 18.5));
        } else {
            bmiScore = 30.0 + 54.0 * (1.0 - Math.abs(25.0 - bmi) / Math.abs(25.0 - 0.0));
        }

        // 计算水分分数
        double waterRate = getBodyWaterRate();

        double waterScore;

        // Age bands follow getProteinRate, with under-10s falling into the 30-and-under band. Each
        // band shifts the low cut-off, centre and high cut-off; up to age 30 they are 12.5, 15 and
        // 18, so a water rate of 15 scores 100 and 12.5 scores 84.
        if (age >= 10 && age <= 17) {
            if (waterRate <= 12.1) {
                waterScore = 50.0 + 34.0 * (1.0 - Math.abs(12.100000381469727 - waterRate) / Math.abs(12.100000381469727 - 0.0));
            } else if (waterRate < 17.0) {
                waterScore = 84.0 + 16.0 * (1.0 - Math.abs(14.5 - waterRate) / Math.abs(14.5 - 17.0));
            } else {
                waterScore = 30.0 + 54.0 * (1.0 - Math.abs(17.0 - waterRate) / Math.abs(17.0 - 0.0));
            }
        } else if (age <= 30) {
            if (waterRate <= 12.5) {
                waterScore = 50.0 + 34.0 * (1.0 - Math.abs(12.5 - waterRate) / Math.abs(12.5 - 0.0));
            } else if (waterRate < 18.0) {
                waterScore = 84.0 + 16.0 * (1.0 - Math.abs(15.0 - waterRate) / Math.abs(15.0 - 18.0));
            } else {
                waterScore = 30.0 + 54.0 * (1.0 - Math.abs(18.0 - waterRate) / Math.abs(18.0 - 0.0));
            }
        } else if (age <= 40) {
            if (waterRate <= 13.1) {
                waterScore = 50.0 + 34.0 * (1.0 - Math.abs(13.100000381469727 - waterRate) / Math.abs(13.100000381469727 - 0.0));
            } else if (waterRate < 18.4) {
                waterScore = 84.0 + 16.0 * (1.0 - Math.abs(15.5 - waterRate) / Math.abs(15.5 - 18.399999618530273));
            } else {
                waterScore = 30.0 + 54.0 * (1.0 - Math.abs(18.399999618530273 - waterRate) / Math.abs(18.399999618530273 - 0.0));
            }
        } else if (age <= 60) {
            if (waterRate <= 13.5) {
                waterScore = 50.0 + 34.0 * (1.0 - Math.abs(13.5 - waterRate) / Math.abs(13.5 - 0.0));
            } else if (waterRate < 19.0) {
                waterScore = 84.0 + 16.0 * (1.0 - Math.abs(16.0 - waterRate) / Math.abs(16.0 - 19.0));
            } else {
                waterScore = 30.0 + 54.0 * (1.0 - Math.abs(19.0 - waterRate) / Math.abs(19.0 - 0.0));
            }
        } else {
            if (waterRate <= 14.1) {
                waterScore = 50.0 + 34.0 * (1.0 - Math.abs(14.100000381469727 - waterRate) / Math.abs(14.100000381469727 - 0.0));
            } else if (waterRate < 19.4) {
                waterScore = 84.0 + 16.0 * (1.0 - Math.abs(16.5 - waterRate) / Math.abs(16.5 - 19.399999618530273));
            } else {
                waterScore = 30.0 + 54.0 * (1.0 - Math.abs(19.399999618530273 - waterRate) / Math.abs(19.399999618530273 - 0.0));
            }
        }

        double A4 = waterScore; // 水分计算
        // Equal weights: a BMI score of 90.9 and a water score of 100 give about 95.4, returned as
        // 95.
        double metabolicAgeScore = A4 * 0.5 + bmiScore * 0.5;
        if (metabolicAgeScore > 100.0) {
            metabolicAgeScore = 100.0;
        }

        if (metabolicAgeScore < 10.0) {
            metabolicAgeScore = 10.0;
        }

        // Math.round on a double yields a long; the clamp above keeps the value within 10..100
        // before the int cast.
        return (int) Math.round(metabolicAgeScore);
    }

    @Override
    protected double getMuscleRateValue() {
        throw null;
    }

    @Override
    protected double getMineralMass() {
        // No floor is applied, so the result goes negative when water mass plus
        // getMuscleRateValue() exceeds weight. That sign carries into getProteinMass,
        // getSkeletalMassValue, getMineralRate, getVisceralScore and getBodyShape.
        return weight - getWaterMass() - getMuscleRateValue();
    }

    @Override
    protected double getProteinMass() {
        double mineralMass = getMineralMass();
        double viscerRate = getVisceralRate();
        // getVisceralRate returns weight times a percentage over 100, so both operands are masses;
        // 50 less 28 gives 22.
        return mineralMass - viscerRate;
    }

    @Override
    protected double getSkeletalMassValue() {
        double mineralMass = getMineralMass();
        // A fixed 0.71 share of mineral mass; 50 gives about 35.5.
        return mineralMass * 0.7099999785423279;
    }

    @Override
    protected double getVisceralRate() {
        // Turns the muscle rate percentage into a mass: 70 at 40 percent gives 28.
        return weight * getMuscleRate() / 100.0;
    }

    @Override
    protected double getWeightTarget() {
        double weightValue = weight;
        double idealWeight = getIdealWeight();
        // Positive means above ideal weight and negative below; 80 against 67.5 gives 12.5.
        return weightValue - idealWeight;
    }

    @Override
    protected double[] getFatMassRange() {
        double lowerBound, upperBound;
        // Age limits use strict <, so a 40-year-old gets the middle pair and a 60-year-old the
        // last.
        if (isMale()) {
            if (age < 40) {
                lowerBound = 72.9000015258789;
                upperBound = 82.0;
            } else if (age < 60) {
                lowerBound = 69.9000015258789;
                upperBound = 79.0;
            } else {
                lowerBound = 66.9000015258789;
                upperBound = 77.0;
            }
        } else {
            if (age < 40) {
                lowerBound = 67.9000015258789;
                upperBound = 77.0;
            } else if (age < 60) {
                lowerBound = 64.9000015258789;
                upperBound = 75.0;
            } else {
                lowerBound = 61.900001525878906;
                upperBound = 72.0;
            }

        }
        // The chosen pair is handed to the inherited makeBoundRange.
        return this.makeBoundRange(lowerBound, upperBound);
    }

    @Override
    protected double[] getBoneRange() {
        double lowerBound, upperBound;
        // Same bands and pairs as getVisceralScore; a mineral mass below lowerBound here is the
        // case where that score turns negative.
        if (isMale()) {
            if (height < 160.0) {
                lowerBound = 38.5;
                upperBound = 46.5;
            } else if (height < 170.0) {
                lowerBound = 44.0;
                upperBound = 52.400001525878906;
            } else {
                lowerBound = 49.400001525878906;
                upperBound = 59.400001525878906;
            }
        } else {
            if (height < 150.0) {
                lowerBound = 21.899999618530273;
                upperBound = 34.70000076293945;
            } else if (height < 160.0) {
                lowerBound = 32.900001525878906;
                upperBound = 37.5;
            } else {
                lowerBound = 36.5;
                upperBound = 42.5;
            }
        }

        return this.makeBoundRange(lowerBound, upperBound);
    }
}
