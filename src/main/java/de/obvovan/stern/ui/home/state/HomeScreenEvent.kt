/*
 * Defines the closed set of user actions and display signals the home screen emits, with
 * payload-free cases as singleton data objects and cases that carry content or identifiers as data
 * classes.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.selleza.analytics.data.TrackableMenu

/**
 * Being sealed, every implementation must sit in this package and module, so a when expression
 * over an event can be exhaustive without an else branch, and each new case has to be handled
 * there.
 */
sealed interface HomeScreenEvent {
    /**
     * A data object is a single instance with a readable toString, so it needs no fields and any
     * two references are equal.
     */
    data object Refresh : HomeScreenEvent
    data object Settings : HomeScreenEvent
    data object ToggleTTSStickyPlayer : HomeScreenEvent
    data object Login : HomeScreenEvent
    data object Paywall : HomeScreenEvent
    data object PaywallShown : HomeScreenEvent
    data object CloseSubscriptionToaster : HomeScreenEvent
    data object SubscriptionToasterClicked : HomeScreenEvent
    data class MediaVisibilityChanged(val mediaKey: String, val isVisible: Boolean) : HomeScreenEvent
    data class PlayMedia(val media: ContentDataUiModel.Media) : HomeScreenEvent
    data object Share : HomeScreenEvent
    data class OnConsentAccepted(val consent: ConsentVendor) : HomeScreenEvent
    data class ExtraCtaClicked(val url: String) : HomeScreenEvent
    /**
     * With the defaults, ExternalUrlClicked(url) alone yields a null title and isTrackable set to
     * false.
     */
    data class ExternalUrlClicked(
        val url: String,
        val title: String? = null,
        val isTrackable: Boolean = false
    ) : HomeScreenEvent
    /**
     * Event to indicate the impression of a related teaser.
     * @param teaser The [ContentDataUiModel.Teaser] that was shown.
     */
    data class RelatedTeaserShown(val teaser: ContentDataUiModel.Teaser) : HomeScreenEvent

    data class TrackMenuClicked(val trackableMenu: TrackableMenu) : HomeScreenEvent


    data object TeaserCarouselSwiped : HomeScreenEvent

    data class TeaserClicked(val teaser: ContentDataUiModel.Teaser) : HomeScreenEvent

    data object NavigationScrollStart : HomeScreenEvent

    data class NavigationClick(val linkUrl: String, val title: String) : HomeScreenEvent

    /**
     * paidCategory is nullable, so a bookmark click may arrive without any category alongside the
     * id and flag.
     */
    data class OnBookmarkClick(val id: String, val isBookmarked: Boolean, val paidCategory: String?) : HomeScreenEvent

    data object AdShown : HomeScreenEvent

    data object BookmarkList : HomeScreenEvent
}
