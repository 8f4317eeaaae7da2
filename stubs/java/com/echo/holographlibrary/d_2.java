/*
 * Stand-in for HoloGraph (com.echo.holographlibrary), a chart library no registry serves, under the
 * names its callers use: a point of a line.
 */
package com.echo.holographlibrary;

public class d_2 {
    float x;
    float y;

    /** Its x value. */
    public void a(float x) {
        this.x = x;
    }

    /** Its y value. */
    public void b(float y) {
        this.y = y;
    }
}
