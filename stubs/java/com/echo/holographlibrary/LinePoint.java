/*
 * Stand-in for HoloGraph (com.echo.holographlibrary), a chart library no registry serves, under the
 * names its callers use: a point of a line.
 */
package com.echo.holographlibrary;

public class LinePoint {
    float x;
    float y;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
