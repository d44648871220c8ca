/*
 * Provides one function object whose behaviour is fixed at construction by caseIndex, with each
 * index selecting a separate action on the single argument. The actions include player seeking,
 * FPS formatting, ad quartile callbacks, bookmark-to-API mapping, URL percent-encoding, remote
 * config settings, byte-to-hex formatting, Compose test tags and graphics layer alpha. Each case
 * casts the argument to its own expected type, so a caller must pair an index with a matching
 * argument. Setter cases return Unit, and the other cases return their computed value.
 */
package de.cyletra.player.googleAnalytics

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.google.android.exoplayer2.Player
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.core.player.PlayerFPSController
import de.cyletra.vp2gen.zenvotor.ZenvotorController
import de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksItems
import de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksResponse
import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.functionality.common.charsetName
import de.obvovan.stern.functionality.common.isHexDigit

import java.net.URLEncoder
import java.util.Locale

import tv.zenvotor.smartclientcore.interfaces.AdEvent

/**
 * An instance keeps one case for its whole lifetime, and a null or mismatched argument makes that
 * case's cast throw.
 */
class SwitchLambda(val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val builder = o as ParametersBuilder
                val companion = GoogleAnalyticsContentPlugin.Companion
                Unit
            }
            1 -> {
                val builder = o as ParametersBuilder
                val companion = GoogleAnalyticsContentPlugin.Companion
                Unit
            }
            // Cases 2 to 7 forward the cast argument to a controller call and return that call's
            // result unchanged.
            2 -> PlayerController.seekBackward(o as Player)
            3 -> PlayerController.seekForward(o as Player)
            4 -> PlayerFPSController.formatFps(o as Double)
            5 -> ZenvotorController.onAdFirstQuartile(o as AdEvent)
            6 -> ZenvotorController.onAdMidPoint(o as AdEvent)
            7 -> ZenvotorController.onAdThirdQuartile(o as AdEvent)
            // Case 8 returns the items as they are, while case 9 copies each item's contentId and
            // createdAt into a new response in the same order; an empty items list yields a
            // response with an empty list.
            8 -> (o as Bookmark).items
            9 -> {
                val bookmark = o as Bookmark
                val items = bookmark.items
                // Sizing the list to items.size up front means it never has to grow while it is
                // filled.
                val list = ArrayList<ApiBookmarksItems>(items.size)
                for (item in items) {
                    list.add(ApiBookmarksItems(item.contentId, item.createdAt))
                }
                ApiBookmarksResponse(list)
            }
            10 -> {
                // Percent-encode each character, keeping valid %XX escapes and using %20 for spaces
                val s = o as String
                // For example, "50%25 off" keeps "%25", turns the space into "%20" and gives
                // "50%25%20off". A '%' without two following hex digits, such as a trailing "%4",
                // is passed to URLEncoder like any other character.
                val builder = StringBuilder()
                var i = 0
                while (i < s.length) {
                    if (s[i] == '%') {
                        val i1 = i + 2
                        // This check ensures both characters after '%' exist before they are read.
                        if (i1 < s.length) {
                            val i2 = i + 1
                            if (isHexDigit(s[i2]) && isHexDigit(s[i1])) {
                                builder.append('%')
                                builder.append(s[i2])
                                builder.append(s[i1])
                                i += 3
                                continue
                            }
                        }
                    }
                    // Each code point is encoded on its own, so "a b+c" becomes "a%20b%2Bc". A
                    // literal '+' is already "%2B" at this point, so the replace below only
                    // affects spaces.
                    val n = Character.charCount(s.codePointAt(i))
                    val s1 = URLEncoder.encode(s.substring(i, i + n), charsetName)
                    builder.append(s1.replace("+", "%20"))
                    i += n
                }
                builder.toString()
            }
            11 -> {
                (o as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(5000L)
                Unit
            }
            12 -> {
                val b1 = o as Byte
                // %02x pads to two lowercase digits, and a negative Byte is formatted as unsigned,
                // so 10 gives "0a" and -1 gives "ff".
                String.format("%02x", b1)
            }
            13 -> {
                (o as SemanticsPropertyReceiver).testTagsAsResourceId = true
                Unit
            }
            14 -> {
                val s = o as String
                // Locale.ROOT makes the result independent of the device locale, so "TITLE" gives
                // "title" even under a Turkish locale.
                s.lowercase(Locale.ROOT)
            }
            15 -> {
                (o as SemanticsPropertyReceiver).testTag = "appAlertDialogConfirmButton"
                Unit
            }
            16 -> {
                (o as SemanticsPropertyReceiver).testTag = "appAlertDialogDismissButton"
                Unit
            }
            17 -> {
                (o as SemanticsPropertyReceiver).testTag = "AppAlertDialog"
                Unit
            }
            18 -> {
                (o as SemanticsPropertyReceiver).testTag = "sternLogo"
                Unit
            }
            19 -> {
                (o as SemanticsPropertyReceiver).testTag = "iconHeaderHeadline"
                Unit
            }
            20 -> {
                (o as SemanticsPropertyReceiver).testTag = "mediaIndicatorAndCounter"
                Unit
            }
            21 -> {
                (o as GraphicsLayerScope).alpha = 0.99f
                Unit
            }
            22 -> {
                (o as SemanticsPropertyReceiver).testTag = "contentBodyText"
                Unit
            }
            23 -> {
                (o as SemanticsPropertyReceiver).testTag = "creditsText"
                Unit
            }
            24 -> {
                (o as GraphicsLayerScope).alpha = 0.99f
                Unit
            }
            25 -> {
                (o as SemanticsPropertyReceiver).testTag = "imageLightBoxItemIndex"
                Unit
            }
            26 -> {
                (o as SemanticsPropertyReceiver).testTag = "imageLightBoxCloseButton"
                Unit
            }
            27 -> {
                (o as SemanticsPropertyReceiver).testTag = "FiniteHorizontalPager"
                Unit
            }
            28 -> {
                (o as SemanticsPropertyReceiver).testTag = "FiniteHorizontalPager"
                Unit
            }
            else -> {
                o as Int
                Unit
            }
        }
    }
}
