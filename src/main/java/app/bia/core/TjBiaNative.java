/*
 * Loads its native library during class initialization; a missing library throws
 * UnsatisfiedLinkError.
 */
package app.bia.core;

public class TjBiaNative {
    static {
        System.loadLibrary("TjHwBiaAlgAC4003");
    }
    public static native TjBiaResult a(RawBodyData input);

}
