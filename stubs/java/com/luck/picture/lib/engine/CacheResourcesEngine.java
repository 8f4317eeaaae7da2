/*
 * Stand-in for PictureSelector 2.5/2.6 (com.luck.picture.lib), which no registry serves in the
 * version the app calls, under the names its callers use. The engine that caches a remote image.
 */
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    /** The local path of the image at the url. */
    String onCachePath(Context context, String url);
}
