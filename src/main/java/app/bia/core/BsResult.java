/*
 * Integer record that BsMetricsMapper.computeMetrics receives from BsBiaNative.a and converts into
 * BsMetrics. Whole-body values are ints, body measurements are shorts and circumference series are
 * short arrays. Fields are private, reached through plain accessors, and keep their defaults (0 or
 * null) until set. Scaling is applied only in the mapper, so any change of unit here must be
 * matched there.
 */
package app.bia.core;

public class BsResult {
    /**
     * bodyWater, muscleMass, leanMass and impedance go to BsMetrics without scaling.
     */
    private int bodyWater;
    /**
     * BsMetricsMapper.scaleCurve divides each point of the chest, waist and thigh series by 100
     * and each point of the hip, arm, calf and neck series by 10. Each of these series must be
     * non-null and non-empty, or the mapper throws.
     */
    private short[] chestSeries;
    /**
     * heartRate, bodyAge, score, bmr, fatFree, boneMass and metabolicAge are read as tenths: the
     * mapper divides them by 10.0, so 725 becomes 72.5.
     */
    private int heartRate;
    private int bodyAge;
    private int score;
    /**
     * calf, waist, hip, thigh, neck, chest and abdomen are copied to BsMetrics as whole numbers
     * with no division.
     */
    private short calf;
    private short[] calfSeries;
    private int bmr;
    private int fatFree;
    private short waist;
    private short[] waistSeries;
    private int boneMass;
    private int metabolicAge;
    private short hip;
    private short[] hipSeries;
    private int muscleMass;
    private short thigh;
    private short[] thighSeries;
    private short neck;
    private short[] neckSeries;
    /**
     * visceralFat and protein are read as hundredths, so 1250 becomes 12.5 in BsMetrics.
     */
    private int visceralFat;
    private short forearm;
    /**
     * Read only through getShoulderWidthValue; BsMetricsMapper takes it unscaled for the shoulder
     * and its curve.
     */
    private short shoulderWidth;
    private short abdomen;
    private int protein;
    private short chest;
    /**
     * BsMetricsMapper reads arm, not forearm, to fill BsMetrics.setForearm.
     */
    private short arm;
    private short[] armSeries;
    private int impedance;

    private int leanMass;

    /**
     * Returns the stored array itself, so the mapper reads the same array that was set.
     */
    public short[] getChestSeries() {
        return chestSeries;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public short getCalf() {
        return calf;
    }

    public short[] getCalfSeries() {
        return calfSeries;
    }

    /**
     * Raw tenths; BsMetrics.getBmr returns this value divided by 10.
     */
    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setWaist(short waist) {
        this.waist = waist;
    }

    /**
     * Stores the array by reference with no length check, though the mapper needs at least one
     * entry.
     */
    public void setWaistSeries(short[] waistSeries) {
        this.waistSeries = waistSeries;
    }

    public int getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(int boneMass) {
        this.boneMass = boneMass;
    }

    public void setHip(short hip) {
        this.hip = hip;
    }

    public void setHipSeries(short[] hipSeries) {
        this.hipSeries = hipSeries;
    }

    public int getProtein() {
        return protein;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setThigh(short thigh) {
        this.thigh = thigh;
    }

    public void setThighSeries(short[] thighSeries) {
        this.thighSeries = thighSeries;
    }

    public int getFatFree() {
        return fatFree;
    }

    public void setFatFree(int fatFree) {
        this.fatFree = fatFree;
    }

    public void setNeck(short neck) {
        this.neck = neck;
    }

    public void setNeckSeries(short[] neckSeries) {
        this.neckSeries = neckSeries;
    }

    public int getLeanMass() {
        return leanMass;
    }

    public void setLeanMass(int leanMass) {
        this.leanMass = leanMass;
    }

    public void setForearm(short forearm) {
        this.forearm = forearm;
    }

    public void setArmSeries(short[] armSeries) {
        this.armSeries = armSeries;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    /**
     * The parameter is a short, so widths above 32767 cannot be stored.
     */
    public void setShoulderWidth(short shoulderWidth) {
        this.shoulderWidth = shoulderWidth;
    }

    public void setChestSeries(short[] chestSeries) {
        this.chestSeries = chestSeries;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setAbdomen(short abdomen) {
        this.abdomen = abdomen;
    }

    public void setCalfSeries(short[] calfSeries) {
        this.calfSeries = calfSeries;
    }

    public int getBodyWater() {
        return bodyWater;
    }

    public void setBodyWater(int bodyWater) {
        this.bodyWater = bodyWater;
    }

    public void setArm(short arm) {
        this.arm = arm;
    }

    public short getWaist() {
        return waist;
    }

    public void setMuscleMass(int muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setChest(short chest) {
        this.chest = chest;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setCalf(short calf) {
        this.calf = calf;
    }

    public short[] getWaistSeries() {
        return waistSeries;
    }

    public short getHip() {
        return hip;
    }

    public void setMetabolicAge(int metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
    }

    /**
     * The hip series is scaled by 10, unlike the waist and chest series; {800, 900} becomes {0,
     * 80.0, 90.0, 135.0} in BsMetrics.
     */
    public short[] getHipSeries() {
        return hipSeries;
    }

    public int getMuscleMass() {
        return muscleMass;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public short getThigh() {
        return thigh;
    }

    public short[] getThighSeries() {
        return thighSeries;
    }

    public short getNeck() {
        return neck;
    }

    public short[] getNeckSeries() {
        return neckSeries;
    }

    public short getForearm() {
        return forearm;
    }

    public short getShoulderWidthValue() {
        return shoulderWidth;
    }

    public short getAbdomen() {
        return abdomen;
    }

    public short getArm() {
        return arm;
    }

    public short[] getArmSeries() {
        return armSeries;
    }

    public int getImpedance() {
        return impedance;
    }

    public int getMetabolicAge() {
        return metabolicAge;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    /**
     * Copied unscaled into BsMetrics.setChest and widened to int.
     */
    public short getChest() {
        return chest;
    }
}
