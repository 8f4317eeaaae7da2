/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards. It is picked for calculator type 1000.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1000: the base class's own rules.
 */
public class BodyMetricsLegacy extends BodyMetricsCalculator3 {
    private static BodyMetricsLegacy calculator;

    public static BodyMetricsLegacy getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsLegacy();
        }
        return calculator;
    }
}
