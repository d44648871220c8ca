package de.cyletra.player.core.internal;

/**
 * The build config fields may be used to define information about our current build.
 */
public final class BuildConfig {

    /**
     * The player library version.
     */
    public static final String CBC_PLAYER_VERSION = "90.1.3";

    /**
     * The exoplayer library version.
     */
    public static final String EXOPLAYER_VERSION = "2.18.3";

    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The library package name.
     */
    public  static final String  LIBRARY_PACKAGE_NAME = "de.cyletra.player.core.internal";

    /**
     * Whether this is a debug build.
     */
    public  static final boolean DEBUG = false;
}
