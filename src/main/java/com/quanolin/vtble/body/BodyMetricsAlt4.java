/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1011: the base class's own rules.
 */
public class BodyMetricsAlt4 extends BodyMetricsCalculator3 {
    private static BodyMetricsAlt4 calculator;

    public static BodyMetricsAlt4 getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsAlt4();
        }
        return calculator;
    }
}
