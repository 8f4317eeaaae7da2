/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. Its mime types.
 */
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
