/*
 * Converts RawBodyData into TjMetrics. It passes the input to TjBiaNative.a and copies fields of
 * the returned TjBiaResult into a new TjMetrics in one chain. Most rates and curves are divided by
 * 100, bmr and the byte codes pass through unscaled, and ageCurve is only converted to double. The
 * class keeps no state, so each call stands alone.
 */
package app.bia.core;

public class TjMetricsMapper {

    public static TjMetrics computeMetrics(RawBodyData input) {
        TjBiaResult result = TjBiaNative.a(input);
        // Dividing by 100.0 rather than 100 keeps the fraction: getBodyFatRate 2235 gives 22.35,
        // where integer division would give 22. An exception from scaleCurve aborts the chain, and
        // no TjMetrics is returned.
        TjMetrics metrics = new TjMetrics()
                .setBodyType(result.getBodyType())
                .setBodyFatRate(result.getBodyFatRate()/100.0)
                .setMuscleRate(result.getMuscleRate()/100.0)
                .setWaterRate(result.getWaterRate()/100.0)
                .setProteinRate(result.getProteinRate()/100.0)
                .setBoneRate(result.getBoneRate()/100.0)
                .setFatFreeRate(result.getFatFreeRate()/100.0)
                .setMetabolicRate(result.getMetabolicRate()/100.0)
                .setLeanRate(result.getLeanRate()/100.0)
                .setVisceralLevel(result.getVisceralLevel()/100.0)
                .setIdealWeight(result.getIdealWeight()/100.0)

                .setBmr(result.getBmr())
                .setSkeletalMuscleRate(result.getSkeletalMuscleRate()/100.0)
                .setBodyShapeRate(result.getBodyShapeRate()/100.0)
                .setObesityRate(result.getObesityRate()/100.0)
                .setPhysiqueType(result.getPhysiqueType())
                .setDietScore(result.getDietScore())

                .setExerciseLevel(result.getExerciseLevel())
                .setSleepQuality(result.getSleepQuality())
                .setStressLevel(result.getStressLevel())
                .setSmokingStatus(result.getSmokingStatus())
                .setDrinkingLevel(result.getDrinkingLevel())
                .setWaterIntake(result.getWaterIntake())
                .setSodiumIntake(result.getSodiumIntake())
                .setFiberIntake(result.getFiberIntake())
                .setVitaminScore(result.getVitaminScore())
                .setGradeClass(result.getGradeClass())
                .setAgeGroup(result.getAgeGroup())

                .setWaterCurve(scaleCurve(result.getWaterCurve(), 2))
                .setFatCurve(scaleCurve(result.getFatCurve(), 2))
                .setBoneCurve(scaleCurve(result.getBoneCurve(), 2))

                .setProteinCurve(scaleCurve(result.getProteinCurve(), 2))
                .setBmrCurve(scaleCurve(result.getBmrCurve(), 2))
                .setEcwCurve(scaleCurve(result.getEcwCurve(), 2))
                .setIcwCurve(scaleCurve(result.getIcwCurve(), 2))
                .setVisceralCurve(scaleCurve(result.getVisceralCurve(), 2))
                .setSkeletalCurve(scaleCurve(result.getSkeletalCurve(), 2))

                .setAgeCurve(scaleCurve(result.getAgeCurve(), 0));

        return metrics;

    }
    /**
     * Returns a new array of the same length, with each point divided by 10^decimalMove; {4520,
     * 4600} with 2 gives {45.2, 46.0}, and a decimalMove of 0 divides by 1. An empty series gives
     * an empty array, and a null one throws NullPointerException.
     */
    private static double[] scaleCurve(short[] series, int decimalMove) {
        double[] ret = new double[series.length];
        for (int i = 0; i < series.length; i++) {
            ret[i] =  series[i] / Math.pow(10, decimalMove);
        }
        return ret;
    }
}
