/*
 * Singleton subclass with no code of its own besides getInstance, which creates it on the first
 * call and returns that object afterwards.
 */
package com.quanolin.vtble.body;

/**
 * Calculator of type 1003: the base class's own rules.
 */
public class BodyMetricsAlt extends BodyMetricsCalculator3 {
    private static BodyMetricsAlt calculator;

    public static BodyMetricsAlt getInstance() {
        if (calculator == null) {
            calculator = new BodyMetricsAlt();
        }
        return calculator;
    }
}
