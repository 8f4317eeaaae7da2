package com.quanolin.smartscale.image;

import android.content.Context;

import c.c.a.d_2;

import java.io.File;
import java.util.concurrent.Future;

public class ImageFileLoader {

    /**
     * This blocks until the file is ready. Any exception, including interruption, yields null, so
     * callers must check.
     */
    public static File loadFileOriginal(Context context, String path) {
        try {
            Future<File> future =
                    d_2.f(context)
                            .a(path)
                            .b(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same blocking and null-on-failure rule as loadFileOriginal.
     */
    public static File loadFile(Context context, String path) {
        try {
            Future<File> future =
                    d_2.f(context)
                            .i()
                            .a(path)
                            .T();
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
