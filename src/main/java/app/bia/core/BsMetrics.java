/*
 * Decimal result that BsMetricsMapper.computeMetrics fills in a single fluent chain from a
 * BsResult, and that callers then read back. Every setter returns this so the chain can go on, and
 * every field keeps its default (0, 0.0 or null) until its setter runs. Curve arrays are kept by
 * reference: setters store the array passed in and getters hand back that same array, so a caller
 * who changes one changes the stored curve.
 */
package app.bia.core;

public class BsMetrics {
    /**
     * Copied unscaled from BsResult.getMuscleMass, as are bodyWater, leanMass and impedance.
     */
    private int muscleMass;
    private int bodyWater;
    /**
     * boneMass, bmr, bodyAge, score, heartRate, fatFree and metabolicAge hold the source integers
     * divided by 10, while visceralFat and protein are divided by 100; for example, a raw protein
     * of 1725 becomes 17.25.
     */
    private double boneMass;
    private double bmr;
    private double visceralFat;
    private double protein;
    private double bodyAge;
    private double score;
    private double heartRate;
    private double fatFree;
    private double metabolicAge;
    private double leanMass;
    private double impedance;
    /**
     * waist, hip, chest, thigh, forearm, calf, neck and shoulder are copied as whole numbers from
     * BsResult short values and widened to int.
     */
    private int waist;
    private int hip;
    private int chest;
    private int thigh;
    private int forearm;
    private int calf;
    private int neck;
    private int shoulder;
    /**
     * abdomen is the only body measurement kept as a double, but the mapper passes the short
     * unscaled, so when it is filled that way it holds a whole number.
     */
    private double abdomen;

    /**
     * Curves built by BsMetricsMapper.scaleCurve start with 0, then hold each source point divided
     * by 10 or 100, and end with the last scaled point times 1.5, so each curve is two entries
     * longer than its series. shoulderCurve is instead {0, w, 1.5w}, where w is the shoulder
     * width.
     */
    private double[] shoulderCurve;
    private double[] neckCurve;
    private double[] armCurve;
    private double[] chestCurve;
    private double[] waistCurve;
    private double[] hipCurve;
    private double[] thighCurve;
    private double[] calfCurve;

    public double getImpedance() {
        return impedance;
    }

    public BsMetrics setImpedance(double impedance) {
        this.impedance = impedance;
        return this;
    }

    public BsMetrics setMuscleMass(int muscleMass) {
        this.muscleMass = muscleMass;
        return this;
    }

    /**
     * No length or null check: the array is kept exactly as given.
     */
    public BsMetrics setNeckCurve(double[] neckCurve) {
        this.neckCurve = neckCurve;
        return this;
    }

    public double getLeanMass() {
        return leanMass;
    }

    public BsMetrics setFatFree(double fatFree) {
        this.fatFree = fatFree;
        return this;
    }

    public BsMetrics setBodyWater(int bodyWater) {
        this.bodyWater = bodyWater;
        return this;
    }

    public BsMetrics setShoulderCurve(double[] shoulderCurve) {
        this.shoulderCurve = shoulderCurve;
        return this;
    }

    public double getAbdomen() {
        return abdomen;
    }

    /**
     * Receives BsResult.getLeanMass widened from int to double, with no division.
     */
    public BsMetrics setLeanMass(double leanMass) {
        this.leanMass = leanMass;
        return this;
    }

    public BsMetrics setNeck(int neck) {
        this.neck = neck;
        return this;
    }

    public BsMetrics setThighCurve(double[] thighCurve) {
        this.thighCurve = thighCurve;
        return this;
    }

    public double getProtein() {
        return protein;
    }

    public BsMetrics setAbdomen(double abdomen) {
        this.abdomen = abdomen;
        return this;
    }

    public BsMetrics setShoulder(int shoulder) {
        this.shoulder = shoulder;
        return this;
    }

    public BsMetrics setHipCurve(double[] hipCurve) {
        this.hipCurve = hipCurve;
        return this;
    }

    public int getMuscleMass() {
        return muscleMass;
    }

    public BsMetrics setProtein(double protein) {
        this.protein = protein;
        return this;
    }

    public BsMetrics setThigh(int thigh) {
        this.thigh = thigh;
        return this;
    }

    public BsMetrics setChestCurve(double[] chestCurve) {
        this.chestCurve = chestCurve;
        return this;
    }

    public double getBmr() {
        return bmr;
    }

    public BsMetrics setBmr(double bmr) {
        this.bmr = bmr;
        return this;
    }

    public BsMetrics setHip(int hip) {
        this.hip = hip;
        return this;
    }

    public BsMetrics setCalfCurve(double[] calfCurve) {
        this.calfCurve = calfCurve;
        return this;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public BsMetrics setBoneMass(double boneMass) {
        this.boneMass = boneMass;
        return this;
    }

    public BsMetrics setChest(int chest) {
        this.chest = chest;
        return this;
    }

    public BsMetrics setArmCurve(double[] armCurve) {
        this.armCurve = armCurve;
        return this;
    }

    /**
     * Widens the int field to double, so callers get a whole-number double such as 84.0.
     */
    public double getWaist() {
        return waist;
    }

    public BsMetrics setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
        return this;
    }

    public BsMetrics setCalf(int calf) {
        this.calf = calf;
        return this;
    }

    public BsMetrics setWaistCurve(double[] waistCurve) {
        this.waistCurve = waistCurve;
        return this;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    public BsMetrics setForearm(int forearm) {
        this.forearm = forearm;
        return this;
    }

    public BsMetrics setHeartRate(double heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public BsMetrics setBodyAge(double bodyAge) {
        this.bodyAge = bodyAge;
        return this;
    }

    public BsMetrics setWaist(int waist) {
        this.waist = waist;
        return this;
    }

    /**
     * Returns the stored array itself, or null if setNeckCurve was never called.
     */
    public double[] getNeckCurve() {
        return neckCurve;
    }

    public BsMetrics setScore(double score) {
        this.score = score;
        return this;
    }

    public double[] getShoulderCurve() {
        return shoulderCurve;
    }

    public BsMetrics setMetabolicAge(double metabolicAge) {
        this.metabolicAge = metabolicAge;
        return this;
    }

    public double[] getThighCurve() {
        return thighCurve;
    }

    public double[] getHipCurve() {
        return hipCurve;
    }

    public double[] getChestCurve() {
        return chestCurve;
    }

    public double[] getCalfCurve() {
        return calfCurve;
    }

    public double[] getArmCurve() {
        return armCurve;
    }

    public double[] getWaistCurve() {
        return waistCurve;
    }

    public double getHeartRate() {
        return heartRate;
    }

    public double getBodyAge() {
        return bodyAge;
    }

    public double getScore() {
        return score;
    }

    public double getMetabolicAge() {
        return metabolicAge;
    }
}
