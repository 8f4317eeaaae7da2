/*
 * Holds a parsed reply: a status code, a message and a BodyReport of readings, each bound by
 * @SerializedName to a JSON key so Gson can fill the fields by reflection. BodyReport keeps single
 * readings as float, int or double, keeps reference bands either as List<Float> or as a ValueRange
 * pair, and keeps the measuring device in DeviceInfo. Nothing here validates or computes: every
 * getter returns the stored field as it is, and every setter overwrites it. Eight per-limb ratios
 * start at UNSET_VALUE, so a reading the reply left out can be told apart from a real zero.
 */
package com.quanolin.smartscale.ble;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level reply object. Gson matches JSON keys to fields by the annotation strings, so neither
 * the key order in the reply nor the declaration order here matters.
 */
public class ApiResponse {

    /**
     * Sentinel for the eight limb ratios. Float fields otherwise default to 0, so a missing key
     * and a real reading of 0 would look alike. The constant is private, so code outside this
     * class can only compare against the literal -10000.
     */
    private static final int UNSET_VALUE = -10000;
    /**
     * Stored as sent. Nothing in this class checks it, so acting on the code before reading
     * details is left to the caller.
     */
    @SerializedName("code")
    private int code;
    /**
     * The Java name differs from the JSON key "msg". Only the annotation string ties them, so the
     * field may be renamed but the string must stay.
     */
    @SerializedName("msg")
    private String message;
    /**
     * Stays null when the reply has no "details" key or sends JSON null, so getDetails() can
     * return null.
     */
    @SerializedName("details")
    private BodyReport details;

    public int getCode() {
        return code;
    }

