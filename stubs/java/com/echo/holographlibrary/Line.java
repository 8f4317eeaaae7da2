/*
 * Stand-in for HoloGraph (com.echo.holographlibrary), a chart library no registry serves, under the
 * names its callers use: a line of points in one colour.
 */
package com.echo.holographlibrary;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Line {
    final List<LinePoint> points = new ArrayList<>();
    int color = Color.BLACK;

    public void addPoint(LinePoint point) {
        points.add(point);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
