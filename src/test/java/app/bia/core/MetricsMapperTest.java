/*
 * Feeds the same two people through BsMetricsMapper and TjMetricsMapper: a man of 30 years, 180 cm
 * and 80 kg, and a woman of 50 years, 160 cm and 70 kg. The derived figures are then checked
 * against the formulas worked out by hand, within small tolerances.
 */
package app.bia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The BIA library's mappers on the native libraries (plain JUnit: the library uses no Android). */
public class MetricsMapperTest {

    /**
     * Gender 1 is the one the tests call the man and 0 the woman; the input is built from setters
     * and mapped in one call.
     */
    private static BsMetrics bs(int gender, int age, int height, int weight) {
        BodyInput input = new BodyInput();
        input.setGender(gender);
        input.setAge(age);
        input.setHeight(height);
        input.setWeight(weight);
        return BsMetricsMapper.computeMetrics(input);
    }

    private static TjMetrics tj(int gender, int age, int height, int weight) {
        RawBodyData input = new RawBodyData();
        // The Tj input takes gender as a byte and age as a short, so values outside those ranges
        // wrap before the mapper sees them.
        input.setGender((byte) gender);
        input.setAge((short) age);
        input.setHeight(height);
        input.setWeight(weight);
        return TjMetricsMapper.computeMetrics(input);
    }

    @Test
    public void bsMetricsFollowTheInput() {
        BsMetrics man = bs(1, 30, 180, 80);
        BsMetrics woman = bs(0, 50, 160, 70);
        // Harris-Benedict, scaled from tenths
        assertEquals(88.36 + 13.4 * 80 + 4.8 * 180 - 5.7 * 30, man.getBmr(), 0.1);
        assertEquals(447.6 + 9.2 * 70 + 3.1 * 160 - 4.3 * 50, woman.getBmr(), 0.1);
        assertTrue(man.getLeanMass() > woman.getLeanMass());
        // curves: a leading 0, the scaled series and 1.5 times its last value
        double[] waist = man.getWaistCurve();
        assertEquals(5, waist.length);
        assertEquals(0, waist[0], 0);
        assertEquals(waist[3] * 1.5, waist[4], 0.01);
        assertEquals(69, man.getShoulderCurve()[2], 0);
    }

    @Test
    public void tjMetricsFollowTheInput() {
        TjMetrics man = tj(1, 30, 180, 80);
        TjMetrics woman = tj(0, 50, 160, 70);
        // BMI is weight over height in metres squared: 1.8 m squared is 3.24, so 80 / 3.24 ≈
        // 24.69.
        double bmi = 80 / 3.24;
        // 1.2 × 24.69 + 0.23 × 30 - 10.8 - 5.4 ≈ 20.33; the test expects both constants subtracted
        // for the man, and a higher rate for the woman.
        double fat = 1.2 * bmi + 0.23 * 30 - 10.8 - 5.4;
        assertEquals(fat, man.getBodyFatRate(), 0.01);
        assertTrue(woman.getBodyFatRate() > man.getBodyFatRate());
        // The ideal weight is BMI 22 at the man's height: 22 × 3.24 = 71.28.
        assertEquals(22 * 3.24, man.getIdealWeight(), 0.01);
        assertEquals(10, man.getFatCurve().length);
        assertEquals(fat, man.getFatCurve()[0], 0.01);
        assertTrue(man.getFatCurve()[9] > man.getFatCurve()[0]);
        // Age 30 falls in group 3 and age 50 in group 5.
        assertEquals(3, man.getAgeGroup());
        assertEquals(5, woman.getAgeGroup());
    }
}
