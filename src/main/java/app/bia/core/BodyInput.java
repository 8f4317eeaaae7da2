/*
 * Mutable holder for five int values (age, height, gender, activity level and weight), each 0
 * until its setter runs. BsMetricsMapper.computeMetrics passes an instance to BsBiaNative.a, and
 * nothing here checks units or ranges.
 */
package app.bia.core;

public class BodyInput {
    private int age;
    private int height;
    private int gender;
    private int activityLevel;

    private int weight;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getActivityLevel() {
        return activityLevel;
    }

    public void setActivityLevel(int activityLevel) {
        this.activityLevel = activityLevel;
    }

}
