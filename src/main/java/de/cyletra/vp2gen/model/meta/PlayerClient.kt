/*
 * Parcelable description of the app using the player: a client identifier, an app name and an
 * optional scope, with known identifier values kept as constants.
 */
package de.cyletra.vp2gen.model.meta

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerClient(
   val clientIdentifier: String,
   val appName: String,
   val scope: String? = null,
) : Parcelable {

   /**
    * Identifier strings callers can pass as clientIdentifier; the constructor accepts any string
    * and does not check against these.
    */
   companion object {
      const val CLIENT_IDENTIFIER_QA = "qa"
      const val CLIENT_IDENTIFIER_RTL_DE = "rtl"
      const val CLIENT_IDENTIFIER_RTL_PLUS = "rtlplus"
      const val CLIENT_IDENTIFIER_RTL_DIGITAL_NEWS = "rtldigitalnews"
      const val CLIENT_IDENTIFIER_RTL_PLUS_WATCH = "rtlplusmpawatch"
      const val CLIENT_IDENTIFIER_RTL_PLUS_AUDIOBOOK = "rtlplusmpaaudiobook"
      const val CLIENT_IDENTIFIER_RTL_PLUS_RADIO = "rtlplusmparadio"
      const val CLIENT_IDENTIFIER_RTL_PLUS_PODCAST = "rtlplusmpapodcast"
   }
}
