package com.quanolin.smartscale.data;

/**
 * All measurements are kept as strings. When loaded through ScaleDbManager.cursorToBodyInfo,
 * mDateTime holds only the "yyyy-MM-dd" date part.
 */
public class BodyInfo {
    public String mFat;
    public String mWater;
    public String mBone;
    public String mMuscle;
    public String mVisceralFat;
    public String mCalorie;
    public String mBmi;
    public String mWeight;
    public String mDateTime;

    @Override
    public String toString() {
        return "BodyInfo{" +
                "mFat='" + mFat + '\'' +
                ", mWater='" + mWater + '\'' +
                ", mBone='" + mBone + '\'' +
                ", mMuscle='" + mMuscle + '\'' +
                ", mVisceralFat='" + mVisceralFat + '\'' +
                ", mCalorie='" + mCalorie + '\'' +
                ", mBmi='" + mBmi + '\'' +
                ", mWeight='" + mWeight + '\'' +
                ", mDateTime='" + mDateTime + '\'' +
                '}';
    }
}
