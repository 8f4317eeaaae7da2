/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1004: the base class's own rules.
 */
public class BodyMetricsAlt2 extends BodyMetricsCalculator3 {
    private static BodyMetricsAlt2 calculator;

    public static BodyMetricsAlt2 getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsAlt2();
        }
        return calculator;
    }
}
