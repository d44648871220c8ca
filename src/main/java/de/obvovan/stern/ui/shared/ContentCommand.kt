/*
 * Defines the closed set of interaction and visibility events that content screens emit as
 * commands, each carrying the data needed to handle it. Because the class is sealed, a `when` over
 * ContentCommand can be exhaustive, so adding a subtype makes every such exhaustive `when` handle
 * it. Events with no payload are data objects, which gives single instances with readable toString
 * and equality.
 */
package de.obvovan.stern.ui.shared

import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.selleza.analytics.data.TrackableMenu

sealed class ContentCommand {

    /**
     * trackableMenu defaults to null, so callers can leave it out, and PlaceholderClick does the
     * same.
     */
    data class SocialMediaItemClick(
        val url: String,
        val trackableMenu: TrackableMenu? = null
    ) : ContentCommand()

    data class PlaceholderClick(
        val value: PlaceholderProperties,
        val trackableMenu: TrackableMenu? = null
    ) : ContentCommand()

    data class BookmarkClick(val value: String, val isBookmarked: Boolean, val paidCategory: String?) : ContentCommand()
    data class NavigationClick(val linkUrl: String, val title: String) : ContentCommand()
    data object NavigationScrollStart : ContentCommand()
    data class MenuClick(val linkUrl: String) : ContentCommand()
    data class TeaserClick(val value: String, val isBookmarked: Boolean, val teaser: ContentDataUiModel.Teaser) : ContentCommand()
    data object RefreshClick : ContentCommand()
    data object LoginClick : ContentCommand()
    /**
     * itemPrice is always required, while introPrice may be null when no introductory price is
     * given.
     */
    data class PurchaseClicked(
        val productId: String,
        val basePlanId: String,
        val itemName: String,
        val itemPrice: Double,
        val introPrice: Double?,
        val currency: String,
    ) : ContentCommand()

    data object ShowPaywall : ContentCommand()
    data class RelatedTeaserShown(
        val teaser: ContentDataUiModel.Teaser
    ) : ContentCommand()

    data class PlayMediaClicked(val data: ContentDataUiModel.Media) : ContentCommand()

    data class ExtraCtaClicked(val url: String) : ContentCommand()

    data class TickarooContentClicked(val value: String) : ContentCommand()

    /**
     * title defaults to an empty string and trackable to false, so ExternalUrlClicked(url) alone
     * is a valid command.
     */
    data class ExternalUrlClicked(val url: String, val title: String = "", val trackable: Boolean = false) : ContentCommand()
    data object TeaserCarouselSwiped : ContentCommand()

    data object PaywallShown: ContentCommand()

    data object AdShown : ContentCommand()

    /**
     * Showing and hiding both use this one type, told apart by isVisible for the given mediaKey.
     */
    data class MediaVisibilityChanged(val mediaKey: String, val isVisible: Boolean) : ContentCommand()

    data class AcceptVendorClicked(val value: ConsentVendor) : ContentCommand()
}
