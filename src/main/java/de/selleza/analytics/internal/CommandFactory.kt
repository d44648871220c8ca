/*
 * Declares one factory method per tracking moment, each turning UI context such as tab, content,
 * teaser or params into an optional TrackingCommand. Every method has a default that produces
 * nothing, so an implementation overrides only the events it handles. The track and trackList
 * helpers call the same method on each factory in a list and queue whatever comes back, so a null
 * or empty result just means that factory skips the event.
 */
package de.selleza.analytics.internal

import de.selleza.analytics.TrackingCommand
import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.BookmarkTrackingParams
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.RefundTrackingParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableCta
import de.selleza.analytics.data.TrackableGallery
import de.selleza.analytics.data.TrackableMenu
import de.selleza.analytics.data.TrackableNavigation
import de.selleza.analytics.data.TrackableNavigationType
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.data.TrackableTeaser

/**
 * A partial implementation is valid: unimplemented single-command methods return null, which track
 * drops through listOfNotNull before anything reaches the queue.
 */
interface CommandFactory {

    /**
     * The coldStarted flag is passed to implementations as is; the default ignores it and yields
     * no command.
     */
    fun createAppOpenCommand(coldStarted: Boolean): TrackingCommand? = null
    fun createAppMovedToBackgroundCommand(): TrackingCommand? = null
    /**
     * The deeplink arrives as a plain string.
     */
    fun createDeeplinkOpenCommand(url: String): TrackingCommand? = null

    fun createTabClickedCommand(tab: TrackableTab): TrackingCommand? = null
    fun createMenuClickedCommand(tab: TrackableTab, trackableMenu: TrackableMenu): TrackingCommand? = null
    fun createCtaClickedCommand(cta: TrackableCta, tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    /**
     * Parameter order here is content, teaser, tab, unlike most methods that put tab first; named
     * arguments avoid swapped values.
     */
    fun createTeaserClickedCommand(content: TrackableContent, teaser: TrackableTeaser, tab: TrackableTab): TrackingCommand? = null
    fun createLinkClickedCommand(text: String, url: String, tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createCarouselClickedCommand(teaser: TrackableTeaser, tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    /**
     * navigation is nullable, so an override must handle a click that has a type but no navigation
     * object.
     */
    fun createNavigationClickedCommand(type: TrackableNavigationType, navigation: TrackableNavigation?): TrackingCommand? = null

    /**
     * Screen views take only content, whereas a refresh also gets the tab.
     */
    fun createScreenViewCommand(content: TrackableContent): TrackingCommand? = null
    fun createScreenRefreshedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null

    fun createGalleryInteractionCommand(content: TrackableContent, gallery: TrackableGallery): TrackingCommand? = null
    /**
     * Gallery screen views have their own method, separate from createScreenViewCommand.
     */
    fun createGalleryScreenViewCommand(content: TrackableContent): TrackingCommand? = null
    /**
     * The four sticky player events share the same tab and content signature.
     */
    fun createStickyPlayerActivatedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createStickyPlayerClosedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createStickyPlayerExpandedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createStickyPlayerMinimizedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null

    fun createTeaserShownCommand(content: TrackableContent, teaser: TrackableTeaser, tab: TrackableTab): TrackingCommand? = null
    fun createDiscoverSwipedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createCarouselSwipedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createDiscoverEndShownCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null

    /**
     * Bookmarks are the only click here that carries extra params beyond tab and content.
     */
    fun createBookmarkClickedCommand(tab: TrackableTab, content: TrackableContent, params: BookmarkTrackingParams): TrackingCommand? = null
    fun createShareClickedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createSettingsClickedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    /**
     * Register and watch list clicks carry only the tab, with no content.
     */
    fun createRegisterClickedCommand(tab: TrackableTab): TrackingCommand? = null
    fun createWatchListClickedCommand(tab: TrackableTab): TrackingCommand? = null
    fun createTextToSpeechClickedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createTextToSpeechClosedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null

    /**
     * The only method returning a list, defaulting to empty, so one purchase can produce several
     * commands; trackList queues them in list order. content may be null.
     */
    fun createPurchaseCommands(content: TrackableContent?, params: SharedPurchaseTrackingParams): List<TrackingCommand> = emptyList()
    /**
     * Refunds carry params only, with no tab or content.
     */
    fun createRefundCommand(params: RefundTrackingParams): TrackingCommand? = null

    /**
     * content is nullable here, and params come first, in the opposite order to the paywall click
     * method.
     */
    fun createBeginCheckoutCommand(params: BeginCheckoutTrackingParams, content: TrackableContent?): TrackingCommand? = null

    fun createPaywallShownCommand(content: TrackableContent): TrackingCommand? = null
    fun createPaywallClickedCommand(content: TrackableContent, params: PaywallClickedParams): TrackingCommand? = null

    /**
     * Of the three login steps, only completion receives a value, the hashed user id.
     */
    fun createLoginFormLoadedCommand(): TrackingCommand? = null
    fun createLoginEmailSetCommand(): TrackingCommand? = null
    fun createLoginCompletedCommand(hashedUserId: String): TrackingCommand? = null

    fun createAdShownCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createAffiliateWidgetShownCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createAffiliateWidgetClickedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null
    fun createAffiliateLinkClickedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null

    /**
     * Overlay shown and closed take only content, with no tab.
     */
    fun createPaywallOverlayShownCommand(content: TrackableContent): TrackingCommand? = null
    fun createPaywallOverlayClosedCommand(content: TrackableContent): TrackingCommand? = null

    fun createTestSubscriptionClickedCommand(tab: TrackableTab, content: TrackableContent): TrackingCommand? = null

    /**
     * The three subscription toast events share a content-only signature.
     */
    fun createSubscriptionToastClickedCommand(content: TrackableContent): TrackingCommand? = null
    fun createSubscriptionToastClosedCommand(content: TrackableContent): TrackingCommand? = null
    fun createSubscriptionToastShownCommand(content: TrackableContent): TrackingCommand? = null
}
