package de.obvovan.stern.ui.developer_settings;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_android = 2131231024;
        public static int ic_image_placeholder = 2131231092;
    }
}
