/*
 * Static helpers for rounding, and for changing an array without touching the original.
 */
package com.quanolin.vtble;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {
    /**
     * Rounds half up to the given number of decimals, for example round(56.65625, 1) gives 56.7.
     */
    public static double round(double value, int decimals) {
        // BigDecimal.valueOf throws on NaN and infinities, so these pass through unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // valueOf goes through Double.toString, so 2.675 rounds to 2.68 at two decimals.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Returns a copy of the array with one entry replaced; the argument is left as it is.
     */
    public static double[] replaceAt(double[] arr, int idx, double val) {
        double[] copy = arr.clone();
        copy[idx] = val;
        return copy;
    }
}
