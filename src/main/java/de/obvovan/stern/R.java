package de.obvovan.stern;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131231098;
        public static int ic_launcher_foreground = 2131231099;
        public static int ic_launcher_foreground_alpha = 2131231100;
        public static int ic_splash = 2131231146;
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_alpha = 2131689473;
    }

    public static final class xml {
        public static int data_extraction_rules = 2132082692;
        public static int network_security_config = 2132082698;
    }

    public static final class string {
        public static int app_name = 2131886115;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886168;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886169;
        public static int default_web_client_id = 2131886213;
        public static int firebase_database_url = 2131886285;
        public static int gcm_defaultSenderId = 2131886290;
        public static int google_api_key = 2131886311;
        public static int google_app_id = 2131886312;
        public static int google_crash_reporting_api_key = 2131886313;
        public static int google_storage_bucket = 2131886314;
        public static int project_id = 2131886542;
    }

    public static final class style {
        public static int Base_Theme_App = 2131951695;
        public static int Theme_App = 2131952499;
        public static int Theme_App_Splash = 2131952500;
    }
}
