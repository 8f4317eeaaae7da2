/*
 * Integer record that TjMetricsMapper.computeMetrics receives from TjBiaNative.a and turns into
 * TjMetrics. It holds byte scores and codes, short rates stored as hundredths, one int counter and
 * eleven short arrays that become curves. Each field is private, reached through plain accessors,
 * and keeps its default (0 or null) until set. The scale of every value is decided only in
 * TjMetricsMapper, which divides most rates and curves by 100, so a change of unit here has to be
 * matched there.
 */
package app.bia.core;

public class TjBiaResult {

    /**
     * These six bytes reach TjMetrics as int with no scaling. A byte spans -128 to 127 and keeps
     * its sign when widened, so a stored -1 is read as -1, not 255.
     */
    private byte waterIntake;
    private byte sodiumIntake;
    private byte fiberIntake;
    private byte vitaminScore;
    private byte gradeClass;
    private byte ageGroup;

    /**
     * TjMetricsMapper.scaleCurve divides each point of the water, fat, bone, protein, bmr, ecw,
     * icw, visceral and skeletal curves by 100, and only converts ageCurve to double. Any array
     * the mapper reads must be non-null, or scaleCurve throws NullPointerException; an empty array
     * is accepted and gives an empty curve.
     */
    private short[] waterCurve;
    private short[] muscleCurve;
    private short[] fatCurve;
    private short[] boneCurve;
    private short[] proteinCurve;
    private short[] bmrCurve;
    private short[] ecwCurve;
    private short[] icwCurve;
    private short[] visceralCurve;
    private short[] skeletalCurve;
    private short[] ageCurve;

    /**
     * Single-byte code that TjMetrics.setBodyType widens to int with no range check.
     */
    private byte bodyType;

    private int scanNumber;

    /**
     * Rates are stored as hundredths: the mapper divides each by 100.0, so a bodyFatRate of 2235
     * becomes 22.35. Because these are shorts, no rate can exceed 327.67 after division.
     */
    private short bodyFatRate;
    private short muscleRate;
    private short waterRate;
    private short proteinRate;
    private short boneRate;
    private short fatFreeRate;
    private short metabolicRate;
    private short leanRate;
    /**
     * visceralLevel and idealWeight use the same hundredths, so an idealWeight of 6550 maps to
     * 65.5.
     */
    private short visceralLevel;
    private short idealWeight;
    /**
     * Unlike the surrounding rates, bmr is passed to TjMetrics unscaled, so 1450 stays 1450.0.
     */
    private short bmr;
    private short ecwRate;
    private short icwRate;
    private short skeletalMuscleRate;
    private short bodyShapeRate;
    private short obesityRate;

    /**
     * physiqueType and dietScore become doubles in TjMetrics, and the other lifestyle bytes become
     * ints. None is scaled, and each keeps its sign when widened.
     */
    private byte physiqueType;
    private byte dietScore;
    private byte sleepHours;
    private byte exerciseLevel;
    private byte sleepQuality;
    private byte stressLevel;
    private byte smokingStatus;
    private byte drinkingLevel;

    public byte getBodyType() {
        return bodyType;
    }

    public short getBodyShapeRate() {
        return bodyShapeRate;
    }

    public short getWaterRate() {
        return waterRate;
    }

    public short getObesityRate() {
        return obesityRate;
    }

    public byte getPhysiqueType() {
        return physiqueType;
    }

    public short getIdealWeight() {
        return idealWeight;
    }

    public byte getDietScore() {
        return dietScore;
    }

    public short getFatFreeRate() {
        return fatFreeRate;
    }

    public short getMetabolicRate() {
        return metabolicRate;
    }

    public byte getWaterIntake() {
        return waterIntake;
    }

    /**
     * Returns the stored array itself, not a copy, so the mapper reads the same array that was
     * set.
     */
    public short[] getEcwCurve() {
        return ecwCurve;
    }

    public byte getSodiumIntake() {
        return sodiumIntake;
    }

    public short[] getIcwCurve() {
        return icwCurve;
    }

    public short getVisceralLevel() {
        return visceralLevel;
    }

    public byte getVitaminScore() {
        return vitaminScore;
    }


    public short[] getSkeletalCurve() {
        return skeletalCurve;
    }

    public short getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public short getMuscleRate() {
        return muscleRate;
    }

    public void setStressLevel(byte stressLevel) {
        this.stressLevel = stressLevel;
    }

    public void setScanNumber(int scanNumber) {
        this.scanNumber = scanNumber;
    }

