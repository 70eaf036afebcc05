package io.belnelin;

public final class BuildConfig {
    public static final String APPLICATION_ID = "io.belnelin";
    public static final String BUILD_TYPE = "releaseProd";
    public static final boolean DEBUG = false;
    public static final boolean PROD_ENVIRONMENT = true;
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "1.2.5";
}
