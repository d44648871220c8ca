package de.obvovan.stern;

/**
 * The build config fields of the app: its identity, its build type and the hosts and keys each
 * stage uses. Secrets are placeholders; a release build fills in its own.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "de.obvovan.stern";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0.0";

    /**
     * The domain the app's web pages and cookies belong to.
     */
    public static final String APP_DOMAIN = "news.example";

    /**
     * Content API, image and user service hosts of each stage. The development stage is the local
     * replacement server (stubs/server), chosen through the environment switch of the developer
     * options.
     */
    public static final String PROD_BASE_URL = "https://api.news.example/";

    public static final String STAGE_BASE_URL = "https://api.stage.news.example/";

    public static final String DEV_BASE_URL = "http://localhost:8089/api/";

    public static final String PROD_IMAGE_URL = "https://image.news.example";

    public static final String STAGE_IMAGE_URL = "https://image.stage.news.example";

    public static final String DEV_IMAGE_URL = "http://localhost:8089/image";

    public static final String PROD_USER_URL = "https://user.news.example/";

    public static final String STAGE_USER_URL = "https://user.stage.news.example/";

    public static final String DEV_USER_URL = "http://localhost:8089/user-api/";

    public static final String BASE_VGWORT_URL = "https://tracking.example/";

    public static final String DEV_VGWORT_URL = "http://localhost:8089/vgwort/";

    /**
     * The player's config host of the development stage (the local replacement server); the other
     * stages ask the player vendor's hosts.
     */
    public static final String DEV_PLAYER_URL = "http://localhost:8089/player/";

    public static final String BASE_MIGRATION_URL = "https://login.news.example/";

    public static final String BASE_WIDGET_URL = "https://www.news.example/";

    public static final String TICKAROO_CLIENT_ID = "YOUR_TICKAROO_CLIENT_ID";

    public static final String TICKAROO_BASE_URL = "https://tickaroo.example/";

    public static final String TICKAROO_THEME_ID = "YOUR_TICKAROO_THEME_ID";

    public static final String NIELSEN_APP_ID = "YOUR_NIELSEN_APP_ID";

    public static final String OUTBRAIN_KEY = "YOUR_OUTBRAIN_KEY";

    public static final String HTTP_AUTH_USER = "USERNAME";

    public static final String HTTP_AUTH_PASSWORD = "PASSWORD";

    public static final String AD_UNIT_BASE_URL = "/6499/";

    public static final String AD_UNIT_ID = "/6499/example";

    public static final String ADJUST_TOKEN = "YOUR_ADJUST_TOKEN";

    public static final String AD_APP_ID = "/6499/example";

    public static final String BRAZE_TOKEN = "YOUR_BRAZE_TOKEN";

    public static final String BRAZE_ENDPOINT = "sdk.braze.example";
}
