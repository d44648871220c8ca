package de.selleza.analytics

import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.BookmarkLocation
import de.selleza.analytics.data.BookmarkState
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableCta
import de.selleza.analytics.data.TrackableGallery
import de.selleza.analytics.data.TrackableMenu
import de.selleza.analytics.data.TrackableNavigation
import de.selleza.analytics.data.TrackableTeaser

/**
 * Interface for tracking different Analytics in the App.
 */
interface AnalyticsTracker : PurchaseTracker {

    /**
     * Send Screen view to the Backend. If the same screen is shown again this method can be called
     * again.
     *
     * It will use the last updated [TrackableContent]
     */
    fun sendScreenView()

    /**
     * Sets the content used for tracking, if none is set yet, and runs the tracking calls
     * that were waiting for it.
     */
    fun setScreenContent(content: TrackableContent)

    /**
     * Track a Bookmark Usage
     */
    fun trackBookmarkClicked(state: BookmarkState, location: BookmarkLocation)

    /**
     * Track an Adshown
     */
    fun trackAdShown()

    /**
     * Track a Login-Input-Field Event when the Form is loaded at the beginning
     */
    fun trackLoginFormLoaded()

    /**
     * Track a Login-Input-Field Event when the User put in the email address
     */
    fun trackLoginEmailSet()

    /**
     * Track a completed login
     */
    fun trackLoginCompleted(hashedUserId: String)

    /**
     * Track a pressed cta
     */
    fun trackCtaClicked(trackableCta: TrackableCta)

    /**
     * Track a clicked link with a [text] and the target [url] of the link
     */
    fun trackLinkClicked(text: String, url: String)

    /**
     * Track a gallery interaction through a [TrackableGallery]
     */
    fun trackGalleryInteraction(gallery: TrackableGallery)

    /**
     * Tracks a gallery being opened
     */
    fun sendGalleryScreenView(galleryHeadline: String?, numberOfPictures: Int, currentPicture: Int)

    /**
     * Tracks the app being moved to the background
     */
    fun trackAppMovedToBackground()

    /**
     * Tracks when the discover teasers are swiped
     */
    fun trackDiscoverSwiped()

    /**
     * Tracks a navigation item being clicked
     */
    fun trackNavigationClicked(navigation: TrackableNavigation)

    /**
     * Tracks the settings icon being clicked
     */
    fun trackSettingsClicked()

    /**
     * Tracks if the watch list was clicked
     */
    fun trackWatchListClicked()

    /**
     * Tracks if Text to Speech was started
     */
    fun trackTextToSpeechStarted()

    /**
     * Tracks if an Affiliate Link was clicked
     */
    fun trackAffiliateLinkClicked()

    /**
     * Tracks if a refresh was interacted with
     */
    fun trackScreenRefreshed()

    /**
     * Tracks if navigation got swiped
     */
    fun trackNavigationSwiped()

    /**
     * Tracks if a paywall is shown
     */
    fun trackPaywallShown()

    /**
     * Tracks if a paywall overlay is shown
     */
    fun trackPaywallOverlayShown()

    /**
     * Tracks if a paywall overlay is closed
     */
    fun trackPaywallOverlayClosed()

    /**
     * Tracks if the test subscription button is clicked
     */
    fun trackTestSubscriptionClicked()

    /**
     * Tracks sticky player was activated
     */
    fun trackStickyPlayerActivated()

    /**
     * Tracks sticky player was expanded
     */
    fun trackStickyPlayerExpanded()

    /**
     * Tracks sticky player was minimized
     */
    fun trackStickyPlayerMinimized()

    /**
     * Tracks sticky player was closed
     */
    fun trackStickyPlayerClosed()

    /**
     * Tracks carousel was swiped
     */
    fun trackCarouselSwiped()

    /**
     * Tracks discover end reached
     */
    fun trackDiscoverEndShown()

    /**
     * Tracks text to speech window was closed
     */
    fun trackTextToSpeechClosed()

    /**
     * Tracks when subscription window is shown
     */
    fun trackSubscriptionToastShown()

    /**
     * Tracks subscription window was clicked
     */
    fun trackSubscriptionToastClicked()

    /**
     * Tracks subscription window was closed
     */
    fun trackSubscriptionToastClosed()

    /**
     * Tracks share button was clicked
     */
    fun trackShareClicked()

    /**
     * Tracks affiliate widget was shown
     */
    fun trackAffiliateWidgetShown()

    /**
     * Tracks a menu item click. In DefaultAnalyticsTracker this event, like the others here, is
     * held until screen content and the current tab are known.
     */
    fun trackMenuClicked(trackableMenu: TrackableMenu)

    /**
     * Tracks a carousel teaser click. It is sent with the screen content that applies when the
     * event goes out.
     */
    fun trackCarouselClicked(teaser: TrackableTeaser)

    /**
     * Tracks a teaser being shown. Each call produces its own event.
     */
    fun trackTeaserShown(teaser: TrackableTeaser)

    fun trackTeaserClicked(teaser: TrackableTeaser)

    /**
     * Tracks the start of a checkout. Unlike trackPurchase, each factory produces a single command
     * for it, not a list.
     */
    fun trackBeginCheckout(params: BeginCheckoutTrackingParams)

    /**
     * Tracks a paywall click described by [PaywallClickedParams].
     */
    fun trackPaywallClicked(params: PaywallClickedParams)

    /**
     * Tracks an affiliate widget click. Its counterpart for the widget being shown is
     * [trackAffiliateWidgetShown].
     */
    fun trackAffiliateWidgetClicked()
}
