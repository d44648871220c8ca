/*
 * Identifies the calling app to the player by client identifier and app name, with an optional
 * scope. It is Parcelable through Parcelize, so it can be passed in a Bundle or Intent.
 */
package de.cyletra.player.core.model.playerconfig

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PlayerClient(
    val clientIdentifier: String,
    val appName: String,
    val scope: String? = null
) : Parcelable {
    /**
     * Known clientIdentifier values; the constructor does not check against them.
     */
    companion object {
        const val CLIENT_IDENTIFIER_QA = "qa"
        const val CLIENT_IDENTIFIER_RTL_DE = "rtl"
        const val CLIENT_IDENTIFIER_RTL_PLUS = "rtlplus"
        const val CLIENT_IDENTIFIER_RTL_PLUS_PODCAST = "rtlplusmpapodcast"
        const val CLIENT_IDENTIFIER_RTL_PLUS_AUDIOBOOK = "rtlplusmpaaudiobook"
        const val CLIENT_IDENTIFIER_RTL_PLUS_RADIO = "rtlplusmparadio"
        const val CLIENT_IDENTIFIER_RTL_PLUS_WATCH = "rtlplusmpawatch"
        const val CLIENT_IDENTIFIER_RTL_DIGITAL_NEWS = "rtldigitalnews"
    }
}
