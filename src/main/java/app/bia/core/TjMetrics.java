/*
 * Decimal result that TjMetricsMapper.computeMetrics fills in a single fluent chain from a
 * TjBiaResult, and that callers then read. Every setter returns this so the chain can go on, and
 * each field keeps its default (0, 0.0 or null) until set. As filled by the mapper, rates and most
 * curves are already divided by 100, while bmr and the byte codes keep their raw values. Curve
 * arrays are stored and returned by reference, so changing a returned array changes the stored
 * curve.
 */
package app.bia.core;

public class TjMetrics {
    /**
     * vitaminScore, gradeClass and ageGroup are TjBiaResult bytes widened to int, so they lie
     * between -128 and 127 and keep their sign.
     */
    private int vitaminScore;
    private int gradeClass;
    private int ageGroup;
    /**
     * Each curve has the same length as its source array, with one point per entry. The mapper
     * divides points by 100, so 4520 becomes 45.2; the exception is ageCurve, whose points are
     * only converted to double, so 35 stays 35.0.
     */
    private double[] waterCurve;
    private double[] fatCurve;
    private double[] boneCurve;
    private double[] proteinCurve;
    private double[] bmrCurve;
    private double[] ecwCurve;
    private double[] icwCurve;
    private double[] visceralCurve;
    private double[] skeletalCurve;
    private double[] ageCurve;
    /**
     * Byte code from TjBiaResult widened to int, with no range check.
     */
    private int bodyType;
    private int scanNumber;
    /**
     * From bodyFatRate through obesityRate, every field except bmr holds its source short divided
     * by 100.0; for example, 2235 becomes 22.35. When filled by the mapper, none of them exceeds
     * 327.67.
     */
    private double bodyFatRate;
    private double muscleRate;
    private double waterRate;
    private double proteinRate;
    private double boneRate;
    private double fatFreeRate;
    private double metabolicRate;
    private double leanRate;
    private double visceralLevel;
    private double idealWeight;
    /**
     * Copied without division, unlike the rates around it, so 1450 stays 1450.0.
     */
    private double bmr;
    private double skeletalMuscleRate;
    private double bodyShapeRate;
    private double obesityRate;

    /**
     * physiqueType and dietScore are byte codes kept as doubles; when the mapper fills them, they
     * carry no fraction.
     */
    private double physiqueType;
    private double dietScore;
    /**
     * Lifestyle and intake codes from TjBiaResult, widened from byte to int with no scaling or
     * range check.
     */
    private int exerciseLevel;
    private int sleepQuality;
    private int stressLevel;
    private int smokingStatus;
    private int drinkingLevel;
    private int waterIntake;
    private int sodiumIntake;
    private int fiberIntake;

    public int getSmokingStatus() {return smokingStatus; }
    public int getExerciseLevel() {return exerciseLevel; }
    public double getObesityRate() {
        return obesityRate;
    }
    public double getPhysiqueType() {
        return physiqueType;
    }
    public double getIdealWeight() {
        return idealWeight;
    }
    public double getDietScore() {
        return dietScore;
    }


    public double getFatFreeRate() {
        return fatFreeRate;
    }

    public double getMetabolicRate() {
        return metabolicRate;
    }

    public double[] getEcwCurve() {
        return ecwCurve;
    }

    public double[] getIcwCurve() {
        return icwCurve;
    }


    public double getVisceralLevel() {
        return visceralLevel;
    }

    public double[] getSkeletalCurve() {
        return skeletalCurve;
    }

