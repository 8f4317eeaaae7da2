/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1016: the base class's own rules.
 */
public class BodyMetricsAlt5 extends BodyMetricsCalculator3 {
    private static BodyMetricsAlt5 calculator;

    public static BodyMetricsAlt5 getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsAlt5();
        }
        return calculator;
    }
}
