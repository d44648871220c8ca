package com.example.cmplibrary;

public final class R {
    private R() {
    }

    public static final class id {
        public static int accept_all_btn = 2131361808;
        public static int cancel_btn = 2131361926;
        public static int description_scrollview = 2131362158;
        public static int msg_body_tv = 2131362379;
        public static int native_message_v6 = 2131362403;
        public static int reject_all_btn = 2131362483;
        public static int show_options_btn = 2131362532;
        public static int title_tv = 2131362616;
    }

    public static final class layout {
        public static int sample_native_message_v6 = 2131559736;
    }

    public static final class string {
        public static int agree_label = 2131886109;
        public static int cancel_label = 2131886160;
        public static int default_message_body = 2131886209;
        public static int default_title = 2131886212;
        public static int reject_all_label = 2131886554;
        public static int show_options_label = 2131886600;
    }
}