    public double getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public TjMetrics setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
        return this;
    }
    /**
     * Stores the array passed in, not a copy, and accepts null or an array of any length.
     */
    public TjMetrics setBoneCurve(double[] boneCurve) {
        this.boneCurve = boneCurve;
        return this;
    }
    public int getScanNumber() {
        return scanNumber;
    }
    public TjMetrics setScanNumber(int scanNumber) {
        this.scanNumber = scanNumber;
        return this;
    }

    public TjMetrics setBoneRate(double boneRate) {
        this.boneRate = boneRate;
        return this;
    }
    public TjMetrics setWaterCurve(double[] waterCurve) {
        this.waterCurve = waterCurve;
        return this;
    }
    public TjMetrics setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
        return this;
    }
    public int getAgeGroup() {
        return ageGroup;
    }
    public double getBoneRate() {
        return boneRate;
    }
    /**
     * Expects the divided value; passing the raw hundredths would make the rate 100 times too
     * large.
     */
    public TjMetrics setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
        return this;
    }
    public TjMetrics setBmrCurve(double[] bmrCurve) {
        this.bmrCurve = bmrCurve;
        return this;
    }
    public TjMetrics setBodyType(int bodyType) {
        this.bodyType = bodyType;
        return this;
    }
    public double getBodyFatRate() {
        return bodyFatRate;
    }
    /**
     * Takes the value as given; the mapper passes the short from TjBiaResult.getBmr without
     * dividing it.
     */
    public TjMetrics setBmr(double bmr) {
        this.bmr = bmr;
        return this;
    }

    public TjMetrics setFatCurve(double[] fatCurve) {
        this.fatCurve = fatCurve;
        return this;
    }

    public TjMetrics setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
        return this;
    }
    /**
     * Returns a whole-unit value, while getBodyFatRate and the other rate getters return values
     * already divided by 100.
     */
    public double getBmr() {
        return bmr;
    }

    public TjMetrics setLeanRate(double leanRate) {
        this.leanRate = leanRate;
        return this;
    }
    public TjMetrics setAgeCurve(double[] ageCurve) {
        this.ageCurve = ageCurve;
        return this;
    }
    public TjMetrics setGradeClass(int gradeClass){
        this.gradeClass = gradeClass;
        return this;
    }
    public TjMetrics setProteinRate(double proteinRate){
        this.proteinRate = proteinRate;
        return this;
    }
    public double getProteinRate() {
        return proteinRate;
    }
    public TjMetrics setVisceralCurve(double[] visceralCurve){
        this.visceralCurve = visceralCurve;
        return this;
    }
    public TjMetrics setDrinkingLevel(int drinkingLevel){
        this.drinkingLevel = drinkingLevel;
        return this;
    }
    public double getLeanRate() {
        return leanRate;
    }
    public TjMetrics setBodyShapeRate(double bodyShapeRate){
        this.bodyShapeRate = bodyShapeRate;
        return this;
    }
    public TjMetrics setStressLevel(int stressLevel){
        this.stressLevel = stressLevel;
        return this;
    }
    public TjMetrics setProteinCurve(double[] proteinCurve){
        this.proteinCurve = proteinCurve;
        return this;
    }
    public TjMetrics setWaterRate(double waterRate) {
        this.waterRate = waterRate;
        return this;
    }
    public TjMetrics setWaterIntake(int waterIntake){
        this.waterIntake = waterIntake;
        return this;
    }
    public TjMetrics setEcwCurve(double[] ecwCurve){
        this.ecwCurve = ecwCurve;
        return this;
    }
    /**
     * Returns the stored array, or null if setBoneCurve was never called.
     */
    public double[] getBoneCurve() {
        return boneCurve;
    }
    public TjMetrics setObesityRate(double obesityRate){
        this.obesityRate = obesityRate;
        return this;
    }
    public TjMetrics setFiberIntake(int fiberIntake){
        this.fiberIntake = fiberIntake;
        return this;
    }
    public TjMetrics setIcwCurve(double[] icwCurve){
        this.icwCurve = icwCurve;
        return this;
    }
    /**
     * Hands out the stored array itself, so writing into it alters this object's curve.
     */
    public double[] getWaterCurve() {return waterCurve;}
    public TjMetrics setPhysiqueType(double physiqueType){
        this.physiqueType = physiqueType;
        return this;
    }
    public TjMetrics setSodiumIntake(int sodiumIntake){
        this.sodiumIntake = sodiumIntake;
        return this;
    }
    public TjMetrics setSkeletalCurve(double[] skeletalCurve){
        this.skeletalCurve = skeletalCurve;
        return this;
    }
    public double[] getBmrCurve() {
        return bmrCurve;
    }
    public TjMetrics setIdealWeight(double idealWeight){
        this.idealWeight = idealWeight;
        return this;
    }
    public TjMetrics setVitaminScore(int vitaminScore){
        this.vitaminScore = vitaminScore;
        return this;
    }
    public double[] getFatCurve() {
        return fatCurve;
    }
    public TjMetrics setDietScore(double dietScore){
        this.dietScore = dietScore;
        return this;
    }
    public TjMetrics setSmokingStatus(int smokingStatus) {
        this.smokingStatus = smokingStatus;
        return this;
    }
    /**
     * When the mapper fills this curve, its points are whole numbers stored as doubles, because it
     * divides them by 1.
     */
    public double[] getAgeCurve() {
        return ageCurve;
    }
    public TjMetrics setFatFreeRate(double fatFreeRate){
        this.fatFreeRate = fatFreeRate;
        return this;
    }
    public TjMetrics setExerciseLevel(int exerciseLevel){
        this.exerciseLevel = exerciseLevel;
        return this;
    }
    public TjMetrics setMetabolicRate(double metabolicRate){
        this.metabolicRate = metabolicRate;
        return this;
    }
    public double[] getVisceralCurve() {
        return visceralCurve;
    }
    /**
     * Accepts any double; the mapper passes the source short divided by 100.0, so 850 gives 8.5.
     */
    public TjMetrics setVisceralLevel(double visceralLevel){
        this.visceralLevel = visceralLevel;
        return this;
    }
    public double[] getProteinCurve() {
        return proteinCurve;
    }
    public int getBodyType() {
        return bodyType;
    }
    /**
     * Receives the same hundredths scaling as the other rates when called from the mapper.
     */
    public TjMetrics setSkeletalMuscleRate(double skeletalMuscleRate){
        this.skeletalMuscleRate = skeletalMuscleRate;
        return this;
    }
    public double getBodyShapeRate() {
        return bodyShapeRate;
    }
    public double getWaterRate() {
        return waterRate;
    }
    public int getSleepQuality() {
        return sleepQuality;
    }
    /**
     * Returns the widened byte code, so negative values stay negative.
     */
    public int getGradeClass() {
        return gradeClass;
    }
    public int getDrinkingLevel() {
        return drinkingLevel;
    }
    public int getStressLevel() {
        return stressLevel;
    }

    public int getWaterIntake() {
        return waterIntake;
    }
    public int getFiberIntake() {
        return fiberIntake;
    }
    public int getSodiumIntake() {
        return sodiumIntake;
    }
    /**
     * Widened to int like the other codes; returns 0 if setVitaminScore never ran.
     */
    public int getVitaminScore() {
        return vitaminScore;
    }
}
