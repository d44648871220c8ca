package de.qualatra.newsapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.obvovan.stern";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2024031123;
  public static final String VERSION_NAME = "8.8.0";
  public static final String ConsentPMId = "386016";
  public static final String FLAVOR = "stern";
}
