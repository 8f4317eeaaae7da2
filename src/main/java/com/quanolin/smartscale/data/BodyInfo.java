/*
 * Plain holder for one body measurement record. ScaleDbManager fills it from a testResult row and
 * reads its fields back when a result is saved; toString prints every field with its name for
 * logging.
 */
package com.quanolin.smartscale.data;

/**
 * All measurements are kept as strings. When loaded through ScaleDbManager.cursorToBodyInfo,
 * dateTime holds only the "yyyy-MM-dd" date part.
 */
public class BodyInfo {
    /**
     * Each value is text, so a stored fatContent of 22.5 arrives here as "22.5" and must be parsed
     * before any arithmetic.
     */
    public String fat;
    public String water;
    public String bone;
    public String muscle;
    public String visceralFat;
    public String calorie;
    public String bmi;
    public String weight;
    public String dateTime;

    @Override
    public String toString() {
        return "BodyInfo{" +
                "fat='" + fat + '\'' +
                ", water='" + water + '\'' +
                ", bone='" + bone + '\'' +
                ", muscle='" + muscle + '\'' +
                ", visceralFat='" + visceralFat + '\'' +
                ", calorie='" + calorie + '\'' +
                ", bmi='" + bmi + '\'' +
                ", weight='" + weight + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
