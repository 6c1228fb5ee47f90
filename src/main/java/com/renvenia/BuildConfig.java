package com.renvenia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sunshine.education.parent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0.3";
  public static final String API_BASE_URI = "https://203.0.113.10:8080/backend/";
  public static final String CHANNEL = "release";
  public static final boolean UMENG_FLAG = true;
  public static final boolean LOG_FLAG = true;
  public static final String NATIVE_KEY = "";
}
