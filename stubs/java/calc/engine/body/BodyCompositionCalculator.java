/*
 * Stand-in for the outside body-composition engine that BodyMetrics2 (type 1019) calls, which no
 * registry serves. calculate computes every field from the input with textbook bioimpedance
 * formulas (lean mass from height squared over impedance, Kyle et al. 2001); rates are fractions
 * of the weight, masses kg. Bad input gives the error codes its caller handles.
 */
package calc.engine.body;

public class BodyCompositionCalculator {
    /** 2 chubby, 3 beefy, 4 slim, 5 fit, 6 athletic, 7 slender, 8 lean, 9 well built. */
    public int bodyShape;
    public double metabolicAge;
    public double bodyAge;
    public double bodyScore;
    public double metabolicAgeScore;
    public double bodyWaterRate;
    public double mineralRate;
    /** Protein, as a fraction. */
    public double weightScore;
    /** Fat, as a fraction. */
    public double leanBodyScore;
    /** Bone, as a fraction. */
    public double bmrScore;
    public double muscleRate;
    public double bmi;
    public double standardWeight;
    public double skeletalMuscleTarget;
    public double proteinRate;
    public double visceralScore;
    public double muscleRateValue;
    public double waterMass;
    public double mineralMass;
    public double proteinMass;
    public double skeletalMass;
    public double visceralRate;

    /**
     * @return 0, or 1 height, 2 age, 3 weight, 4 sex, 5 impedance out of range
     */
    public int calculate(BodyCompositionInput in) {
        if (in.height < 90 || in.height > 220) return 1;
        if (in.age < 6 || in.age > 99) return 2;
        if (in.weight < 10 || in.weight > 250) return 3;
        if (in.sex != 0 && in.sex != 1) return 4;
        if (in.impedance < 200 || in.impedance > 1500) return 5;
        double h = in.height / 100;
        double lean = -4.104 + 0.518 * in.height * in.height / in.impedance + 0.231 * in.weight + 4.229 * in.sex;
        lean = Math.min(Math.max(lean, in.weight * 0.5), in.weight * 0.95);
        double fat = (in.weight - lean) / in.weight;
        double idealFat = in.sex == 1 ? 0.15 : 0.25;
        bmi = in.weight / (h * h);
        standardWeight = 22 * h * h;
        bodyWaterRate = lean * 0.73 / in.weight;
        waterMass = lean * 0.73;
        mineralMass = lean * 0.068;
        mineralRate = mineralMass / in.weight;
        proteinMass = lean * 0.195;
        weightScore = proteinMass / in.weight;
        leanBodyScore = fat;
        bmrScore = lean * 0.05 / in.weight;
        muscleRateValue = lean * 0.92;
        muscleRate = muscleRateValue / in.weight;
        skeletalMass = muscleRateValue * 0.57;
        skeletalMuscleTarget = standardWeight * (1 - idealFat) * 0.92 * 0.57 - skeletalMass;
        proteinRate = in.weight * (idealFat - fat);
        visceralScore = Math.max(1, (fat - idealFat) * 50 + in.age / 10.0);
        visceralRate = visceralScore / 2;
        bodyScore = Math.max(0, 100 - 200 * Math.abs(fat - idealFat) - 2 * Math.abs(bmi - 22));
        metabolicAgeScore = bodyScore;
        bodyAge = Math.max(18, in.age + (fat - idealFat) * 50);
        metabolicAge = Math.max(18, in.age + (bmi - 22) / 2);
        int fatLevel = fat < idealFat - 0.05 ? 0 : fat <= idealFat + 0.05 ? 1 : 2;
        int muscleLevel = muscleRate < 0.65 ? 0 : muscleRate <= 0.75 ? 1 : 2;
        int[][] shapes = {{7, 8, 9}, {4, 5, 6}, {1, 2, 3}};
        bodyShape = shapes[fatLevel][muscleLevel];
        return 0;
    }
}
