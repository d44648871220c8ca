/*
 * Holds shared values for the player UI: an auto-hide delay, skip amounts, and paired dp sizes for
 * icons and their touch containers. It also declares one custom semantics key that stores a
 * drawable resource id, written through an extension property and read back through a getter. The
 * nested Test object groups string identifiers for UI elements, with ad overlay identifiers under
 * LinearAd.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp

object PlayerUIConstants {
    /**
     * Delay in milliseconds: 3000 is three seconds.
     */
    const val AUTO_HIDE_CONTROLS_MS = 3000L
    /**
     * Backward and forward skip are both 10, so the two jumps are the same size.
     */
    const val SKIP_PREV = 10L
    const val SKIP_FORWARD = 10L

    // UI Components in dp
    val CONTROL_BAR_BUTTON_SIZE = 24.dp
    /**
     * A 24dp icon in a 44dp container leaves (44 - 24) / 2 = 10dp on each side.
     */
    val CONTROL_BAR_BUTTON_SIZE_CONTAINER = 44.dp

    val ONSCREEN_BUTTON_SMALL = 32.dp
    /**
     * A 32dp icon in a 44dp container leaves 6dp on each side.
     */
    val ONSCREEN_BUTTON_SMALL_CONTAINER = 44.dp

    val ONSCREEN_BUTTON_BIG = 56.dp
    /**
     * A 56dp icon in a 64dp container leaves 4dp on each side.
     */
    val ONSCREEN_BUTTON_BIG_CONTAINER = 64.dp
    val ONSCREEN_BUTTONS_SPACING = 20.dp

    /**
     * This one private key backs both drawableId and DRAWABLE_RES_ID, so a value written through
     * one is read through the other.
     */
    private val drawableResIdKey = SemanticsPropertyKey<Int>("DrawableResId")
    /**
     * Delegating to the key means that assigning drawableId inside a semantics block stores the
     * Int under drawableResIdKey.
     */
    internal var SemanticsPropertyReceiver.drawableId by drawableResIdKey

    /**
     * The getter returns the same key instance each time, so lookups by DRAWABLE_RES_ID find
     * values set through drawableId.
     */
    internal val DRAWABLE_RES_ID: SemanticsPropertyKey<Int>
        get() = drawableResIdKey

    object Test {
        const val PLAYER_UI = "player_ui"
        const val LOADING_INDICATOR = "loading_indicator"
        const val ON_SCREEN_CONTROLS = "on_screen_controls"
        const val OSC_PREV_SKIP = "osc_prev_skip"
        const val OSC_PAUSE = "osc_pause"
        const val OSC_FORWARD_SKIP = "osc_ff_skip"
        const val OSC_PLAY = "osc_play"
        const val ERROR_VIEW_CONTAINER = "error_view_container"
        const val ERROR_BTN_RETRY = "error_view_btn_retry"
        const val STATUS_TEXT_LIVE = "status_text_live"
        const val STATUS_TEXT_TIMESTAMP = "status_text_timestamp"
        const val SEEKBAR_VOD = "seekbar_vod"
        const val SEEKBAR_LIVE = "seekbar_live_fake"
        const val CONTROL_BAR = "control_bar"
        const val CONTROL_BAR_DROPDOWN_ACTIVE = "control_bar_dropdown_active"
        const val CONTROL_BAR_BTN_PLAYBACK_SPEED = "control_btn_playback_speed"
        const val CONTROL_BAR_BTN_FULLSCREEN = "control_btn_fullscreen"
        const val CONTROL_BAR_BTN_SHARE = "control_btn_share"
        const val CONTROL_BAR_BTN_SUBTITLE = "control_btn_subtitle"
        const val CONTROL_BAR_BTN_PLAY = "control_btn_play"
        const val CONTROL_BAR_BTN_PAUSE = "control_btn_pause"
        const val AUDIO_POSTER_IMAGE = "audio_poster_image"
        const val AUDIO_POSTER_IMAGE_LOADED = "audio_poster_image_loaded"
        const val AUDIO_POSTER_IMAGE_LOADING = "audio_poster_image_loading"
        const val AUDIO_TEXT_HEADLINE = "audio_text_headline"
        const val AUDIO_TEXT_SUBHEADLINE = "audio_text_subheadline"

        /**
         * Each value here is prefixed with "ad_overlay".
         */
        object LinearAd {
            const val PROGRESS_BAR = "ad_overlay_progress_bar"
            const val TO_ADVISOR_BUTTON = "ad_overlay_to_advisor_button"
            const val AD_OVERLAY = "ad_overlay"
        }
    }
}
