/*
 * Fetches an image into Glide's disk cache and returns the cached File, blocking the calling
 * thread on future.get until the download ends. Both methods catch any failure, print its stack
 * trace and return null.
 */
package com.quanolin.smartscale.image;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.Future;

public class ImageFileLoader {

    public static File loadFileOriginal(Context context, String path) {
        try {
            Future<File> future =
                    Glide.with(context)
                            .load(path)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File loadFile(Context context, String path) {
        try {
            Future<File> future =
                    Glide.with(context)
                            .downloadOnly()
                            .load(path)
                            .submit();
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
