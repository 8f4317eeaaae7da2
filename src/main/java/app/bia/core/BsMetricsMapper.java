/*
 * Turns a BodyInput into BsMetrics. It hands the input to BsBiaNative.a, then copies each field of
 * the returned BsResult into a new BsMetrics, dividing some integers by 10 or 100 and expanding
 * each circumference series into a padded curve. The class keeps no state, so each call stands
 * alone.
 */
package app.bia.core;

public class BsMetricsMapper {
    public static BsMetrics computeMetrics(BodyInput input) {
        BsResult result = BsBiaNative.a(input);

        // The divisor for each metric is fixed here: getBmr 15234 becomes 1523.4, and
        // getVisceralFat 850 becomes 8.5. Hip, arm, calf and neck series are scaled by 10, and
        // waist, chest and thigh series by 100. The shoulder curve is built inline from the single
        // width w as {0, w, 1.5w}.
        BsMetrics metrics = new BsMetrics()
                .setMuscleMass(result.getMuscleMass())
                .setBodyWater(result.getBodyWater())
                .setBoneMass(result.getBoneMass() / 10.0)
                .setBmr(result.getBmr() / 10.0)
                .setVisceralFat(result.getVisceralFat() / 100.0)
                .setProtein(result.getProtein() / 100.0)
                .setBodyAge(result.getBodyAge() / 10.0)
                .setScore(result.getScore() / 10.0)
                .setHeartRate(result.getHeartRate() / 10.0)
                .setFatFree(result.getFatFree() / 10.0)
                .setMetabolicAge(result.getMetabolicAge() / 10.0)
                .setLeanMass(result.getLeanMass())
                .setImpedance(result.getImpedance())

                .setWaist(result.getWaist())
                .setHip(result.getHip())
                .setChest(result.getChest())
                .setThigh(result.getThigh())
                .setForearm(result.getArm())
                .setCalf(result.getCalf())
                .setNeck(result.getNeck())
                .setShoulder(result.getShoulderWidthValue())
                .setAbdomen(result.getAbdomen())



                .setHipCurve(scaleCurve(result.getHipSeries(), 1))
                .setWaistCurve(scaleCurve(result.getWaistSeries(), 2))
                .setChestCurve(scaleCurve(result.getChestSeries(), 2))
                .setThighCurve(scaleCurve(result.getThighSeries(), 2))
                .setArmCurve(scaleCurve(result.getArmSeries(), 1))
                .setCalfCurve(scaleCurve(result.getCalfSeries(), 1))
                .setNeckCurve(scaleCurve(result.getNeckSeries(), 1))
                .setShoulderCurve(new double[]{0, result.getShoulderWidthValue(), result.getShoulderWidthValue() * 1.5});
        return metrics;
    }

    /**
     * Builds series.length + 2 points: 0, then each entry divided by 10^decimalMove, then the last
     * scaled entry times 1.5. For example, {800, 900} with decimalMove 1 gives {0, 80.0, 90.0,
     * 135.0}. A null series throws NullPointerException, and an empty one throws
     * ArrayIndexOutOfBoundsException at the last step.
     */
    private static double[] scaleCurve(short[] series, int decimalMove) {
        double[] ret = new double[series.length + 2];
        ret[0] = 0;
        for (int i = 0; i < series.length; i++) {
            ret[i + 1] = series[i] / Math.pow(10, decimalMove);
        }
        ret[series.length + 1] = series[series.length - 1] / Math.pow(10, decimalMove) * 1.5;
        return ret;
    }
}
