/*
 * Stand-in for libBSBiaAlg.so, the outside BIA library behind app.bia.core.BsBiaNative, which can't
 * be had. It builds the BsResult with its setters from the BodyInput's age, height (cm), weight
 * (kg) and gender (1 male): body composition from textbook formulas, girths from height and BMI,
 * each series the low, normal and high girth, in the fixed-point units BsMetricsMapper divides.
 */
#include <jni.h>

static jint get(JNIEnv *env, jobject in, const char *name) {
    jclass type = (*env)->GetObjectClass(env, in);
    return (*env)->CallIntMethod(env, in, (*env)->GetMethodID(env, type, name, "()I"));
}

static void set(JNIEnv *env, jobject out, const char *name, const char *sig, jint value) {
    jclass type = (*env)->GetObjectClass(env, out);
    jmethodID method = (*env)->GetMethodID(env, type, name, sig);
    if (sig[1] == 'S') (*env)->CallVoidMethod(env, out, method, (jshort) value);
    else (*env)->CallVoidMethod(env, out, method, value);
}

/* girth in cm: the series holds it at BMI 18.5, 22 and 25, scaled by 10^decimals */
static void girth(JNIEnv *env, jobject out, const char *name, const char *series, double cm, double bmi, int decimals) {
    double scale = decimals == 1 ? 10 : 100;
    jshort values[3];
    double bmis[3] = {18.5, 22, 25};
    for (int i = 0; i < 3; i++) values[i] = (jshort) (cm * (0.6 + 0.4 * bmis[i] / bmi) * scale);
    set(env, out, name, "(S)V", (jint) (cm + 0.5));
    jshortArray array = (*env)->NewShortArray(env, 3);
    (*env)->SetShortArrayRegion(env, array, 0, 3, values);
    jclass type = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, type, series, "([S)V"), array);
}

JNIEXPORT jobject JNICALL Java_app_bia_core_BsBiaNative_a(JNIEnv *env, jclass cls, jobject in) {
    double age = get(env, in, "getAge"), height = get(env, in, "getHeight");
    double weight = get(env, in, "getWeight");
    int male = get(env, in, "getGender") == 1, activity = get(env, in, "getActivityLevel");
    jclass type = (*env)->FindClass(env, "app/bia/core/BsResult");
    jobject out = (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "()V"));
    double bmi = weight / (height * height / 10000);
    double fat = 1.2 * bmi + 0.23 * age - 10.8 * male - 5.4; /* Deurenberg, percent */
    double lean = weight * (100 - fat) / 100;
    double bmr = male ? 88.36 + 13.4 * weight + 4.8 * height - 5.7 * age
                      : 447.6 + 9.2 * weight + 3.1 * height - 4.3 * age; /* Harris-Benedict */
    set(env, out, "setBodyWater", "(I)V", (jint) (lean * 0.73 / weight * 100));
    set(env, out, "setMuscleMass", "(I)V", (jint) (lean * 0.92));
    set(env, out, "setLeanMass", "(I)V", (jint) lean);
    set(env, out, "setFatFree", "(I)V", (jint) (lean * 10));
    set(env, out, "setBoneMass", "(I)V", (jint) (lean * 0.05 * 10));
    set(env, out, "setBmr", "(I)V", (jint) (bmr * 10));
    set(env, out, "setVisceralFat", "(I)V", (jint) ((fat / 3 + age / 20) * 100));
    set(env, out, "setProtein", "(I)V", (jint) (lean * 0.195 / weight * 100 * 100));
    set(env, out, "setBodyAge", "(I)V", (jint) ((age + (bmi - 22) / 2) * 10));
    set(env, out, "setMetabolicAge", "(I)V", (jint) ((age + (fat - (male ? 15 : 25)) / 2) * 10));
    set(env, out, "setScore", "(I)V", (jint) ((100 - 2 * (bmi > 22 ? bmi - 22 : 22 - bmi)) * 10));
    set(env, out, "setHeartRate", "(I)V", (jint) ((220 - age) * (0.5 + 0.05 * activity) * 10));
    set(env, out, "setImpedance", "(I)V", (jint) (height * height / (lean + 4.1 - 0.231 * weight) * 0.518));
    girth(env, out, "setWaist", "setWaistSeries", height * 0.45 * bmi / 22, bmi, 2);
    girth(env, out, "setHip", "setHipSeries", height * 0.55 * bmi / 22, bmi, 1);
    girth(env, out, "setChest", "setChestSeries", height * 0.55 * bmi / 22, bmi, 2);
    girth(env, out, "setThigh", "setThighSeries", height * 0.31 * bmi / 22, bmi, 2);
    girth(env, out, "setArm", "setArmSeries", height * 0.17 * bmi / 22, bmi, 1);
    girth(env, out, "setCalf", "setCalfSeries", height * 0.21 * bmi / 22, bmi, 1);
    girth(env, out, "setNeck", "setNeckSeries", height * 0.21 * bmi / 22, bmi, 1);
    set(env, out, "setForearm", "(S)V", (jint) (height * 0.15 * bmi / 22));
    set(env, out, "setAbdomen", "(S)V", (jint) (height * 0.48 * bmi / 22));
    set(env, out, "setShoulderWidth", "(S)V", (jint) (height * (male ? 0.26 : 0.23)));
    return out;
}
