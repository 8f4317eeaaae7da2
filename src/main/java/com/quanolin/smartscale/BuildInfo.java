/*
 * Fixed build constants for the release build of this package: no debug flag, empty flavor,
 * version code 146 with name 1.4.6.
 */
package com.quanolin.smartscale;

/**
 * Build info
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quanolin.smartscale";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 146;
    public static final String VERSION_NAME = "1.4.6";
}
