/*
 * Stand-in for HoloGraph (com.echo.holographlibrary), a chart library no registry serves, under the
 * names its callers use: a line of points in one colour.
 */
package com.echo.holographlibrary;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    final List<d_2> points = new ArrayList<>();
    int color = Color.BLACK;

    /** Adds a point. */
    public void a(d_2 point) {
        points.add(point);
    }

    /** Its colour. */
    public void b(int color) {
        this.color = color;
    }
}
