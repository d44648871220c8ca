package de.selleza.analytics

import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.BookmarkLocation
import de.selleza.analytics.data.BookmarkState
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableCta
import de.selleza.analytics.data.TrackableGallery
import de.selleza.analytics.data.TrackableMenu
import de.selleza.analytics.data.TrackableNavigation
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.data.TrackableTeaser
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.UserData
import de.selleza.analytics.internal.trackList

/**
 * Sends screen-level events to every [CommandFactory] through [queue]. An event needs both screen
 * content and the current tab. Until both are known, it waits in [pendingActions].
 */
class DefaultAnalyticsTracker(
    private val factories: List<CommandFactory>,
    userInfoProvider: () -> UserData,
    private val genericDataProvider: GenericDataProvider,
    private val queue: Queue
) : AnalyticsTracker {

    /**
     * Deferred calls waiting for content and tab. Only [setScreenContent] runs and empties this
     * list.
     */
    private val pendingActions = mutableListOf<(TrackableContent, TrackableTab) -> Unit>()
    /**
     * Takes its first value in setScreenContent and is not replaced while set.
     * sendGalleryScreenView swaps in gallery fields only for the length of one call.
     */
    internal var content: TrackableContent? = null

    override fun sendScreenView() {
        track { data ->
            onScreenView(data)
        }
    }

    override fun setScreenContent(content: TrackableContent) {
        val currentTab = genericDataProvider.tab
        // If the tab is still null, the content is not stored and pending actions stay queued.
        // Once content is set, later calls are ignored.
        if (this.content == null && currentTab != null) {
            this.content = content
            // pending actions run from the last added to the first
            for (index in pendingActions.lastIndex downTo 0) {
                pendingActions[index].invoke(content, currentTab)
            }
            // Cleared after running, so each deferred event is sent exactly once.
            pendingActions.clear()
        }
    }

    override fun trackAdShown() {
        track { data ->
            onAdShown(data)
        }
    }

    override fun trackLoginFormLoaded() {
        track { data ->
            onLoginFormLoaded(data)
        }
    }

    override fun trackLoginEmailSet() {
        track { data ->
            onLoginEmailSet(data)
        }
    }

    override fun trackLoginCompleted(hashedUserId: String) {
        track { data ->
            onLoginCompleted(hashedUserId, data)
        }
    }

    /**
     * Uses trackWhenReady directly because onPurchase yields a list of commands, not a single one.
     */
    override fun trackPurchase(params: SharedPurchaseTrackingParams) {
        trackWhenReady { data ->
            onPurchase(params = params, trackingData = data)
        }
    }

    override fun trackBookmarkClicked(state: BookmarkState, location: BookmarkLocation) {
        track { data ->
            onBookmarkClicked(state, location, data)
        }
    }

    override fun trackCtaClicked(trackableCta: TrackableCta) {
        track { data ->
            onCtaClicked(trackableCta, data)
        }
    }

    override fun trackLinkClicked(text: String, url: String) {
        track { data ->
            onLinkClicked(text, url, data)
        }
    }

    override fun trackGalleryInteraction(gallery: TrackableGallery) {
        track { data ->
            onGalleryInteraction(gallery, data)
        }
    }

    override fun trackAppMovedToBackground() {
        track { data ->
            onBackPress(data)
        }
    }

    override fun trackDiscoverSwiped() {
        track { data ->
            onCarouselScrolled(data)
        }
    }

    override fun trackNavigationClicked(navigation: TrackableNavigation) {
        track { data ->
            onHamburgerMenuItemClicked(navigation, data)
        }
    }

    override fun trackSettingsClicked() {
        track { data ->
            onSettingsClicked(data)
        }
    }

    override fun trackWatchListClicked() {
        track { data ->
            onWatchListClicked(data)
        }
    }

    override fun trackTextToSpeechStarted() {
        track { data ->
            onTextToSpeechStarted(data)
        }
    }

    override fun trackAffiliateLinkClicked() {
        track { data ->
            onAffiliateLinkClicked(data)
        }
    }

    override fun trackScreenRefreshed() {
        track { data ->
            onScreenRefreshed(data)
        }
    }

    override fun trackNavigationSwiped() {
        track { data ->
            onNavigationSwiped(data)
        }
    }

    override fun trackPaywallShown() {
        track { data ->
            onPaywallShown(data)
        }
    }

    override fun trackPaywallOverlayShown() {
        track { data ->
            onPaywallOverlayShown(data)
        }
    }

    override fun trackPaywallOverlayClosed() {
        track { data ->
            onPaywallOverlayClosed(data)
        }
    }

    override fun trackTestSubscriptionClicked() {
        track { data ->
            onTestSubscriptionClicked(data)
        }
    }

    override fun trackStickyPlayerActivated() {
        track { data ->
            onStickyPlayerActivated(data)
        }
    }

    override fun trackStickyPlayerExpanded() {
        track { data ->
            onStickyPlayerExpanded(data)
        }
    }

    override fun trackStickyPlayerMinimized() {
        track { data ->
            onStickyPlayerMinimized(data)
        }
    }

    override fun trackStickyPlayerClosed() {
        track { data ->
            onStickyPlayerClosed(data)
        }
    }

    override fun trackCarouselSwiped() {
        track { data ->
            onCarouselSwiped(data)
        }
    }

    override fun trackDiscoverEndShown() {
        track { data ->
            onDiscoverEndShown(data)
        }
    }

    override fun trackTextToSpeechClosed() {
        track { data ->
            onTextToSpeechClosed(data)
        }
    }

    override fun trackSubscriptionToastShown() {
        track { data ->
            onSubscriptionToastShown(data)
        }
    }

    override fun trackSubscriptionToastClicked() {
        track { data ->
            onSubscriptionToastClicked(data)
        }
    }

    override fun trackSubscriptionToastClosed() {
        track { data ->
            onSubscriptionToastClosed(data)
        }
    }

    override fun trackShareClicked() {
        track { data ->
            onShareClicked(data)
        }
    }

    override fun trackAffiliateWidgetShown() {
        track { data ->
            onAffiliateWidgetShown(data)
        }
    }

    override fun sendGalleryScreenView(
        galleryHeadline: String?,
        numberOfPictures: Int,
        currentPicture: Int
    ) {
        // If content is still null, nothing is set here. The deferred view is later sent with
        // content that has no gallery fields.
        content = content?.copy(
            galleryTitle = galleryHeadline,
            galleryIndex = currentPicture,
            galleryLength = numberOfPictures
        )

        // When ready, the content is read at call time, so the reset below does not affect this
        // event.
        track { data ->
            onGalleryScreenView(data)
        }

        // restore content
        content = content?.copy(
            galleryTitle = null,
            galleryIndex = null,
            galleryLength = null
        )
    }

    override fun trackMenuClicked(trackableMenu: TrackableMenu) {
        track { data ->
            onMenuClicked(trackableMenu = trackableMenu, trackingData = data)
        }
    }

    override fun trackCarouselClicked(teaser: TrackableTeaser) {
        track { data ->
            onCarouselClicked(carouselContent = teaser, trackingData = data)
        }
    }

    override fun trackTeaserShown(teaser: TrackableTeaser) {
        track { data ->
            onTeaserShown(trackableTeaser = teaser, trackingData = data)
        }
    }

    override fun trackTeaserClicked(teaser: TrackableTeaser) {
        track { data ->
            onTeaserClicked(trackableTeaser = teaser, trackingData = data)
        }
    }

    override fun trackBeginCheckout(params: BeginCheckoutTrackingParams) {
        track { data ->
            onBeginCheckout(params = params, trackingData = data)
        }
    }

    override fun trackPaywallClicked(params: PaywallClickedParams) {
        track { data ->
            onPaywallClicked(paywallClickedParams = params, trackingData = data)
        }
    }

    override fun trackAffiliateWidgetClicked() {
        track { data ->
            onAffiliateWidgetClicked(trackingData = data)
        }
    }

    /**
     * Wraps the single command in a list so it fits trackWhenReady.
     */
    private fun track(actionToTrack: CommandFactory.(data: AnalyticsTrackingData) -> TrackingCommand) {
        trackWhenReady { data ->
            listOf(actionToTrack(data))
        }
    }

    /**
     * Tracks right away if content and tab are known, else keeps the call until
     * [setScreenContent] provides the content
     */
    private fun trackWhenReady(actionToTrack: CommandFactory.(data: AnalyticsTrackingData) -> List<TrackingCommand>) {
        // Local copy keeps the smart cast valid. It also fixes the content used by this event,
        // even if the field changes later.
        val content = content
        val currentTab = genericDataProvider.tab
        if (content != null && currentTab != null) {
            factories.trackList(
                queue = queue,
                commandProvider = {
                    actionToTrack(AnalyticsTrackingData(content = content, tab = currentTab))
                }
            )
        } else {
            // Deferred events use the content and tab passed at setScreenContent, not the state at
            // the time of the call.
            pendingActions.add { updatedContent, updatedCurrentTab ->
                factories.trackList(
                    queue = queue,
                    commandProvider = {
                        actionToTrack(AnalyticsTrackingData(updatedContent, updatedCurrentTab))
                    }
                )
            }
        }
    }

}
