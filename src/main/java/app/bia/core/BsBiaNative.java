/*
 * Loads its native library when the class initializes; if the library is absent,
 * UnsatisfiedLinkError is thrown.
 */
package app.bia.core;

public class BsBiaNative {
    static {
        System.loadLibrary("BSBiaAlg");
    }

    public static native BsResult a(BodyInput input);
}
