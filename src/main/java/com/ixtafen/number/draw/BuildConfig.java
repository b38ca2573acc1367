package com.ixtafen.number.draw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.creative.sandbox.number.drawning.coloring";
    public static final String BUILD_TYPE = "release";
    public static final String SDKX_PLUGIN_VERSION = "1.32.12";
    public static final int VERSION_CODE = 360004;
    public static final String VERSION_NAME = "3.6.0";
    public static final boolean IS_DEBUG = false;
}
