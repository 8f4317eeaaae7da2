package com.quanolin.vtble.body;

public class BodyFormulaSetB extends BodyMetrics3 {
    protected static BodyFormulaSetB instance10;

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
        double d;
        double d2;
        if (isMale()) {
            d = (this.weight * 13.7d) + (this.height * 5.0d) - (this.age * 6.8d);
            d2 = 66.0d;
        } else {
            d = (this.weight * 9.6d) + (this.height * 1.8d) - (this.age * 4.7d);
            d2 = 655.0d;
        }
        return (int) (d + d2);
    }

    @Override
    protected int getBodyScore() {
        double d = this.age;
        if (d < 10.0d || d > 99.0d) {
            return -10000;
        }
        double bmi = getBmi();
        double bodyWaterRate = getBodyWaterRate();
        double d2;
        if (isMale()) {
            double d3 = this.height;
            double d4 = this.age;
            double d5 = this.weight;
            d2 = 66.1355d - (0.5525d * d3) - (0.2179d * d4) + (0.6154d * d5) + (this.impedance * 0.0096d) - (bmi * 0.8246d) + (0.003d * d5 * d4)
                    + ((((d3 * 4.5822d) * d4) / d5) / d5) + (bodyWaterRate * 0.1546d);
        } else {
            d2 = -8.6999d - (this.height * 0.0401d) + (this.age * 0.053d) + (this.weight * 0.128d) + (this.impedance * 0.0029d) + (bmi * 0.4721d)
                    - (bodyWaterRate * 0.0707d);
        }
        int round = (int) Math.round(d2);
        return round < 1 ? 1 : round;
    }

    @Override
    protected double getBodyWaterRate() {
        double d = this.age;
        if (d < 10.0d || d > 99.0d) {
            return -1.0E8d;
        }
        double bmi = getBmi();
        boolean isMale = isMale();
        double d2 = this.height;
        double d3 = this.age;
        double d4 = this.weight;
        double d5;
        double d6;
        if (isMale) {
            d5 = 68.922d - (0.4798d * d2) + (1.3667d * d3) + (0.3283d * d4) + (this.impedance * 0.0115d) + (bmi * 0.1543d) - (((1.7205d * d4) * d3) / d2);
            d6 = 18.3084d;
        } else {
            d5 = 63.3576d - (0.49d * d2) + (0.9583d * d3) + (0.5159d * d4) + (this.impedance * 0.0115d) + (bmi * 0.3558d) - (((1.5271d * d4) * d3) / d2);
            d6 = 8.1461d;
        }
        double d7 = d5 - ((((d2 * d6) * d3) / d4) / d4);
        return d7 < 5.0d ? 5.0d : d7 > 45.0d ? 45.0d : d7;
    }

    @Override
    protected double getWeightScore() {
        double d = this.age;
        if (d < 10.0d || d > 99.0d) {
            return -10000.0d;
        }
        double bmi = getBmi();
        double bodyWaterRate = getBodyWaterRate();
        double muscleRate = getMuscleRate();
        double d2;
        if (isMale()) {
            d2 = (this.height * 0.411d) + -101.0612d - (this.age * 0.0633d) - (this.weight * 0.2347d) - (this.impedance * 0.0035d) - (bmi * 0.0845d)
                    + (bodyWaterRate * 0.5728d) + (muscleRate * 1.1204d);
        } else {
            d2 = (this.height * 0.0366d) + 40.2015d - (this.age * 0.0191d) - (this.weight * 0.0033d) - (this.impedance * 0.0046d) + (bmi * 0.0856d)
                    - (bodyWaterRate * 0.708d) - (muscleRate * 0.1548d);
        }
        return d2 < 0.0d ? 0.5d : d2;
    }

    @Override
    protected double getBmrScore() {
        double bodyWaterRate = getBodyWaterRate();
        if (bodyWaterRate == -1.0E8d) {
            return -1.0d;
        }
        boolean isMale = isMale();
        double d = isMale ? (0.762d * bodyWaterRate) + 0.9515d + ((0.0092d * bodyWaterRate) * bodyWaterRate) : (1.0746d * bodyWaterRate) + (-0.3412d) - ((0.0014d * bodyWaterRate) * bodyWaterRate);
        double d2 = isMale ? 0.0002d : 1.0E-4d;
        double d3 = d - (((d2 * bodyWaterRate) * bodyWaterRate) * bodyWaterRate);
        return d3 < 3.0d ? 3.0d : d3 > 42.0d ? 42.0d : d3;
    }

    @Override
    protected double getMuscleRate() {
        double d = this.age;
        if (d < 10.0d || d > 99.0d) {
            return -1.0E8d;
        }
        double bmi = getBmi();
        double d2 = this.height;
        double d3 = this.age;
        double d4 = this.weight;
        double d5;
        double d6;
        if (isMale()) {
            d5 = (0.1051d * d2) + 54.4588d - (0.705d * d3) - (0.1254d * d4) - (this.impedance * 0.009d) - (bmi * 0.1459d) + (((0.9319d * d4) * d3) / d2);
            d6 = 9.2069d;
        } else {
            d5 = (0.122d * d2) + 42.3525d - (0.4089d * d3) - (0.1293d * d4) - (this.impedance * 0.0089d) - (bmi * 0.0484d) + (((0.5081d * d4) * d3) / d2);
            d6 = 5.7155d;
        }
        return d5 + ((((d2 * d6) * d3) / d4) / d4);
    }

    @Override
    protected double getMuscleRateValue() {
        double d = this.age;
        if (d < 10.0d || d > 99.0d) {
            return -10000.0d;
        }
        double bmi = getBmi();
        double bodyWaterRate = getBodyWaterRate();
        double muscleRate = getMuscleRate();
        double d2;
        if (isMale()) {
            d2 = (this.height * 0.0067d) + -4.9235d + (this.age * 0.0131d) + (this.weight * 0.0324d) + (this.impedance * 0.0033d) + (muscleRate * 0.0419d)
                    - (bodyWaterRate * 0.0008d);
        } else {
            double d3 = this.height;
            double d4 = this.age;
            double d5 = this.weight;
            d2 = (0.0308d * d3) + -6.2108d + (0.0302d * d4) + (0.0109d * d5) + (this.impedance * 0.0023d) + (bmi * 0.0832d)
                    - (((0.0575d * d5) * d4) / d3) - ((((d3 * 0.2696d) * d4) / d5) / d5);
        }
        return d2 < 1.0d ? 1.0d : d2 > 4.0d ? 4.0d : d2;
    }

    @Override
    protected double getMineralMass() {
        double d = this.age;
        if (d < 10.0d || d > 99.0d) {
            return -10000.0d;
        }
        double bodyWaterRate = getBodyWaterRate();
        double muscleRateValue = getMuscleRateValue();
        double d2;
        if (isMale()) {
            double d3 = bodyWaterRate >= 45.0d ? 10.0d : bodyWaterRate;
            d2 = ((this.weight * (100.0d - d3)) / 100.0d) - muscleRateValue;
            if (d2 > 70.0d) {
                return 70.0d;
            }
        } else {
            double d3 = bodyWaterRate >= 45.0d ? 10.0d : bodyWaterRate;
            d2 = ((this.weight * (100.0d - d3)) / 100.0d) - muscleRateValue;
            if (d2 > 70.0d) {
                return 70.0d;
            }
        }
        return d2;
    }

    @Override
    protected double[] getProteinRange() {
        boolean isMale = isMale();
        double d = 29.0d;
        double d2 = 22.0d;
        double d3 = 21.0d;
        double d4 = 27.0d;
        double d5 = this.age;
        if (isMale) {
            if (d5 <= 39.0d) {
                d2 = 10.0d;
                d = 16.0d;
                d4 = 26.0d;
            } else if (d5 <= 59.0d) {
                d = 17.0d;
                d3 = 22.0d;
                d2 = 11.0d;
            } else {
                d2 = 13.0d;
                d3 = 24.0d;
                d4 = 29.0d;
                d = 19.0d;
            }
        } else if (d5 <= 39.0d) {
            d2 = 20.0d;
            d3 = 34.0d;
            d = 27.0d;
            d4 = 39.0d;
        } else if (d5 <= 59.0d) {
            d = 28.0d;
            d4 = 40.0d;
            d2 = 21.0d;
            d3 = 35.0d;
        } else {
            d3 = 36.0d;
            d4 = 41.0d;
        }
        return new double[]{5.0d, d2, d, d3, d4, d4 * 1.5d};
    }

    @Override
    protected double[] getSkeletalRange() {
        return new double[]{0.0d, 16.0d, 20.0d, 30.0d};
    }

    @Override
    protected double[] getMuscleRangeStandard() {
        return new double[0];
    }

    @Override
    protected double[] getWaterRangeStandard() {
        double d;
        double d2;
        if (isMale()) {
            d = 55.0d;
            d2 = 65.0d;
        } else {
            d = 45.0d;
            d2 = 60.0d;
        }
        return new double[]{0.0d, d, d2, d2 * 1.5d};
    }

    @Override
    protected double[] getBoneMassThresholds() {
        return new double[]{1.0d, 5.0d, 10.0d, 15.0d, 22.5d};
    }

    @Override
    protected double[] getFatRangeStandard() {
        double[] proteinRange = getProteinRange();
        double[] dArr = new double[proteinRange.length];
        for (int i = 0; i < proteinRange.length; i++) {
            dArr[i] = (proteinRange[i] * this.weight) / 100.0d;
        }
        return dArr;
    }

    @Override
    protected double[] getBoneMass() {
        boolean isMale = isMale();
        double d2 = this.height;
        double d5;
        double d6;
        if (isMale) {
            if (d2 < 160.0d) {
                d5 = 21.2d;
                d6 = 26.599999999999998d;
            } else if (d2 <= 170.0d) {
                d5 = 24.799999999999997d;
                d6 = 34.6d;
            } else {
                d5 = 29.599999999999998d;
                d6 = 43.199999999999996d;
            }
        } else if (d2 < 150.0d) {
            d5 = 16.0d;
            d6 = 20.6d;
        } else if (d2 <= 160.0d) {
            d5 = 18.900000000000002d;
            d6 = 23.7d;
        } else {
            d5 = 22.1d;
            d6 = 30.299999999999997d;
        }
        return new double[]{0.0d, d5, d6, d6 * 1.5d};
    }

    @Override
    protected double[] getMuscleMass() {
        double[] waterRange = getWaterRangeStandard();
        double[] dArr = new double[waterRange.length];
        for (int i = 0; i < waterRange.length; i++) {
            dArr[i] = (waterRange[i] * this.weight) / 100.0d;
        }
        return dArr;
    }

    @Override
    protected double[] getBasalMetabolism() {
        boolean isMale = isMale();
        double d = this.age;
        int i = isMale ? (d <= 29.0d ? 1550 : d <= 49.0d ? 1500 : d <= 69.0d ? 1350 : 1220)
                : (d <= 29.0d ? 1210 : d <= 49.0d ? 1170 : d <= 69.0d ? 1110 : 1010);
        double d2 = i;
        return new double[]{0.0d, d2, d2 * 1.5d};
    }

    @Override
    protected double[] getVisceralFatRange() {
        boolean isMale = isMale();
        double d = this.weight;
        double d2;
        double d3;
        if (isMale) {
            if (d < 60.0d) {
                d2 = 2.3d;
                d3 = 2.7d;
            } else if (d <= 75.0d) {
                d2 = 2.6999999999999997d;
                d3 = 3.1d;
            } else {
                d2 = 3.0d;
                d3 = 3.4000000000000004d;
            }
        } else if (d < 45.0d) {
            d2 = 1.6d;
            d3 = 2.0d;
        } else if (d <= 60.0d) {
            d2 = 2.0d;
            d3 = 2.4000000000000004d;
        } else {
            d2 = 2.3d;
            d3 = 2.7d;
        }
        return new double[]{0.0d, d2, d3, d3 * 1.5d};
    }

    @Override
    protected double[] getBoneRange() {
        boolean isMale = isMale();
        double d = this.height;
        double d2;
        double d3;
        if (isMale) {
            if (d < 160.0d) {
                d2 = 38.5d;
                d3 = 46.5d;
            } else if (d < 170.0d) {
                d2 = 44.0d;
                d3 = 52.4d;
            } else {
                d2 = 49.4d;
                d3 = 59.4d;
            }
        } else if (d < 150.0d) {
            d2 = 21.9d;
            d3 = 34.7d;
        } else if (d < 160.0d) {
            d2 = 32.9d;
            d3 = 37.5d;
        } else {
            d2 = 36.5d;
            d3 = 42.5d;
        }
        return new double[]{0.0d, d2, d3, d3 * 1.5d};
    }
}
