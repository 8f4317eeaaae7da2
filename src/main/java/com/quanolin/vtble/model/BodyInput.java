/*
 * Holds one reading of a person (type code, height, age, weight and impedance) for the
 * body-composition calculators; every field is set once in the constructor and only read
 * afterwards, so an instance can be passed around without changing.
 */
package com.quanolin.vtble.model;

/**
 * A person and a reading, as the body-composition calculators take them. The type code carries
 * the gender (even codes male, odd female; 4 and 5 are infants), so getGender returns it too.
 * Height is in cm, age in years (infants have fractions of a year), weight in kg.
 */
public class BodyInput {
    /**
     * The value is 0 for male and 1 for female, the same parity the type code uses for gender.
     */
    public enum Gender {
        MALE(0),
        FEMALE(1);

        public final int value;

        Gender(int value) {
            this.value = value;
        }
    }

    private final int type;
    private final double height;
    private final double age;
    private final double weight;
    private final double impedance;

    public BodyInput(int type, double height, double age, double weight, double impedance) {
        this.type = type;
        this.height = height;
        this.age = age;
        this.weight = weight;
        this.impedance = impedance;
    }

    public int getType() {
        return type;
    }

    public int getGender() {
        return type;
    }

    public double getHeight() {
        return height;
    }

    public double getAge() {
        return age;
    }

    public double getWeight() {
        return weight;
    }

    public double getImpedance() {
        return impedance;
    }

    /**
     * True when height, age or weight is not above 0.
     */
    public boolean isInvalid() {
        // Impedance is not checked here, so a reading with impedance 0 still counts as valid.
        return height <= 0 || age <= 0 || weight <= 0;
    }
}