    public void setMuscleRate(short muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setBoneCurve(short[] boneCurve) {
        this.boneCurve = boneCurve;
    }

    public int getScanNumber() {
        return scanNumber;
    }

    public void setSleepHours(byte sleepHours) {
        this.sleepHours = sleepHours;
    }

    public void setBoneRate(short boneRate) {
        this.boneRate = boneRate;
    }

    public void setWaterCurve(short[] waterCurve) {
        this.waterCurve = waterCurve;
    }
    public short getBoneRate() {
        return boneRate;
    }

    public void setDrinkingLevel(byte drinkingLevel) {
        this.drinkingLevel = drinkingLevel;
    }

    public void setBodyFatRate(short bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public void setBmrCurve(short[] bmrCurve) {
        this.bmrCurve = bmrCurve;
    }

    /**
     * Raw hundredths value; TjMetrics.getBodyFatRate returns the divided one.
     */
    public short getBodyFatRate() {
        return bodyFatRate;
    }

    public void setSleepQuality(byte sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    /**
     * The parameter is a short, so values above 32767 cannot be stored; the mapper reads this back
     * through getBmr.
     */
    public void setBmr(short bmr) {
        this.bmr = bmr;
    }

    public void setFatCurve(short[] fatCurve) {
        this.fatCurve = fatCurve;
    }


    public short getBmr() {
        return bmr;
    }



    public void setGradeClass(byte gradeClass) {
        this.gradeClass = gradeClass;
    }

    public void setIcwRate(short icwRate) {
        this.icwRate = icwRate;
    }

    public void setAgeCurve(short[] ageCurve) {
        this.ageCurve = ageCurve;
    }

    public short getIcwRate() {
        return icwRate;
    }

    public void setExerciseLevel(byte exerciseLevel) {
        this.exerciseLevel = exerciseLevel;
    }

    public void setEcwRate(short ecwRate) {
        this.ecwRate = ecwRate;
    }

    public void setMuscleCurve(short[] muscleCurve) {
        this.muscleCurve = muscleCurve;
    }

    public short getEcwRate() {
        return ecwRate;
    }

    public void setAgeGroup(byte ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setLeanRate(short leanRate) {
        this.leanRate = leanRate;
    }
    public void setVisceralCurve(short[] visceralCurve) {
        this.visceralCurve = visceralCurve;
    }

    public short getLeanRate() {
        return leanRate;
    }

    public void setFiberIntake(byte fiberIntake) {
        this.fiberIntake = fiberIntake;
    }

    public void setProteinRate(short proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setProteinCurve(short[] proteinCurve) {
        this.proteinCurve = proteinCurve;
    }

    public short getProteinRate() {
        return proteinRate;
    }

    public void setSmokingStatus(byte smokingStatus) {
        this.smokingStatus = smokingStatus;
    }
    public void setBodyShapeRate(short bodyShapeRate) {
        this.bodyShapeRate = bodyShapeRate;
    }

    /**
     * Keeps the caller's array by reference, so later edits to that array change what getEcwCurve
     * returns.
     */
    public void setEcwCurve(short[] ecwCurve) {
        this.ecwCurve = ecwCurve;
    }


    public byte getStressLevel() {
        return stressLevel;
    }
    public void setBodyType(byte bodyType) {
        this.bodyType = bodyType;
    }

    public void setWaterRate(short waterRate) {
        this.waterRate = waterRate;
    }


    public void setIcwCurve(short[] icwCurve) {
        this.icwCurve = icwCurve;
    }

    public void setPhysiqueType(byte physiqueType) {
        this.physiqueType = physiqueType;
    }
    public void setObesityRate(short obesityRate) {
        this.obesityRate = obesityRate;
    }

    public void setSkeletalCurve(short[] skeletalCurve) {
        this.skeletalCurve = skeletalCurve;
    }

    public short[] getBoneCurve() {
        return boneCurve;
    }

    public byte getSleepHours() {
        return sleepHours;
    }
    public void setDietScore(byte dietScore) {
        this.dietScore = dietScore;
    }

    public void setIdealWeight(short idealWeight) {
        this.idealWeight = idealWeight;
    }
    public void setWaterIntake(byte waterIntake) {
        this.waterIntake = waterIntake;
    }

    public void setFatFreeRate(short fatFreeRate) {
        this.fatFreeRate = fatFreeRate;
    }

    /**
     * The mapper reads this curve before the others. A null here throws NullPointerException and
     * fails the whole computeMetrics call, so no partial TjMetrics is returned.
     */
    public short[] getWaterCurve() {
        return waterCurve;
    }

    public byte getDrinkingLevel() {
        return drinkingLevel;
    }

    public void setSodiumIntake(byte sodiumIntake) {
        this.sodiumIntake = sodiumIntake;
    }

    public void setMetabolicRate(short metabolicRate) {
        this.metabolicRate = metabolicRate;
    }

    public void setVitaminScore(byte vitaminScore) {
        this.vitaminScore = vitaminScore;
    }

    public void setVisceralLevel(short visceralLevel) {
        this.visceralLevel = visceralLevel;
    }

    public short[] getBmrCurve() {
        return bmrCurve;
    }
    public byte getSleepQuality() {
        return sleepQuality;
    }

    public void setSkeletalMuscleRate(short skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public short[] getFatCurve() {
        return fatCurve;
    }

    public byte getGradeClass() {
        return gradeClass;
    }

    /**
     * The mapper divides these points by 10^0 = 1, so they only change type: 42 becomes 42.0.
     */
    public short[] getAgeCurve() {
        return ageCurve;
    }

    public byte getExerciseLevel() {
        return exerciseLevel;
    }

    public short[] getMuscleCurve() {
        return muscleCurve;
    }

    public byte getAgeGroup() {
        return ageGroup;
    }
    public byte getFiberIntake() {
        return fiberIntake;
    }

    public short[] getVisceralCurve() {
        return visceralCurve;
    }

    public byte getSmokingStatus() {
        return smokingStatus;
    }
    /**
     * Returns the stored reference or null. The mapper divides each point by 100, so 1650 becomes
     * 16.5.
     */
    public short[] getProteinCurve() {
        return proteinCurve;
    }

}
