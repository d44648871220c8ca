/*
 * Turns screen-level tracking calls into TrackingCommands built by CommandFactory instances and
 * passes them with the queue to trackList. Each public method wraps a command builder in track or
 * trackWhenReady. The builder runs at once only when both the screen content and the tab from
 * genericDataProvider are known. Otherwise it is stored in pendingActions and replayed, in call
 * order, by the first setScreenContent call that finds a tab. Content is accepted only once per
 * instance. After that, only sendGalleryScreenView changes it, and only for the length of one
 * call.
 */
package de.selleza.analytics

import de.selleza.analytics.data.AnalyticsTrackingData
import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.BookmarkLocation
import de.selleza.analytics.data.BookmarkState
import de.selleza.analytics.data.BookmarkTrackingParams
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableCta
import de.selleza.analytics.data.TrackableGallery
import de.selleza.analytics.data.TrackableMenu
import de.selleza.analytics.data.TrackableNavigation
import de.selleza.analytics.data.TrackableNavigationType
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.data.TrackableTeaser
import de.selleza.analytics.data.copy
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.UserData
import de.selleza.analytics.internal.trackList

class DefaultAnalyticsTracker(
    private val factories: List<CommandFactory>,
    userInfoProvider: () -> UserData,
    private val genericDataProvider: GenericDataProvider,
    private val queue: Queue
) : AnalyticsTracker {

    /**
     * Builders deferred because content or tab was missing. Each takes the content and tab that
     * setScreenContent supplies at replay time, not the values present when it was queued.
     */
    private val pendingActions = mutableListOf<(TrackableContent, TrackableTab) -> Unit>()
    /**
     * Stays null until setScreenContent succeeds. Within this class, only sendGalleryScreenView
     * changes it after that, via copy.
     */
    internal var content: TrackableContent? = null

    /**
     * If called before content is known, the screen view is deferred and later built with the
     * content passed to setScreenContent.
     */
    override fun sendScreenView() {
        track { data ->
            createScreenViewCommand(data.content)
        }
    }

    override fun setScreenContent(content: TrackableContent) {
        val currentTab = genericDataProvider.tab
        // Content is accepted only while a tab is available. Without a tab, the call is dropped
        // and pending actions stay queued. Once content is set, later calls are ignored even with
        // different content. Example: trackAdShown and then trackShareClicked run before any
        // content, leaving two pending actions. setScreenContent(c) with tab Home then builds the
        // ad-shown command and then the share command, both with (c, Home).
        if (this.content == null && currentTab != null) {
            // Set before replaying, so tracking calls made from now on go straight to the
            // immediate path.
            this.content = content
            // pending actions run from the first added to the last
            for (index in 0..pendingActions.lastIndex) {
                // Each action gets the tab read at the start of this call, not the tab current
                // when it was queued.
                pendingActions[index].invoke(content, currentTab)
            }
            // Emptied after the replay so each deferred action runs at most once.
            pendingActions.clear()
        }
    }

    override fun trackAdShown() {
        track { data ->
            createAdShownCommand(data.tab, data.content)
        }
    }

    override fun trackLoginFormLoaded() {
        // The login events use no content or tab, but still wait until both are known, like every
        // other event here.
        track { data ->
            createLoginFormLoadedCommand()
        }
    }

    override fun trackLoginEmailSet() {
        track { data ->
            createLoginEmailSetCommand()
        }
    }

    override fun trackLoginCompleted(hashedUserId: String) {
        track { data ->
            createLoginCompletedCommand(hashedUserId)
        }
    }

    /**
     * Uses trackWhenReady directly because createPurchaseCommands yields a list of commands, not a
     * single one.
     */
    override fun trackPurchase(params: SharedPurchaseTrackingParams) {
        // Deferred in the same way as the single-command events when content or tab is missing.
        trackWhenReady { data ->
            createPurchaseCommands(content = data.content, params = params)
        }
    }

    override fun trackBookmarkClicked(state: BookmarkState, location: BookmarkLocation) {
        track { data ->
            createBookmarkClickedCommand(data.tab, data.content, BookmarkTrackingParams(state, location))
        }
    }

    override fun trackCtaClicked(trackableCta: TrackableCta) {
        track { data ->
            createCtaClickedCommand(trackableCta, data.tab, data.content)
        }
    }

    override fun trackLinkClicked(text: String, url: String) {
        track { data ->
            createLinkClickedCommand(text, url, data.tab, data.content)
        }
    }

    override fun trackGalleryInteraction(gallery: TrackableGallery) {
        track { data ->
            createGalleryInteractionCommand(data.content, gallery)
        }
    }

    override fun trackAppMovedToBackground() {
        track { data ->
            createAppMovedToBackgroundCommand()
        }
    }

    override fun trackDiscoverSwiped() {
        track { data ->
            createDiscoverSwipedCommand(data.tab, data.content)
        }
    }

    override fun trackNavigationClicked(navigation: TrackableNavigation) {
        // Clicks pass the navigation item with type CLICK. The data is not used, but the call is
        // still deferred until content and tab exist.
        track { data ->
            createNavigationClickedCommand(TrackableNavigationType.CLICK, navigation)
        }
    }

    override fun trackSettingsClicked() {
        track { data ->
            createSettingsClickedCommand(data.tab, data.content)
        }
    }

    override fun trackWatchListClicked() {
        track { data ->
            createWatchListClickedCommand(data.tab)
        }
    }

    override fun trackTextToSpeechStarted() {
        track { data ->
            createTextToSpeechClickedCommand(data.tab, data.content)
        }
    }

    override fun trackAffiliateLinkClicked() {
        track { data ->
            createAffiliateLinkClickedCommand(data.tab, data.content)
        }
    }

    override fun trackScreenRefreshed() {
        track { data ->
            createScreenRefreshedCommand(data.tab, data.content)
        }
    }

    override fun trackNavigationSwiped() {
        // Swipes carry no navigation item, so null is passed with type SWIPE.
        track { data ->
            createNavigationClickedCommand(TrackableNavigationType.SWIPE, null)
        }
    }

    override fun trackPaywallShown() {
        track { data ->
            createPaywallShownCommand(data.content)
        }
    }

    override fun trackPaywallOverlayShown() {
        track { data ->
            createPaywallOverlayShownCommand(data.content)
        }
    }

    override fun trackPaywallOverlayClosed() {
        track { data ->
            createPaywallOverlayClosedCommand(data.content)
        }
    }

    override fun trackTestSubscriptionClicked() {
        track { data ->
            createTestSubscriptionClickedCommand(data.tab, data.content)
        }
    }

    override fun trackStickyPlayerActivated() {
        track { data ->
            createStickyPlayerActivatedCommand(data.tab, data.content)
        }
    }

    override fun trackStickyPlayerExpanded() {
        track { data ->
            createStickyPlayerExpandedCommand(data.tab, data.content)
        }
    }

    override fun trackStickyPlayerMinimized() {
        track { data ->
            createStickyPlayerMinimizedCommand(data.tab, data.content)
        }
    }

    override fun trackStickyPlayerClosed() {
        track { data ->
            createStickyPlayerClosedCommand(data.tab, data.content)
        }
    }

    override fun trackCarouselSwiped() {
        track { data ->
            createCarouselSwipedCommand(data.tab, data.content)
        }
    }

    override fun trackDiscoverEndShown() {
        track { data ->
            createDiscoverEndShownCommand(data.tab, data.content)
        }
    }

    override fun trackTextToSpeechClosed() {
        track { data ->
            createTextToSpeechClosedCommand(data.tab, data.content)
        }
    }

    override fun trackSubscriptionToastShown() {
        track { data ->
            createSubscriptionToastShownCommand(data.content)
        }
    }

    override fun trackSubscriptionToastClicked() {
        track { data ->
            createSubscriptionToastClickedCommand(data.content)
        }
    }

    override fun trackSubscriptionToastClosed() {
        track { data ->
            createSubscriptionToastClosedCommand(data.content)
        }
    }

    override fun trackShareClicked() {
        track { data ->
            createShareClickedCommand(data.tab, data.content)
        }
    }

    override fun trackAffiliateWidgetShown() {
        track { data ->
            createAffiliateWidgetShownCommand(data.tab, data.content)
        }
    }

    override fun sendGalleryScreenView(
        galleryHeadline: String?,
        numberOfPictures: Int,
        currentPicture: Int
    ) {
        // With no content yet, this leaves content null and the gallery view is deferred. The
        // deferred builder then receives the plain content from setScreenContent, without these
        // gallery fields.
        content = content?.copy(
            galleryHeadline = galleryHeadline,
            currentPicture = currentPicture,
            numberOfPictures = numberOfPictures
        )

        // Built while the gallery fields are set. With content and Home known, a call with
        // headline "Look", 12 pictures and picture 3 produces its command right here, with those
        // three values in data.content.
        track { data ->
            createGalleryScreenViewCommand(data.content)
        }

        // restore content
        content = content?.copy(
            galleryHeadline = null,
            currentPicture = null,
            numberOfPictures = null
        )
    }

    override fun trackMenuClicked(trackableMenu: TrackableMenu) {
        track { data ->
            createMenuClickedCommand(tab = data.tab, trackableMenu = trackableMenu)
        }
    }

    override fun trackCarouselClicked(teaser: TrackableTeaser) {
        track { data ->
            createCarouselClickedCommand(teaser = teaser, tab = data.tab, content = data.content)
        }
    }

    override fun trackTeaserShown(teaser: TrackableTeaser) {
        track { data ->
            createTeaserShownCommand(content = data.content, teaser = teaser, tab = data.tab)
        }
    }

    override fun trackTeaserClicked(teaser: TrackableTeaser) {
        track { data ->
            createTeaserClickedCommand(content = data.content, teaser = teaser, tab = data.tab)
        }
    }

    override fun trackBeginCheckout(params: BeginCheckoutTrackingParams) {
        track { data ->
            createBeginCheckoutCommand(params = params, content = data.content)
        }
    }

    override fun trackPaywallClicked(params: PaywallClickedParams) {
        track { data ->
            createPaywallClickedCommand(content = data.content, params = params)
        }
    }

    override fun trackAffiliateWidgetClicked() {
        track { data ->
            createAffiliateWidgetClickedCommand(tab = data.tab, content = data.content)
        }
    }

    /**
     * Adapts a builder that returns one optional command. listOfNotNull turns a null result into
     * an empty list, so that factory contributes nothing.
     */
    private fun track(actionToTrack: CommandFactory.(data: AnalyticsTrackingData) -> TrackingCommand?) {
        trackWhenReady { data ->
            listOfNotNull(actionToTrack(data))
        }
    }

    /**
     * Tracks right away if content and tab are known, else keeps the call until
     * [setScreenContent] provides the content
     */
    private fun trackWhenReady(actionToTrack: CommandFactory.(data: AnalyticsTrackingData) -> List<TrackingCommand>) {
        // Local copy so the null check smart-casts. The same content object is also captured for
        // all factories, even if the property changes afterwards.
        val content = content
        // The tab is read from genericDataProvider on every call, so tab changes there take effect
        // for the next event.
        val currentTab = genericDataProvider.tab
        if (content != null && currentTab != null) {
            factories.trackList(
                queue = queue,
                commandProvider = {
                    it.actionToTrack(AnalyticsTrackingData(content = content, tab = currentTab))
                }
            )
        } else {
            // The content and tab read above are not kept. The stored lambda builds its commands
            // from the values handed over at replay.
            pendingActions.add { updatedContent, updatedCurrentTab ->
                factories.trackList(
                    queue = queue,
                    commandProvider = {
                        it.actionToTrack(AnalyticsTrackingData(updatedContent, updatedCurrentTab))
                    }
                )
            }
        }
    }

}
