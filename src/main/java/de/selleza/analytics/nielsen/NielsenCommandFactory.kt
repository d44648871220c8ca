/*
 * Turns content into Nielsen commands: a screen view becomes a metadata map, while a missing or
 * empty id or a missing section gives a stop command instead. Gallery views take the same path,
 * and moving to the background always stops. The section is built from the breadcrumb: each part
 * is filtered to allowed characters, and the parts are joined with "_".
 */
package de.selleza.analytics.nielsen

import de.selleza.analytics.PlatformConfig
import de.selleza.analytics.TrackingCommand
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackablePageType
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.UserData

internal class NielsenCommandFactory(
    private val platformConfig: PlatformConfig,
    private val userInfoProvider: () -> UserData,
) : CommandFactory {

    override fun createAppMovedToBackgroundCommand(): TrackingCommand {
        return TrackingCommand.Nielsen.stop
    }

    override fun createGalleryScreenViewCommand(content: TrackableContent): TrackingCommand? {
        return createScreenViewCommand(content) // same as regular screenview
    }

    override fun createScreenViewCommand(content: TrackableContent): TrackingCommand? {
        val contentId = content.id ?: return TrackingCommand.Nielsen.stop
        if (contentId.isEmpty()) return TrackingCommand.Nielsen.stop

        // breadcrumb without last part if it's an article
        val contentType: TrackablePageType = TrackablePageType(content.type)
        // An article drops its last breadcrumb part, so ["Sport","Fußball WM","Spielbericht"]
        // gives "Sport_Fußball_WM".
        val breadcrumbDropCount = if (contentType == TrackablePageType.Article) 1 else 0
        val breadcrumbSuffix = content.breadcrumb
            ?.dropLast(breadcrumbDropCount)
            ?.joinToString(separator = "_") { part -> part.map { filteredByAllowedCharacters(it) }.joinToString("") }

        // This is null only when the breadcrumb itself is null; an empty list yields "", which is
        // still sent, even for an index page.
        val finalBreadcrumb = trySetRootSection(breadcrumbSuffix, contentType)

        if (finalBreadcrumb == null) return TrackingCommand.Nielsen.stop

        val adZone = content.adZone ?: ""
        // p = payed, f = free
        val p = content.paidCategory?.contains("plus") == true
        val pOrF = "${if (p) "p" else "f"}2D"
        // V = video
        val bOrV = "${if (content.subType.equals("video", true)) "V" else "B"}"
        val ivwTopic = content.ivwTopic ?: ""
        // With adZone "sport", paid content, a video and ivwTopic "t1", this gives
        // "sport//p2DVR-t1"; with all values missing it gives "//f2DBR-".
        val segA = "$adZone//${pOrF}${bOrV}R-$ivwTopic"

        return TrackingCommand.Nielsen(
            mapOf(
                NielsenPropertyKeys.TYPE to STATIC,
                NielsenPropertyKeys.ASSET_ID to contentId,
                NielsenPropertyKeys.SECTION to finalBreadcrumb,
                NielsenPropertyKeys.SUB_BRAND to platformConfig.vcid,
                NielsenPropertyKeys.SEG_A to segA,
                NielsenPropertyKeys.SEG_B to SEG_B,
            ),
        )
    }

    internal object NielsenPropertyKeys {
        const val ASSET_ID = "assetid"
        const val SEG_A = "segA"
        const val SEG_B = "segB"
        const val SEG_C = "segC"
        const val SUB_BRAND = "subbrand"
        const val SECTION = "section"
        const val TYPE = "type"
    }

    internal companion object {
        @Deprecated("Not implemented")
        const val SEG_B = "CPI"
        @Deprecated("Not implemented")
        const val STATIC = "static"
    }
}

// whitespace becomes "_", letters, digits and '-' are kept, everything else is dropped
private fun filteredByAllowedCharacters(char: Char): String {
    val allowed = char.isLetterOrDigit() or (char == '-')
    return when {
        char.isWhitespace() -> "_"
        !allowed -> ""
        else -> char.toString()
    }
}

// index page without a breadcrumb gets the section "home"
private fun trySetRootSection(section: String?, pageType: TrackablePageType): String? {
    // Only a null section is replaced; other page types keep null and are stopped by the caller.
    return if (section == null && pageType == TrackablePageType.Index) "home" else section
}
