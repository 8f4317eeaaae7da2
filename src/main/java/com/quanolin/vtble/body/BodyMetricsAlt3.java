/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1005: the base class's own rules.
 */
public class BodyMetricsAlt3 extends BodyMetricsCalculator3 {
    private static BodyMetricsAlt3 calculator;

    public static BodyMetricsAlt3 getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsAlt3();
        }
        return calculator;
    }
}
