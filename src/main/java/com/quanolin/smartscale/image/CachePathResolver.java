/*
 * Gives the picture library a local file path for a media URL by downloading it through
 * ImageFileLoader into Glide's cache, through one lazily created instance.
 */
package com.quanolin.smartscale.image;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class CachePathResolver implements CacheResourcesEngine {
    private static final int MAX_SIZE = 4;

    private CachePathResolver() {
    }

    // Returns the absolute path of the cached file, or an empty string.
    @Override
    public String onCachePath(Context context, String url) {
        final File file = ImageFileLoader.loadFile(context, url);
        // An empty string stands for a failed download, since loadFile returns null in that case.
        return file == null ? "" : file.getAbsolutePath();
    }

    private static CachePathResolver instance;

    public static CachePathResolver getInstance() {
        if (instance == null) {
            synchronized (CachePathResolver.class) {
                if (instance == null) {
                    instance = new CachePathResolver();
                }
            }
        }
        return instance;
    }
}
