/*
 * Stand-in for the outside body-fat algorithm library that BodyAnalyzer (type 1020) calls, which no
 * registry serves. It computes its results from its inputs with textbook bioimpedance formulas
 * (lean mass from height squared over impedance, Kyle et al. 2001) and reports bad input with the
 * error codes its caller handles.
 */
package bodyfat.algorithm.core;

public class NativeCalculator {

    /** The values of one reading; percentages are of the body weight. */
    public static class BodyResult {
        public int metabolicAge;
        public int bodyAge;
        public int metabolicAgeScore;
        public double bmi;
        public double bodyScore;
        public double standardWeight;
        /** Fat mass to control in kg: negative when there is fat to lose. */
        public double proteinRate;
        public double visceralScore;
        public double bodyWaterRate;
        public double mineralMass;
        /** Protein in percent. */
        public double weightScore;
        public double muscleRate;
        /** Muscle mass in kg. */
        public double muscleRateValue;
        public double skeletalMassValue;
        public double standardWeightDifference;
    }

    public static class NativeResult {
        public BodyResult result;
        /** 0, or -2 weight, -3 height, -4 age, -5 gender, -6 impedance out of range. */
        public int errorType;
    }

    /**
     * @param gender 1 male, 0 female
     * @param weightx10 weight in tenths of a kg
     * @param impedancex10 impedance in tenths of an ohm
     */
    public static NativeResult calculate(int mode, int gender, int heightCm, double age, int weightx10,
                                         int impedancex10, int year) {
        NativeResult out = new NativeResult();
        double weight = weightx10 / 10.0;
        double impedance = impedancex10 / 10.0;
        if (weight < 10 || weight > 250) {
            out.errorType = -2;
        } else if (heightCm < 90 || heightCm > 220) {
            out.errorType = -3;
        } else if (age < 6 || age > 99) {
            out.errorType = -4;
        } else if (gender != 0 && gender != 1) {
            out.errorType = -5;
        } else if (impedance < 200 || impedance > 1500) {
            out.errorType = -6;
        }
        if (out.errorType != 0) {
            return out;
        }
        double h = heightCm / 100.0;
        double lean = -4.104 + 0.518 * heightCm * heightCm / impedance + 0.231 * weight + 4.229 * gender;
        lean = Math.min(Math.max(lean, weight * 0.5), weight * 0.95);
        double fatRate = (weight - lean) / weight * 100;
        double idealFatRate = gender == 1 ? 15 : 25;
        double muscle = lean * 0.92;
        BodyResult r = new BodyResult();
        r.bmi = weight / (h * h);
        r.standardWeight = 22 * h * h;
        r.standardWeightDifference = weight - r.standardWeight;
        r.bodyWaterRate = lean * 0.73 / weight * 100;
        r.mineralMass = lean * 0.068;
        r.weightScore = lean * 0.195 / weight * 100;
        r.muscleRateValue = muscle;
        r.muscleRate = muscle / weight * 100;
        r.skeletalMassValue = muscle * 0.57;
        r.proteinRate = weight * (idealFatRate - fatRate) / 100;
        r.visceralScore = Math.max(1, (fatRate - idealFatRate) / 2 + age / 10);
        r.bodyScore = Math.max(0, 100 - 2 * Math.abs(fatRate - idealFatRate) - 2 * Math.abs(r.bmi - 22));
        r.metabolicAgeScore = (int) r.bodyScore;
        r.bodyAge = (int) Math.max(18, age + (fatRate - idealFatRate) / 2);
        r.metabolicAge = (int) Math.max(18, age + (r.bmi - 22) / 2);
        out.result = r;
        return out;
    }
}
