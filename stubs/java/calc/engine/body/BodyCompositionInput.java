/*
 * Stand-in for the input of the outside body-composition engine that BodyMetrics2 (type 1019)
 * calls, which no registry serves: what it is given, as its caller hands it over.
 */
package calc.engine.body;

public class BodyCompositionInput {
    final double weight;
    final double height;
    final int impedance;
    final int age;
    /** 1 male, 0 female. */
    final int sex;

    public BodyCompositionInput(double weight, double height, int impedance, int age, int sex) {
        this.weight = weight;
        this.height = height;
        this.impedance = impedance;
        this.age = age;
        this.sex = sex;
    }
}
