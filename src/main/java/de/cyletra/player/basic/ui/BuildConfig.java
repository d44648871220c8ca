package de.cyletra.player.basic.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "de.cyletra.player.basic.ui";

  public static final String BUILD_TYPE = "release";

  public static final boolean CONTAINERLAB_TESTING = false;
}
