package com.landalia.englishdict;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.landalia.englishdict";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 47;
    public static final String VERSION_NAME = "10.8";
}
