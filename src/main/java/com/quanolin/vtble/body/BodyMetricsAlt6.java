/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1018: the base class's own rules.
 */
public class BodyMetricsAlt6 extends BodyMetricsCalculator3 {
    private static BodyMetricsAlt6 calculator;

    public static BodyMetricsAlt6 getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsAlt6();
        }
        return calculator;
    }
}
