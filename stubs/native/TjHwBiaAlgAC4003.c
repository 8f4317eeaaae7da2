/*
 * Stand-in for libTjHwBiaAlgAC4003.so, the outside BIA library behind app.bia.core.TjBiaNative,
 * which can't be had. It builds the TjBiaResult with its setters from the RawBodyData's age,
 * height (cm), weight (kg), gender (1 male) and activity level: rates in hundredths of a percent
 * from textbook formulas, each curve the value over the ten years from the user's age. What the
 * input doesn't tell (sleep, smoking, intake ...) stays unset.
 */
#include <jni.h>

static jclass type;
static jobject out;

static void set(JNIEnv *env, const char *name, const char *sig, jint value) {
    jmethodID method = (*env)->GetMethodID(env, type, name, sig);
    if (sig[1] == 'S') (*env)->CallVoidMethod(env, out, method, (jshort) value);
    else if (sig[1] == 'B') (*env)->CallVoidMethod(env, out, method, (jbyte) value);
    else (*env)->CallVoidMethod(env, out, method, value);
}

static double fatRate(double age, double bmi, int male) {
    return 1.2 * bmi + 0.23 * age - 10.8 * male - 5.4; /* Deurenberg */
}

/* a rate over ages age..age+9, in hundredths */
static void curve(JNIEnv *env, const char *name, double age, double bmi, int male, double share) {
    jshort values[10];
    for (int i = 0; i < 10; i++) {
        double fat = fatRate(age + i, bmi, male);
        values[i] = (jshort) ((share < 0 ? fat * -share : (100 - fat) * share) * 100);
    }
    jshortArray array = (*env)->NewShortArray(env, 10);
    (*env)->SetShortArrayRegion(env, array, 0, 10, values);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, type, name, "([S)V"), array);
}

JNIEXPORT jobject JNICALL Java_app_bia_core_TjBiaNative_a(JNIEnv *env, jclass cls, jobject in) {
    jclass inType = (*env)->GetObjectClass(env, in);
    double age = (*env)->CallShortMethod(env, in, (*env)->GetMethodID(env, inType, "getAge", "()S"));
    double height = (*env)->CallIntMethod(env, in, (*env)->GetMethodID(env, inType, "getHeight", "()I"));
    double weight = (*env)->CallIntMethod(env, in, (*env)->GetMethodID(env, inType, "getWeight", "()I"));
    int male = (*env)->CallByteMethod(env, in, (*env)->GetMethodID(env, inType, "getGender", "()B")) == 1;
    int activity = (*env)->CallByteMethod(env, in, (*env)->GetMethodID(env, inType, "getActivityLevel", "()B"));
    type = (*env)->FindClass(env, "app/bia/core/TjBiaResult");
    out = (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "()V"));
    double bmi = weight / (height * height / 10000);
    double fat = fatRate(age, bmi, male), lean = 100 - fat, ideal = 22 * height * height / 10000;
    double bmr = male ? 88.36 + 13.4 * weight + 4.8 * height - 5.7 * age
                      : 447.6 + 9.2 * weight + 3.1 * height - 4.3 * age; /* Harris-Benedict */
    set(env, "setBodyFatRate", "(S)V", (jint) (fat * 100));
    set(env, "setFatFreeRate", "(S)V", (jint) (lean * 100));
    set(env, "setLeanRate", "(S)V", (jint) (lean * 100));
    set(env, "setWaterRate", "(S)V", (jint) (lean * 0.73 * 100));
    set(env, "setMuscleRate", "(S)V", (jint) (lean * 0.92 * 100));
    set(env, "setSkeletalMuscleRate", "(S)V", (jint) (lean * 0.52 * 100));
    set(env, "setProteinRate", "(S)V", (jint) (lean * 0.195 * 100));
    set(env, "setBoneRate", "(S)V", (jint) (lean * 0.05 * 100));
    set(env, "setMetabolicRate", "(S)V", (jint) (bmr / weight * 100));
    set(env, "setVisceralLevel", "(S)V", (jint) ((fat / 3 + age / 20) * 100));
    set(env, "setIdealWeight", "(S)V", (jint) (ideal * 100));
    set(env, "setBodyShapeRate", "(S)V", (jint) (bmi / 22 * 10000));
    set(env, "setObesityRate", "(S)V", (jint) ((weight - ideal) / ideal * 10000));
    set(env, "setBmr", "(S)V", (jint) bmr);
    set(env, "setBodyType", "(B)V", bmi < 18.5 ? 1 : bmi < 25 ? 2 : bmi < 30 ? 3 : 4);
    set(env, "setPhysiqueType", "(B)V", (fat > (male ? 20 : 30)) * 3 + (activity > 2 ? 2 : activity));
    set(env, "setGradeClass", "(B)V", fat < (male ? 10 : 20) ? 1 : fat < (male ? 20 : 30) ? 2 : 3);
    set(env, "setExerciseLevel", "(B)V", activity);
    set(env, "setAgeGroup", "(B)V", (jint) (age / 10));
    curve(env, "setWaterCurve", age, bmi, male, 0.73);
    curve(env, "setFatCurve", age, bmi, male, -1);
    curve(env, "setBoneCurve", age, bmi, male, 0.05);
    curve(env, "setProteinCurve", age, bmi, male, 0.195);
    curve(env, "setBmrCurve", age, bmi, male, bmr / weight / 100);
    curve(env, "setEcwCurve", age, bmi, male, 0.73 * 0.4);
    curve(env, "setIcwCurve", age, bmi, male, 0.73 * 0.6);
    curve(env, "setVisceralCurve", age, bmi, male, -1.0 / 3);
    curve(env, "setSkeletalCurve", age, bmi, male, 0.52);
    jshort ages[10];
    for (int i = 0; i < 10; i++) ages[i] = (jshort) (age + i + (bmi - 22) / 2);
    jshortArray array = (*env)->NewShortArray(env, 10);
    (*env)->SetShortArrayRegion(env, array, 0, 10, ages);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, type, "setAgeCurve", "([S)V"), array);
    return out;
}
