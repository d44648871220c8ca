package de.cyletra.player.exoplayer2.ext.vp9;

public final class R {

    private R() {}

    public static final class attr {
        public static int alpha = 2130968634;
        public static int font = 2130969192;
        public static int fontProviderAuthority = 2130969194;
        public static int fontProviderCerts = 2130969195;
        public static int fontProviderFetchStrategy = 2130969197;
        public static int fontProviderFetchTimeout = 2130969198;
        public static int fontProviderPackage = 2130969199;
        public static int fontProviderQuery = 2130969200;
        public static int fontProviderSystemFontFamily = 2130969201;
        public static int fontStyle = 2130969202;
        public static int fontVariationSettings = 2130969203;
        public static int fontWeight = 2130969204;
        public static int lStar = 2130969338;
        public static int nestedScrollViewStyle = 2130969627;
        public static int queryPatterns = 2130969718;
        public static int shortcutMatchRequired = 2130969792;
        public static int ttcIndex = 2130970121;
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 2131099676;
        public static int androidx_core_secondary_text_default_material_light = 2131099677;
        public static int notification_action_color_filter = 2131100675;
        public static int notification_icon_bg_color = 2131100676;
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165311;
        public static int compat_button_inset_vertical_material = 2131165312;
        public static int compat_button_padding_horizontal_material = 2131165313;
        public static int compat_button_padding_vertical_material = 2131165314;
        public static int compat_control_corner_material = 2131165315;
        public static int compat_notification_large_icon_max_height = 2131165316;
        public static int compat_notification_large_icon_max_width = 2131165317;
        public static int notification_action_icon_size = 2131166277;
        public static int notification_action_text_size = 2131166278;
        public static int notification_big_circle_margin = 2131166279;
        public static int notification_content_margin_start = 2131166280;
        public static int notification_large_icon_height = 2131166281;
        public static int notification_large_icon_width = 2131166282;
        public static int notification_main_column_padding_top = 2131166283;
        public static int notification_media_narrow_margin = 2131166284;
        public static int notification_right_icon_size = 2131166285;
        public static int notification_right_side_padding_top = 2131166286;
        public static int notification_small_icon_background_padding = 2131166287;
        public static int notification_small_icon_size_as_large = 2131166288;
        public static int notification_subtext_size = 2131166289;
        public static int notification_top_pad = 2131166290;
        public static int notification_top_pad_large_text = 2131166291;
    }

