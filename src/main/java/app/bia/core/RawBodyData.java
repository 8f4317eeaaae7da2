/*
 * Mutable input record that TjMetricsMapper.computeMetrics passes to TjBiaNative.a. Age and the
 * two lengths are shorts, height and weight are ints, and gender and activity level are bytes,
 * each 0 until set. The setters take these narrow types, so int values need an explicit cast, and
 * an out-of-range cast wraps silently; for example, (byte) 200 becomes -56. Nothing here checks
 * ranges.
 */
package app.bia.core;

public class RawBodyData {
    private short age;
    private int height;
    private int weight;
    private byte gender;
    private byte activityLevel;
    private short legLength;
    private short armLength;

    public short getAge() {
        return age;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAge(short age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setActivityLevel(byte activityLevel) {
        this.activityLevel = activityLevel;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setArmLength(short armLength) {
        this.armLength = armLength;
    }

    public short getArmLength() {
        return armLength;
    }

    public void setLegLength(short legLength) {
        this.legLength = legLength;
    }

    public int getWeight() {
        return weight;
    }

    public byte getGender() {
        return gender;
    }

    public byte getActivityLevel() {
        return activityLevel;
    }

    public short getLegLength() {
        return legLength;
    }
}
