package com.quanolin.vtble.body;

public class BodyFormulaSetA extends BodyMetrics3 {
    protected static BodyFormulaSetA instance9;

    public static BodyFormulaSetA getInstance() {
        BodyFormulaSetA bodyFormulaSetA = instance9;
        if (bodyFormulaSetA == null) {
            bodyFormulaSetA = new BodyFormulaSetA();
            instance9 = bodyFormulaSetA;
        }
        return bodyFormulaSetA;
    }

    @Override
    protected int getBodyAge() {
        double d = this.weight;
        boolean isMale = isMale();
        return (int) ((isMale ? (5.746d * this.height) + 75.0176d - (7.8251d * this.age) : (2.3919d * this.height) + 889.2632d - (6.3097d * this.age)) + (isMale ? d * 15.762d : d * 12.9041d));
    }

    @Override
    protected double getBodyWaterRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double d = this.height;
        double d2;
        double d3;
        if (isMale) {
            d2 = 74.2077d - (d * 0.113d) + (this.age * 0.1204d) + (this.weight * 0.0113d) + ((this.impedance * 0.0191d) / 1000.0d);
            d3 = 664.217d;
        } else {
            d2 = 88.1858d - (d * 0.201d) + (this.age * 0.1515d) + (this.weight * 0.0061d) + ((this.impedance * 0.0232d) / 1000.0d);
            d3 = 551.2267d;
        }
        double d4 = d2 - (d3 / bmi);
        return d4 > 0.0d ? d4 : 0.0d;
    }

    @Override
    protected double getMineralRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double d = this.height;
        return isMale ? 49.7124d - (d * 0.1129d) - (this.age * 0.1403d) - (this.weight * 0.0112d) + ((this.impedance * 0.0007d) / 1000.0d) + (439.5602d / bmi)
                : (d * 0.0723d) + 28.4579d - (this.age * 0.1798d) - (this.weight * 0.0624d) - ((this.impedance * 0.0154d) / 1000.0d) + (108.6855d / bmi);
    }

    @Override
    protected double getMuscleRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double d = this.height;
        double d2;
        double d3;
        if (isMale) {
            d2 = (d * 0.0835d) + 19.0424d - (this.age * 0.0888d) - (this.weight * 0.0086d) - ((this.impedance * 0.0141d) / 1000.0d);
            d3 = 491.1694d;
        } else {
            d2 = (d * 0.1492d) + 8.6017d - (this.age * 0.1118d) - (this.weight * 0.0045d) - ((this.impedance * 0.017d) / 1000.0d);
            d3 = 406.9141d;
        }
        return d2 + (d3 / bmi);
    }

    @Override
    protected double getMuscleRateValue() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double d = this.height;
        return isMale ? (d * 0.0245d) + 1.5458d - (this.age * 0.0063d) + (this.weight * 0.0644d) - ((this.impedance * 0.0002d) / 1000.0d) + (1.2573d / bmi)
                : (d * 0.032d) + 0.8935d - (this.age * 0.0064d) + (this.weight * 0.0445d) - ((this.impedance * 0.0029d) / 1000.0d) - (17.995d / bmi);
    }
}