    public static final class drawable {
        public static int notification_action_background = 2131231247;
        public static int notification_bg = 2131231248;
        public static int notification_bg_low = 2131231249;
        public static int notification_bg_low_normal = 2131231250;
        public static int notification_bg_low_pressed = 2131231251;
        public static int notification_bg_normal = 2131231252;
        public static int notification_bg_normal_pressed = 2131231253;
        public static int notification_icon_background = 2131231254;
        public static int notification_template_icon_bg = 2131231256;
        public static int notification_template_icon_low_bg = 2131231257;
        public static int notification_tile_bg = 2131231258;
        public static int notify_panel_notification_icon_bg = 2131231259;
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361809;
        public static int accessibility_custom_action_0 = 2131361810;
        public static int accessibility_custom_action_1 = 2131361811;
        public static int accessibility_custom_action_10 = 2131361812;
        public static int accessibility_custom_action_11 = 2131361813;
        public static int accessibility_custom_action_12 = 2131361814;
        public static int accessibility_custom_action_13 = 2131361815;
        public static int accessibility_custom_action_14 = 2131361816;
        public static int accessibility_custom_action_15 = 2131361817;
        public static int accessibility_custom_action_16 = 2131361818;
        public static int accessibility_custom_action_17 = 2131361819;
        public static int accessibility_custom_action_18 = 2131361820;
        public static int accessibility_custom_action_19 = 2131361821;
        public static int accessibility_custom_action_2 = 2131361822;
        public static int accessibility_custom_action_20 = 2131361823;
        public static int accessibility_custom_action_21 = 2131361824;
        public static int accessibility_custom_action_22 = 2131361825;
        public static int accessibility_custom_action_23 = 2131361826;
        public static int accessibility_custom_action_24 = 2131361827;
        public static int accessibility_custom_action_25 = 2131361828;
        public static int accessibility_custom_action_26 = 2131361829;
        public static int accessibility_custom_action_27 = 2131361830;
        public static int accessibility_custom_action_28 = 2131361831;
        public static int accessibility_custom_action_29 = 2131361832;
        public static int accessibility_custom_action_3 = 2131361833;
        public static int accessibility_custom_action_30 = 2131361834;
        public static int accessibility_custom_action_31 = 2131361835;
        public static int accessibility_custom_action_4 = 2131361836;
        public static int accessibility_custom_action_5 = 2131361837;
        public static int accessibility_custom_action_6 = 2131361838;
        public static int accessibility_custom_action_7 = 2131361839;
        public static int accessibility_custom_action_8 = 2131361840;
        public static int accessibility_custom_action_9 = 2131361841;
        public static int action_container = 2131361853;
        public static int action_divider = 2131361855;
        public static int action_image = 2131361856;
        public static int action_text = 2131361862;
        public static int actions = 2131361863;
        public static int async = 2131361885;
        public static int blocking = 2131361907;
        public static int chronometer = 2131362034;
        public static int dialog_button = 2131362164;
        public static int forever = 2131362270;
        public static int icon = 2131362297;
        public static int icon_group = 2131362299;
        public static int info = 2131362311;
        public static int italic = 2131362317;
        public static int line1 = 2131362328;
        public static int line3 = 2131362329;
        public static int normal = 2131362421;
        public static int notification_background = 2131362423;
        public static int notification_main_column = 2131362424;
        public static int notification_main_column_container = 2131362425;
        public static int right_icon = 2131362492;
        public static int right_side = 2131362493;
        public static int tag_accessibility_actions = 2131362580;
        public static int tag_accessibility_clickable_spans = 2131362581;
        public static int tag_accessibility_heading = 2131362582;
        public static int tag_accessibility_pane_title = 2131362583;
        public static int tag_on_apply_window_listener = 2131362585;
        public static int tag_on_receive_content_listener = 2131362586;
        public static int tag_on_receive_content_mime_types = 2131362587;
        public static int tag_screen_reader_focusable = 2131362588;
        public static int tag_state_description = 2131362589;
        public static int tag_transition_group = 2131362591;
        public static int tag_unhandled_key_event_manager = 2131362592;
        public static int tag_unhandled_key_listeners = 2131362593;
        public static int tag_window_insets_animation_callback = 2131362594;
        public static int text = 2131362595;
        public static int text2 = 2131362596;
        public static int time = 2131362612;
        public static int title = 2131362613;
        public static int view_tree_lifecycle_owner = 2131362646;
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427405;
    }

    public static final class layout {
        public static int custom_dialog = 2131558744;
        public static int notification_action = 2131559137;
        public static int notification_action_tombstone = 2131559138;
        public static int notification_template_custom_big = 2131559145;
        public static int notification_template_icon_group = 2131559146;
        public static int notification_template_part_chronometer = 2131559150;
        public static int notification_template_part_time = 2131559151;
    }

    public static final class string {
        public static int exo_download_completed = 2131886245;
        public static int exo_download_description = 2131886246;
        public static int exo_download_downloading = 2131886247;
        public static int exo_download_failed = 2131886248;
        public static int exo_download_notification_channel_name = 2131886249;
        public static int exo_download_paused = 2131886250;
        public static int exo_download_paused_for_network = 2131886251;
        public static int exo_download_paused_for_wifi = 2131886252;
        public static int exo_download_removing = 2131886253;
        public static int status_bar_notification_info_overflow = 2131886622;
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131952392;
        public static int TextAppearance_Compat_Notification_Info = 2131952393;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952395;
        public static int TextAppearance_Compat_Notification_Time = 2131952398;
        public static int TextAppearance_Compat_Notification_Title = 2131952400;
        public static int Widget_Compat_NotificationActionContainer = 2131952806;
        public static int Widget_Compat_NotificationActionText = 2131952807;
    }

    public static final class styleable {
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;

        public static int[] Capability = {2130969718, 2130969792};

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968634, 2130969338};

        public static int[] FontFamily = {2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201};

        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969192, 2130969202, 2130969203, 2130969204, 2130970121};

        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static int[] GradientColorItem = {16843173, 16844052};
    }
}
