package de.obvovan.stern.ui.firebase.push;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_push = 2131231135;
    }

    public static final class string {
        public static int default_notification_channel_id = 2131886210;
    }
}
