package com.caltafen;

/**
 * Build constants (written by hand: there is no Gradle build to generate them).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.caltafen";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 182;
    public static final String VERSION_NAME = "1.1.32";
}
