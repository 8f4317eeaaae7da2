/*
 * Checks BodyMetricsCalculator3 as reached through forType, which hands out a calculator for a
 * type code and keeps the last one chosen in shared static state. The calculate helper feeds a
 * BodyInput's own weight and impedance to calculateWithImpedance, with 0 and an empty profile
 * string. The BodyInput arguments run: a code that is 0 for MAN and 1 for WOMAN, then height, age,
 * weight and impedance, so MAN's 175 cm and 70 kg give BMI 22.86. Results are judged by status or
 * error code, 0 meaning success, by their ranges and shapes, and by -10000 where a value is
 * expected to stay uncomputed.
 */
package com.quanolin.vtble.body;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The body-composition library, through forType as the SDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class BodyMetricsCalculator3Test {
    /**
     * 70 / 1.75² = 70 / 3.0625 = 22.86; for WOMAN, 58 / 1.65² = 58 / 2.7225 = 21.30.
     */
    private static final BodyInput MAN = new BodyInput(0, 175, 30, 70, 500);
    private static final BodyInput WOMAN = new BodyInput(1, 165, 28, 58, 550);

    private static BodyAnalysisTypes calculate(int type, BodyInput in) {
        return BodyMetricsCalculator3.forType(type)
                .calculateWithImpedance(in, in.getWeight(), in.getImpedance(), 0, "");
    }

    @Test
    public void everyTypeComputesForAManAndAWoman() {
        // These types are expected to give full composition: water rate inside 5..40 and muscle
        // rate inside 40..70, for both people.
        int[] composition = {1001, 1002, 1006, 1008, 1012, 1013, 1014, 1015};
        // These types are expected to give BMI-based results only: water rate left at 0 and a
        // fixed standard weight range.
        int[] baseRules = {1000, 1003, 1004, 1005, 1011, 1016, 1018};
        for (int type : composition) {
            BodyAnalysisTypes man = calculate(type, MAN);
            BodyAnalysisTypes woman = calculate(type, WOMAN);
            for (BodyAnalysisTypes r : new BodyAnalysisTypes[]{man, woman}) {
                assertEquals(type + "", 0, r.getStatusCode());
                assertTrue(type + "", r.getBodyWaterRate() > 5 && r.getBodyWaterRate() < 40);
                assertTrue(type + "", r.getMuscleRate() > 40 && r.getMuscleRate() < 70);
                assertNotNull(r.getFatRangeStandard());
            }
            assertEquals(22.86, man.getBmi(), 0.01);
            assertEquals(21.30, woman.getBmi(), 0.01);
            // the woman's own ranges
            assertNotEquals(type + "", man.getBasalMetabolism()[1], woman.getBasalMetabolism()[1], 0.1);
        }
        for (int type : baseRules) {
            BodyAnalysisTypes r = calculate(type, MAN);
            assertEquals(0, r.getStatusCode());
            assertEquals(22.86, r.getBmi(), 0.01);
            // At 1.75 m these bounds match BMI 18.5, 25 and 37.5: 18.5 × 3.0625 = 56.7, 25 ×
            // 3.0625 = 76.6, 37.5 × 3.0625 = 114.8.
            assertArrayEquals(new double[]{0, 56.7, 76.6, 114.8}, r.getStandardWeightRange(), 0.001);
            assertEquals(0, r.getBodyWaterRate(), 0);
            // 70 kg against the ideal 69.8 kg at BMI 22.8
            assertEquals(BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL.value, r.getObesityLevel());
        }
    }

    @Test
    public void girlsAreRatedByTheirAgesTable() {
        // aged 11, a rate of 22.8 is inside that age's 13..31
        for (int type : new int[]{1002, 1014}) {
            // Types 1002 and 1014 must both rate this 145 cm, 45 kg girl FIT.
            assertEquals(type + "", BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT.value,
                    calculate(type, new BodyInput(1, 145, 11, 45, 650)).getBodyShape());
        }
    }

    @Test
    public void unknownCodeKeepsTheLastCalculatorOrTakesTheBase() {
        // forType remembers its last choice across tests, so reset comes first; without it, 999
        // would return whatever calculator an earlier test picked.
        BodyMetricsCalculator3.reset();
        assertSame(BodyMetricsCalculator3.class, BodyMetricsCalculator3.forType(999).getClass());
        BodyMetricsCalculator3 chosen = BodyMetricsCalculator3.forType(1012);
        // An unknown code returns the previous choice as the very same instance, and that 1012
        // calculator then serves calculate(999, WOMAN).
        assertSame(chosen, BodyMetricsCalculator3.forType(999));
        assertEquals(0, calculate(999, WOMAN).getStatusCode());
    }

    @Test
    public void statusCodesOfTheChecks() {
        // 24 kg at 1.75 m is also BMI 7.8, below the 10..60 range, yet 4013 is expected rather
        // than 4007, so the weight check is expected to run before the BMI one.
        assertEquals(4013, calculate(1001, new BodyInput(0, 175, 30, 24, 500)).getStatusCode());
        // Too tall a height, an age of 151 and a first value of 6 all share code 4006.
        assertEquals(4006, calculate(1001, new BodyInput(0, 230, 30, 70, 500)).getStatusCode());
        assertEquals(4006, calculate(1001, new BodyInput(0, 175, 151, 70, 500)).getStatusCode());
        assertEquals(4006, calculate(1001, new BodyInput(6, 175, 30, 70, 500)).getStatusCode());
        // Impedance 0 fails with 4008, and with the profile advxhsic an impedance of 250 is
        // rejected too.
        assertEquals(4008, calculate(1001, new BodyInput(0, 175, 30, 70, 0)).getStatusCode());
        assertEquals(4008, BodyMetricsCalculator3.forType(1001)
                .calculateWithImpedance(MAN, 70, 250, 0, "advxhsic").getStatusCode());
        // BMI 79.6 is outside 10..60
        assertEquals(4007, calculate(1001, new BodyInput(0, 150, 30, 179, 500)).getStatusCode());
        // 200 kg only passes for the xhtjhw profile
        assertEquals(4013, calculate(1001, new BodyInput(0, 200, 30, 200, 500)).getStatusCode());
        // 200 / 2² = 50 lies inside the BMI range, so the 4013 just before comes from the weight
        // alone.
        assertEquals(0, BodyMetricsCalculator3.forType(1001)
                .calculateWithImpedance(new BodyInput(0, 200, 30, 200, 500), 200, 500, 0, "xhtjhw").getStatusCode());
        // A null input is expected to come back with error code 4004 rather than throw.
        assertEquals(4004, BodyMetricsCalculator3.forType(1001)
                .calculateWithImpedance(null, 70, 500, 0, "").getErrorCode());
    }

    @Test
    public void infantsAndChildren() {
        // A first value of 4 is expected to be accepted at age 0.05 but not at 0.5. BMI 15 is
        // expected exactly, although 5 / 0.6² would be 13.9.
        BodyAnalysisTypes baby = calculate(1002, new BodyInput(4, 60, 0.05, 5, 500));
        assertEquals(0, baby.getStatusCode());
        assertEquals(15, baby.getBmi(), 0);
        assertEquals(-10000, baby.getBodyWaterRate(), 0);
        // row 5 of the type-4 table: the first entry 0, the last times 1.5, the table itself unchanged
        assertArrayEquals(new double[]{0, 14.7, 18.8, 20.5, 33.45}, baby.getBmiThresholds(), 1e-9);
        // Repeating the call must give 33.45 again; if the 1.5 factor were written back into the
        // table, the second call would read 50.175.
        assertArrayEquals(new double[]{0, 14.7, 18.8, 20.5, 33.45},
                calculate(1002, new BodyInput(4, 60, 0.05, 5, 500)).getBmiThresholds(), 1e-9);
        assertEquals(4006, calculate(1002, new BodyInput(4, 60, 0.5, 5, 500)).getStatusCode());
        // With a first value of 0, age 0.3 is rejected.
        assertEquals(4006, calculate(1002, new BodyInput(0, 60, 0.3, 5, 500)).getStatusCode());

        BodyAnalysisTypes child = calculate(1002, new BodyInput(1, 130, 8, 26, 600));
        assertEquals(0, child.getStatusCode());
        // 26 / 1.3² = 26 / 1.69 = 15.38.
        assertEquals(15.38, child.getBmi(), 0.01);
        // For an 8-year-old the muscle rate is expected to stay at -10000 while the nutrition
        // state is filled in.
        assertEquals(-10000, child.getMuscleRate(), 0);
        assertTrue(child.getNutritionState() >= 0);
    }

    @Test
    public void shortAndBasicPaths() {
        BodyMetricsCalculator3 calc = BodyMetricsCalculator3.forType(1013);
        // calculateShort, which lacks calculateWithImpedance's fourth argument, must match its
        // water rate exactly, with delta 0.
        assertEquals(calc.calculateWithImpedance(MAN, 70, 500, 0, "").getBodyWaterRate(),
                calc.calculateShort(MAN, 70, 500, "").getBodyWaterRate(), 0);
        // Weight only, no impedance: dataSource 1 marks this path, and BMI, heart-rate zone and
        // health score are still expected.
        BodyAnalysisTypes basic = calc.calculateBasic(MAN, 70);
        assertEquals(1, basic.getDataSource());
        assertEquals(22.86, basic.getBmi(), 0.01);
        assertNotNull(basic.getHeartRateZone());
        assertTrue(basic.getHealthScore() > 0);
    }

    @Test
    public void rawPacketsCarryTheirValues() {
        // water rate 18.5, muscle rate 55.0, mineral mass 52.0, body age 31, score 88, in tenths
        byte[] packet = {0, 0, 0, 0, 0, 0, 0, 0, (byte) 185, 2, 38, 2, 8, 0, 31, 3, 114, 20};
        // initFromBytes returns the calculator it loaded, so the packet's values are expected to
        // show in the result instead of computed ones.
        BodyAnalysisTypes r = BodyMetricsCalculator3.forType(1009).initFromBytes(MAN, packet)
                .calculateWithImpedance(MAN, 70, 500, 0, "");
        assertEquals(0, r.getStatusCode());
        assertEquals(18.5, r.getBodyWaterRate(), 1e-9);
        assertEquals(55.0, r.getMuscleRate(), 1e-9);
        assertEquals(52.0, r.getMineralMass(), 1e-9);
        // bits 1-2 of byte 4 choose the decimals: 1 gives whole numbers
        packet[4] = 2;
        r = BodyMetricsCalculator3.forType(1009).initFromBytes(MAN, packet)
                .calculateWithImpedance(MAN, 70, 500, 0, "");
        // Only byte 4 changed, and the same value now comes back unscaled: 185 rather than 18.5.
        assertEquals(185, r.getBodyWaterRate(), 1e-9);

        byte[] scale = {0, 0, 0, 0, 0, 0, 0, (byte) 200, 2, 38, 0, 0, 2, 8, 40, 0, 31};
        r = BodyMetricsCalculator3.forType(1007).initFromBytes(MAN, scale)
                .calculateWithImpedance(MAN, 70, 500, 0, "");
        assertEquals(0, r.getStatusCode());
        assertEquals(20.0, r.getBodyWaterRate(), 1e-9);
        assertEquals(55.0, r.getMuscleRate(), 1e-9);
        // One byte set to 0xFF is expected to reject the whole packet with 4009 and leave the
        // water rate at 0.
        scale[7] = (byte) 0xFF;
        r = BodyMetricsCalculator3.forType(1007).initFromBytes(MAN, scale)
                .calculateWithImpedance(MAN, 70, 500, 0, "");
        assertEquals(4009, r.getErrorCode());
        assertEquals(0, r.getBodyWaterRate(), 0);
    }

    @Test
    public void outsideAlgorithmsComputeFromTheirInputs() {
        // initFromWeight hands weight and impedance to type 1020 before the calculation; its water
        // rate is expected in 40..70, unlike the 5..40 of the composition types above.
        BodyAnalysisTypes man = BodyMetricsCalculator3.forType(1020).initFromWeight(MAN, 70, 500)
                .calculateWithImpedance(MAN, 70, 500, 0, "");
        BodyAnalysisTypes woman = BodyMetricsCalculator3.forType(1020).initFromWeight(WOMAN, 58, 550)
                .calculateWithImpedance(WOMAN, 58, 550, 0, "");
        assertEquals(0, man.getStatusCode());
        assertTrue(man.getBodyWaterRate() > 40 && man.getBodyWaterRate() < 70);
        assertTrue(woman.getBodyWaterRate() < man.getBodyWaterRate());
        // An impedance of 50 is expected to give 4008 on this path as well.
        assertEquals(4008, BodyMetricsCalculator3.forType(1020).initFromWeight(MAN, 70, 50)
                .calculateWithImpedance(MAN, 70, 50, 0, "").getErrorCode());

        // initFromExtra gives type 1019 the height 175 and the age 30 before the calculation.
        BodyAnalysisTypes extra = BodyMetricsCalculator3.forType(1019).initFromExtra(MAN, 175, 30)
                .calculateWithImpedance(MAN, 70, 500, 0, "");
        assertEquals(0, extra.getStatusCode());
        assertTrue(extra.getBodyWaterRate() > 40 && extra.getBodyWaterRate() < 70);
        assertEquals(22.86, extra.getBmi(), 0.01);
        // The 300 kg in the input given to initFromExtra fails with 4013 even though
        // calculateWithImpedance then gets MAN's 70 kg, so the input given to initFromExtra is the
        // one that gets checked.
        assertEquals(4013, BodyMetricsCalculator3.forType(1019)
                .initFromExtra(new BodyInput(0, 175, 30, 300, 500), 175, 30)
                .calculateWithImpedance(MAN, 70, 500, 0, "").getErrorCode());
    }
}
