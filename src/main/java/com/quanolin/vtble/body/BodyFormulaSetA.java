/*
 * Supplies sex-specific linear estimates for body age, water, mineral and muscle values. The
 * inputs are the inherited height, weight, age and impedance fields and the inherited BMI. Every
 * getter reads those fields when it is called and caches nothing, so the fields must already
 * describe the current person. Impedance always enters scaled down by 1000.
 */
package com.quanolin.vtble.body;

public class BodyFormulaSetA extends BodyMetrics3 {
    protected static BodyFormulaSetA instance9;

    /**
     * Creates the object on the first call and stores it in instance9, so every later call returns
     * that same shared object together with its inherited fields.
     */
    public static BodyFormulaSetA getInstance() {
        BodyFormulaSetA bodyFormulaSetA = instance9;
        if (bodyFormulaSetA == null) {
            bodyFormulaSetA = new BodyFormulaSetA();
            instance9 = bodyFormulaSetA;
        }
        return bodyFormulaSetA;
    }

    /**
     * Adds a height and age term to a weight term, then the int cast truncates toward zero. For
     * example, a male with height 175, age 30 and weight 70 gives 845.8146 + 1103.34 = 1949.15,
     * returned as 1949.
     */
    @Override
    protected int getBodyAge() {
        double weight = this.weight;
        boolean isMale = isMale();
        return (int) ((isMale ? (5.746d * this.height) + 75.0176d - (7.8251d * this.age) : (2.3919d * this.height) + 889.2632d - (6.3097d * this.age)) + (isMale ? weight * 15.762d : weight * 12.9041d));
    }

    @Override
    protected double getBodyWaterRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        double partial;
        double coefficient;
        if (isMale) {
            partial = 74.2077d - (height * 0.113d) + (this.age * 0.1204d) + (this.weight * 0.0113d) + ((this.impedance * 0.0191d) / 1000.0d);
            coefficient = 664.217d;
        } else {
            partial = 88.1858d - (height * 0.201d) + (this.age * 0.1515d) + (this.weight * 0.0061d) + ((this.impedance * 0.0232d) / 1000.0d);
            coefficient = 551.2267d;
        }
        // The BMI quotient is subtracted, so a smaller BMI lowers the rate. Any negative result
        // becomes 0, including the negative infinity that a zero BMI produces through the
        // division.
        double rate = partial - (coefficient / bmi);
        return rate > 0.0d ? rate : 0.0d;
    }

    @Override
    protected double getMineralRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        return isMale ? 49.7124d - (height * 0.1129d) - (this.age * 0.1403d) - (this.weight * 0.0112d) + ((this.impedance * 0.0007d) / 1000.0d) + (439.5602d / bmi)
                : (height * 0.0723d) + 28.4579d - (this.age * 0.1798d) - (this.weight * 0.0624d) - ((this.impedance * 0.0154d) / 1000.0d) + (108.6855d / bmi);
    }

    @Override
    protected double getMuscleRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        double partial;
        double coefficient;
        if (isMale) {
            partial = (height * 0.0835d) + 19.0424d - (this.age * 0.0888d) - (this.weight * 0.0086d) - ((this.impedance * 0.0141d) / 1000.0d);
            coefficient = 491.1694d;
        } else {
            partial = (height * 0.1492d) + 8.6017d - (this.age * 0.1118d) - (this.weight * 0.0045d) - ((this.impedance * 0.017d) / 1000.0d);
            coefficient = 406.9141d;
        }
        // Unlike the water rate, the BMI quotient is added here, and the result is neither floored
        // nor capped.
        return partial + (coefficient / bmi);
    }

    @Override
    protected double getMuscleRateValue() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        return isMale ? (height * 0.0245d) + 1.5458d - (this.age * 0.0063d) + (this.weight * 0.0644d) - ((this.impedance * 0.0002d) / 1000.0d) + (1.2573d / bmi)
                : (height * 0.032d) + 0.8935d - (this.age * 0.0064d) + (this.weight * 0.0445d) - ((this.impedance * 0.0029d) / 1000.0d) - (17.995d / bmi);
    }
}
