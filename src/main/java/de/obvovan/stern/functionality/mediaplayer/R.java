package de.obvovan.stern.functionality.mediaplayer;

public final class R {

    private R() {}

    public static final class drawable {
        public static int ic_fast_forward = 2131231077;
        public static int ic_rewind = 2131231139;
        public static int audio_notification_fallback_image = 2131230849;
        public static int audio_sticky_player_fallbak_image = 2131230850;

    }

    public static final class string {
        public static int audio_notification_channel_name = 2131886129;
        public static int audio_notification_channel_description = 2131886128;
        public static int audio_channel_id = 2131886125;
        public static int audio_headline_stern_fallback = 2131886126;
        public static int audio_headline_stern_prefix = 2131886127;
    }
}