    /**
     * Returns the same BodyReport object held here, so changes made through it alter this reply.
     */
    public BodyReport getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Gson writes the fields directly by reflection and does not call these setters, so logic
     * added to any setter would not run during parsing.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDetails(BodyReport details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Flat holder for one measurement. It relies on its implicit no-argument constructor, which
     * makes Gson run the field initializers. Without such a constructor, Gson allocates the object
     * without them and the limb ratios would start at 0 instead of -10000.
     */
    public static class BodyReport {

        /**
         * Float readings accept any JSON number, so an integer value such as 21 is read as 21.0. A
         * missing key leaves 0, which cannot be told apart from a real 0.
         */
        @SerializedName("bmi")
        private float bmi;
        @SerializedName("ratioOfFat")
        private float ratioOfFat;
        @SerializedName("weightOfBone")
        private float weightOfBone;
        @SerializedName("ratioOfMuscle")
        private float ratioOfMuscle;
        @SerializedName("weightOfFat")
        private float weightOfFat;
        @SerializedName("ratioOfProtein")
        private float ratioOfProtein;
        @SerializedName("ratioOfSkeletalMuscle")
        private float ratioOfSkeletalMuscle;
        @SerializedName("weightOfMuscle")
        private float weightOfMuscle;
        @SerializedName("weightOfProtein")
        private float weightOfProtein;
        @SerializedName("weightOfSkeletalMuscle")
        private float weightOfSkeletalMuscle;
        @SerializedName("weightOfWater")
        private float weightOfWater;
        @SerializedName("score")
        private float score;
        /**
         * Read as int, like bmr, stateOfNutrition, bodyShape and levelOfVisceralFat. A JSON number
         * with a fraction, such as 35.5, makes Gson fail the whole parse instead of rounding.
         */
        @SerializedName("ageOfBody")
        private int ageOfBody;
        @SerializedName("bmr")
        private int bmr;
        @SerializedName("stateOfNutrition")
        private int stateOfNutrition;
        @SerializedName("bodyShape")
        private int bodyShape;
        @SerializedName("levelOfVisceralFat")
        private int levelOfVisceralFat;
        /**
         * Unlike the other bands, which are List<Float>, this one must arrive as an object with
         * "min" and "max" keys. A JSON array here makes Gson fail the parse, and the field is null
         * when absent.
         */
        @SerializedName("rateOfBurnFat")
        private ValueRange rateOfBurnFat;
        /**
         * Each limb ratio starts at UNSET_VALUE. A key with a number overwrites it, even with 0. A
         * missing key or a JSON null leaves -10000, because Gson does not write null into a
         * primitive field.
         */
        @SerializedName("leftArmRatioOfFat")
        private float leftArmRatioOfFat = UNSET_VALUE;
        @SerializedName("leftArmRatioOfMuscle")
        private float leftArmRatioOfMuscle = UNSET_VALUE;
        @SerializedName("rightArmRatioOfFat")
        private float rightArmRatioOfFat = UNSET_VALUE;
        @SerializedName("rightArmRatioOfMuscle")
        private float rightArmRatioOfMuscle = UNSET_VALUE;
        @SerializedName("leftLegRatioOfFat")
        private float leftLegRatioOfFat = UNSET_VALUE;
        @SerializedName("leftLegRatioOfMuscle")
        private float leftLegRatioOfMuscle = UNSET_VALUE;
        @SerializedName("rightLegRatioOfFat")
        private float rightLegRatioOfFat = UNSET_VALUE;
        @SerializedName("rightLegRatioOfMuscle")
        private float rightLegRatioOfMuscle = UNSET_VALUE;
        @SerializedName("obesityLevel")
        private float obesityLevel;
        @SerializedName("fatToControl")
        private float fatToControl;
        @SerializedName("muscleToControl")
        private float muscleToControl;
        @SerializedName("weightToControl")
        private float weightToControl;
        /**
         * Null, not empty, when the key is missing.
         */
        @SerializedName("sn")
        private String sn;
        /**
         * The only double reading. Its getter and setter also use double, so it keeps more
         * precision than the float readings.
         */
        @SerializedName("weight")
        private double weight;
        @SerializedName("ratioOfWater")
        private float ratioOfWater;
        @SerializedName("ratioOfSubcutaneousFat")
        private float ratioOfSubcutaneousFat;
        /**
         * Describes the device behind this reading; null when the reply omits it.
         */
        @SerializedName("deviceInfo")
        private DeviceInfo deviceInfo;
        @SerializedName("type")
        private int type;
        /**
         * desirableWeight, fatFreeBodyWeight and idealWeight come from three separate keys.
         * Nothing here derives one from another or from weight.
         */
        @SerializedName("desirableWeight")
        private float desirableWeight;
        @SerializedName("fatFreeBodyWeight")
        private float fatFreeBodyWeight;
        @SerializedName("idealWeight")
        private float idealWeight;

        public float getRatioOfSkeletalMuscle() {
            return ratioOfSkeletalMuscle;
        }

        /**
         * Setting a weight field does not update related ratios; for example, changing
         * weightOfWater leaves ratioOfWater as it was.
         */
        public void setWeightOfWater(float v) {
            this.weightOfWater = v;
        }

        public float getRatioOfSubcutaneousFat() {
            return ratioOfSubcutaneousFat;
        }

        /**
         * Returns the report's own list, not a copy, so edits by the caller change this report. It
         * is null when the key was missing.
         */
        public List<Float> getRatioOfSubcutaneousFatRange() {
            return ratioOfSubcutaneousFatRange;
        }

        public float getRatioOfWater() {
            return ratioOfWater;
        }

        public List<Float> getRatioOfWaterRange() {
            return ratioOfWaterRange;
        }

        /**
         * Yields -10000 when the reply had no value for this limb, so test for it before display
         * or arithmetic. The same holds for the other seven limb getters.
         */
        public float getRightArmRatioOfFat() {
            return rightArmRatioOfFat;
        }

        public float getRightArmRatioOfMuscle() {
            return rightArmRatioOfMuscle;
        }

        public float getRightLegRatioOfFat() {
            return rightLegRatioOfFat;
        }

        public float getRightLegRatioOfMuscle() {
            return rightLegRatioOfMuscle;
        }

        public float getScore() {
            return score;
        }

        public String getSn() {
            return sn;
        }

        public int getStateOfNutrition() {
            return stateOfNutrition;
        }

        public int getType() {
            return type;
        }

        public double getWeight() {
            return weight;
        }

        public float getWeightOfBone() {
            return weightOfBone;
        }

        public List<Float> getWeightOfBoneRange() {
            return weightOfBoneRange;
        }

        public float getWeightOfFat() {
            return weightOfFat;
        }

        public List<Float> getWeightOfFatRange() {
            return weightOfFatRange;
        }

        public float getWeightOfMuscle() {
            return weightOfMuscle;
        }

        public List<Float> getWeightOfMuscleRange() {
            return weightOfMuscleRange;
        }

        public float getWeightOfProtein() {
            return weightOfProtein;
        }

        public float getWeightOfSkeletalMuscle() {
            return weightOfSkeletalMuscle;
        }

        public float getWeightOfWater() {
            return weightOfWater;
        }

        public List<Float> getWeightOfWaterRange() {
            return weightOfWaterRange;
        }

        public List<Float> getWeightRange() {
            return weightRange;
        }

        /**
         * Keeps the given reference, so later changes to that DeviceInfo show through this report.
         */
        public void setDeviceInfo(DeviceInfo v) {
            this.deviceInfo = v;
        }

        public float getWeightToControl() {
            return weightToControl;
        }

        public int getAgeOfBody() {
            return ageOfBody;
        }

        public float getBmi() {
            return bmi;
        }

        /**
         * Stores the caller's list itself, and checks neither its length nor the order of its
         * values.
         */
        public void setBmrRange(List<Float> v) {
            this.bmrRange = v;
        }

        public void setDesirableWeight(float v) {
            this.desirableWeight = v;
        }

        public void setBmr(int v) {
            this.bmr = v;
        }

        public List<Float> getBmiRange() {
            return bmiRange;
        }

        public void setLevelOfVisceralFatRange(List<Float> v) {
            this.levelOfVisceralFatRange = v;
        }

        public void setFatFreeBodyWeight(float v) {
            this.fatFreeBodyWeight = v;
        }

        public void setBodyShape(int v) {
            this.bodyShape = v;
        }

        public int getBmr() {
            return bmr;
        }

        public void setRatioOfFatRange(List<Float> v) {
            this.ratioOfFatRange = v;
        }

        public void setFatToControl(float v) {
            this.fatToControl = v;
        }

        public void setLevelOfVisceralFat(int v) {
            this.levelOfVisceralFat = v;
        }

        public List<Float> getBmrRange() {
            return bmrRange;
        }

        public void setRatioOfMuscleRange(List<Float> v) {
            this.ratioOfMuscleRange = v;
        }

        public void setIdealWeight(float v) {
            this.idealWeight = v;
        }

        public void setStateOfNutrition(int v) {
            this.stateOfNutrition = v;
        }

        public int getBodyShape() {
            return bodyShape;
        }

        public void setRatioOfProteinRange(List<Float> v) {
            this.ratioOfProteinRange = v;
        }

        /**
         * Passing -10000 marks this limb as absent again, the same state as a field the reply
         * never filled.
         */
        public void setLeftArmRatioOfFat(float v) {
            this.leftArmRatioOfFat = v;
        }

        public void setType(int v) {
            this.type = v;
        }

        public float getDesirableWeight() {
            return desirableWeight;
        }

        public void setRatioOfSkeletalMuscleRange(List<Float> v) {
            this.ratioOfSkeletalMuscleRange = v;
        }

        public void setLeftArmRatioOfMuscle(float v) {
            this.leftArmRatioOfMuscle = v;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public void setRatioOfSubcutaneousFatRange(List<Float> v) {
            this.ratioOfSubcutaneousFatRange = v;
        }

        public void setLeftLegRatioOfFat(float v) {
            this.leftLegRatioOfFat = v;
        }

        public float getFatFreeBodyWeight() {
            return fatFreeBodyWeight;
        }

        public void setRatioOfWaterRange(List<Float> v) {
            this.ratioOfWaterRange = v;
        }

        public void setLeftLegRatioOfMuscle(float v) {
            this.leftLegRatioOfMuscle = v;
        }

        public float getFatToControl() {
            return fatToControl;
        }

        public void setWeightOfBoneRange(List<Float> v) {
            this.weightOfBoneRange = v;
        }

        public void setMuscleToControl(float v) {
            this.muscleToControl = v;
        }

        public float getIdealWeight() {
            return idealWeight;
        }

        public void setWeightOfFatRange(List<Float> v) {
            this.weightOfFatRange = v;
        }

        public void setObesityLevel(float v) {
            this.obesityLevel = v;
        }

        public float getLeftArmRatioOfFat() {
            return leftArmRatioOfFat;
        }

        public void setWeightOfMuscleRange(List<Float> v) {
            this.weightOfMuscleRange = v;
        }

        public void setRatioOfFat(float v) {
            this.ratioOfFat = v;
        }

        public float getLeftArmRatioOfMuscle() {
            return leftArmRatioOfMuscle;
        }

        public void setWeightOfWaterRange(List<Float> v) {
            this.weightOfWaterRange = v;
        }

        public void setRatioOfMuscle(float v) {
            this.ratioOfMuscle = v;
        }

        public float getLeftLegRatioOfFat() {
            return leftLegRatioOfFat;
        }

        public void setWeightRange(List<Float> v) {
            this.weightRange = v;
        }

        public void setRatioOfProtein(float v) {
            this.ratioOfProtein = v;
        }

        public float getLeftLegRatioOfMuscle() {
            return leftLegRatioOfMuscle;
        }

        public void setRatioOfSkeletalMuscle(float v) {
            this.ratioOfSkeletalMuscle = v;
        }

        public int getLevelOfVisceralFat() {
            return levelOfVisceralFat;
        }

        public void setRatioOfSubcutaneousFat(float v) {
            this.ratioOfSubcutaneousFat = v;
        }

        public List<Float> getLevelOfVisceralFatRange() {
            return levelOfVisceralFatRange;
        }

        public void setRatioOfWater(float v) {
            this.ratioOfWater = v;
        }

        public void setRightArmRatioOfFat(float v) {
            this.rightArmRatioOfFat = v;
        }

        public float getMuscleToControl() {
            return muscleToControl;
        }

        public void setRightArmRatioOfMuscle(float v) {
            this.rightArmRatioOfMuscle = v;
        }

        public float getObesityLevel() {
            return obesityLevel;
        }

        /**
         * May be null. min and max come as sent, with no check that min does not exceed max.
         */
        public ValueRange getRateOfBurnFat() {
            return rateOfBurnFat;
        }

        public void setRightLegRatioOfFat(float v) {
            this.rightLegRatioOfFat = v;
        }

        public float getRatioOfFat() {
            return ratioOfFat;
        }

        public void setRightLegRatioOfMuscle(float v) {
            this.rightLegRatioOfMuscle = v;
        }

        public List<Float> getRatioOfFatRange() {
            return ratioOfFatRange;
        }

        public void setScore(float v) {
            this.score = v;
        }

        public float getRatioOfMuscle() {
            return ratioOfMuscle;
        }

        public void setWeightOfBone(float v) {
            this.weightOfBone = v;
        }

        public List<Float> getRatioOfMuscleRange() {
            return ratioOfMuscleRange;
        }

        public void setWeightOfFat(float v) {
            this.weightOfFat = v;
        }

        public float getRatioOfProtein() {
            return ratioOfProtein;
        }

        public void setWeightOfMuscle(float v) {
            this.weightOfMuscle = v;
        }

        public List<Float> getRatioOfProteinRange() {
            return ratioOfProteinRange;
        }

        public void setWeightOfProtein(float v) {
            this.weightOfProtein = v;
        }

        public void setWeightOfSkeletalMuscle(float v) {
            this.weightOfSkeletalMuscle = v;
        }

        public List<Float> getRatioOfSkeletalMuscleRange() {
            return ratioOfSkeletalMuscleRange;
        }

        public void setWeightToControl(float v) {
            this.weightToControl = v;
        }

        public void setAgeOfBody(int v) {
            this.ageOfBody = v;
        }

        public void setBmiRange(List<Float> v) {
            this.bmiRange = v;
        }

        public void setRateOfBurnFat(ValueRange rateOfBurnFat) {
            this.rateOfBurnFat = rateOfBurnFat;
        }

        public void setSn(String v) {
            this.sn = v;
        }

        public void setWeight(double v) {
            this.weight = v;
        }

        public void setBmi(float v) {
            this.bmi = v;
        }

        /**
         * The band lists are declared after the accessors, and this placement does not affect
         * Gson. Each list keeps the numbers of its JSON array in order, with no length enforced
         * here.
         */
        @SerializedName("ratioOfSubcutaneousFatRange")
        private List<Float> ratioOfSubcutaneousFatRange;
        @SerializedName("ratioOfWaterRange")
        private List<Float> ratioOfWaterRange;
        @SerializedName("ratioOfProteinRange")
        private List<Float> ratioOfProteinRange;
        @SerializedName("ratioOfSkeletalMuscleRange")
        private List<Float> ratioOfSkeletalMuscleRange;
        @SerializedName("ratioOfMuscleRange")
        private List<Float> ratioOfMuscleRange;
        @SerializedName("ratioOfFatRange")
        private List<Float> ratioOfFatRange;
        @SerializedName("levelOfVisceralFatRange")
        private List<Float> levelOfVisceralFatRange;
        @SerializedName("bmiRange")
        private List<Float> bmiRange;
        @SerializedName("bmrRange")
        private List<Float> bmrRange;
        @SerializedName("weightOfBoneRange")
        private List<Float> weightOfBoneRange;
        @SerializedName("weightOfMuscleRange")
        private List<Float> weightOfMuscleRange;
        @SerializedName("weightOfFatRange")
        private List<Float> weightOfFatRange;
        @SerializedName("weightOfWaterRange")
        private List<Float> weightOfWaterRange;
        @SerializedName("weightRange")
        private List<Float> weightRange;

        /**
         * Device details for the reading. The int fields are stored exactly as sent, with no
         * mapping to named values in this class.
         */
        public static class DeviceInfo {
            @SerializedName("deviceMac")
            private String deviceMac;
            @SerializedName("deviceType")
            private int deviceType;
            @SerializedName("dataScale")
            private int dataScale;
            @SerializedName("deviceSubType")
            private int deviceSubType;
            /**
             * The field and the JSON key share this spelling. Renaming the field is harmless, but
             * the annotation string must keep matching the reply.
             */
            @SerializedName("deviceVender")
            private int deviceVender;

            public int getDataScale() {
                return dataScale;
            }

            public void setDeviceSubType(int v) {
                this.deviceSubType = v;
            }

            public void setDeviceType(int v) {
                this.deviceType = v;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public int getDeviceVender() {
                return deviceVender;
            }

            public void setDataScale(int v) {
                this.dataScale = v;
            }

            public String getDeviceMac() {
                return deviceMac;
            }

            public int getDeviceSubType() {
                return deviceSubType;
            }

            public void setDeviceVender(int v) {
                this.deviceVender = v;
            }

            public void setDeviceMac(String v) {
                this.deviceMac = v;
            }
        }


        /**
         * Two bounds read from the keys "min" and "max". Either one missing reads as 0, so an
         * empty object yields the range 0 to 0.
         */
        public static class ValueRange {
            @SerializedName("max")
            private float max;
            @SerializedName("min")
            private float min;

            public float getMax() {
                return max;
            }

            public float getMin() {
                return min;
            }

            /**
             * No check against min, so max can be set below it.
             */
            public void setMax(float v) {
                this.max = v;
            }

            public void setMin(float v) {
                this.min = v;
            }
        }
    }
}
