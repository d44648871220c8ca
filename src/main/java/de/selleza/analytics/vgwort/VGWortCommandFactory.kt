/*
 * Builds tracking commands for the VG Wort channel by implementing CommandFactory, where every
 * event except the screen view is handed straight to the interface's default implementation with
 * its arguments untouched. Only a screen view whose content carries a VG Wort public key yields a
 * TrackingCommand.VGWort built from that key. Without a key, the factory returns null for that
 * event. The class holds no state, so calls may come in any order and one instance can serve
 * repeated events.
 */
package de.selleza.analytics.vgwort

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
import de.selleza.analytics.internal.CommandFactory

/**
 * Internal, so only code inside this module can reach it. Each override below either forwards to
 * CommandFactory's defaults, which decide what, if anything, is emitted, or reads the VG Wort key
 * itself.
 */
internal class VGWortCommandFactory : CommandFactory {

    /**
     * Ad impressions are forwarded unchanged, and no VG Wort specific handling is added here.
     */
    override fun createAdShownCommand(tab: TrackableTab, content: TrackableContent) =
        super.createAdShownCommand(tab, content)

    override fun createAffiliateLinkClickedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createAffiliateLinkClickedCommand(tab, content)

    override fun createAffiliateWidgetClickedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createAffiliateWidgetClickedCommand(tab, content)

    override fun createAffiliateWidgetShownCommand(tab: TrackableTab, content: TrackableContent) =
        super.createAffiliateWidgetShownCommand(tab, content)

    /**
     * Lifecycle events carry no content, so there is no key to read and they are simply forwarded.
     */
    override fun createAppMovedToBackgroundCommand() =
        super.createAppMovedToBackgroundCommand()

    /**
     * coldStarted is passed through unchanged, so this factory treats cold and background app
     * opens alike.
     */
    override fun createAppOpenCommand(coldStarted: Boolean) =
        super.createAppOpenCommand(coldStarted)

    /**
     * Nullable content is forwarded as is, so the default decides how a checkout without content
     * is handled.
     */
    override fun createBeginCheckoutCommand(
        params: BeginCheckoutTrackingParams,
        content: TrackableContent?,
    ) = super.createBeginCheckoutCommand(params, content)

    override fun createBookmarkClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
        params: BookmarkTrackingParams,
    ) = super.createBookmarkClickedCommand(tab, content, params)

    override fun createCarouselClickedCommand(
        teaser: TrackableTeaser,
        tab: TrackableTab,
        content: TrackableContent,
    ) = super.createCarouselClickedCommand(teaser, tab, content)

    override fun createCarouselSwipedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createCarouselSwipedCommand(tab, content)

    override fun createCtaClickedCommand(
        cta: TrackableCta,
        tab: TrackableTab,
        content: TrackableContent,
    ) = super.createCtaClickedCommand(cta, tab, content)

    /**
     * The deeplink string is forwarded untouched, with no parsing or validation in this class.
     */
    override fun createDeeplinkOpenCommand(deeplink: String) =
        super.createDeeplinkOpenCommand(deeplink)

    override fun createDiscoverEndShownCommand(tab: TrackableTab, content: TrackableContent) =
        super.createDiscoverEndShownCommand(tab, content)

    override fun createDiscoverSwipedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createDiscoverSwipedCommand(tab, content)

    override fun createGalleryInteractionCommand(
        content: TrackableContent,
        gallery: TrackableGallery,
    ) = super.createGalleryInteractionCommand(content, gallery)

    /**
     * A gallery screen view goes to the default and is not routed through the vgWortPublicKey
     * lookup in createScreenViewCommand.
     */
    override fun createGalleryScreenViewCommand(content: TrackableContent) =
        super.createGalleryScreenViewCommand(content)

    override fun createLinkClickedCommand(
        text: String,
        url: String,
        tab: TrackableTab,
        content: TrackableContent,
    ) = super.createLinkClickedCommand(text, url, tab, content)

    /**
     * hashedUserId is forwarded without any processing in this class.
     */
    override fun createLoginCompletedCommand(hashedUserId: String) =
        super.createLoginCompletedCommand(hashedUserId)

    override fun createLoginEmailSetCommand() =
        super.createLoginEmailSetCommand()

    override fun createLoginFormLoadedCommand() =
        super.createLoginFormLoadedCommand()

    override fun createMenuClickedCommand(tab: TrackableTab, menu: TrackableMenu) =
        super.createMenuClickedCommand(tab, menu)

    /**
     * navigation may be null; it is passed through exactly as given.
     */
    override fun createNavigationClickedCommand(
        type: TrackableNavigationType,
        navigation: TrackableNavigation?,
    ) = super.createNavigationClickedCommand(type, navigation)

    override fun createPaywallClickedCommand(
        content: TrackableContent,
        params: PaywallClickedParams,
    ) = super.createPaywallClickedCommand(content, params)

    override fun createPaywallOverlayClosedCommand(content: TrackableContent) =
        super.createPaywallOverlayClosedCommand(content)

    override fun createPaywallOverlayShownCommand(content: TrackableContent) =
        super.createPaywallOverlayShownCommand(content)

    override fun createPaywallShownCommand(content: TrackableContent) =
        super.createPaywallShownCommand(content)

    /**
     * Returns whatever the default builds for a purchase, possibly several commands, with nullable
     * content passed through.
     */
    override fun createPurchaseCommands(
        content: TrackableContent?,
        params: SharedPurchaseTrackingParams,
    ) = super.createPurchaseCommands(content, params)

    override fun createRefundCommand(params: RefundTrackingParams) =
        super.createRefundCommand(params)

    override fun createRegisterClickedCommand(tab: TrackableTab) =
        super.createRegisterClickedCommand(tab)

    /**
     * Screen refreshes go to the default rather than to createScreenViewCommand, so a refresh
     * never emits a VGWort command from this class's own code.
     */
    override fun createScreenRefreshedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createScreenRefreshedCommand(tab, content)

    /**
     * Uses the content's vgWortPublicKey as the command payload. For example, content with key
     * "k1" gives TrackingCommand.VGWort("k1"), while a null key short-circuits the let and returns
     * null, so no VG Wort command is produced. An empty key is not filtered here and still yields
     * a command.
     */
    override fun createScreenViewCommand(content: TrackableContent): TrackingCommand? =
        content.vgWortPublicKey?.let { TrackingCommand.VGWort(it) }

    override fun createSettingsClickedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createSettingsClickedCommand(tab, content)

    override fun createShareClickedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createShareClickedCommand(tab, content)

    override fun createStickyPlayerActivatedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createStickyPlayerActivatedCommand(tab, content)

    override fun createStickyPlayerClosedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createStickyPlayerClosedCommand(tab, content)

    override fun createStickyPlayerExpandedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createStickyPlayerExpandedCommand(tab, content)

    override fun createStickyPlayerMinimizedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createStickyPlayerMinimizedCommand(tab, content)

    override fun createSubscriptionToastClickedCommand(content: TrackableContent) =
        super.createSubscriptionToastClickedCommand(content)

    override fun createSubscriptionToastClosedCommand(content: TrackableContent) =
        super.createSubscriptionToastClosedCommand(content)

    override fun createSubscriptionToastShownCommand(content: TrackableContent) =
        super.createSubscriptionToastShownCommand(content)

    override fun createTabClickedCommand(tab: TrackableTab) =
        super.createTabClickedCommand(tab)

    /**
     * Only createScreenViewCommand reads vgWortPublicKey; teaser clicks, like teaser impressions
     * below, go to the default.
     */
    override fun createTeaserClickedCommand(
        content: TrackableContent,
        teaser: TrackableTeaser,
        tab: TrackableTab,
    ) = super.createTeaserClickedCommand(content, teaser, tab)

    override fun createTeaserShownCommand(
        content: TrackableContent,
        teaser: TrackableTeaser,
        tab: TrackableTab,
    ) = super.createTeaserShownCommand(content, teaser, tab)

    override fun createTestSubscriptionClickedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createTestSubscriptionClickedCommand(tab, content)

    override fun createTextToSpeechClickedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createTextToSpeechClickedCommand(tab, content)

    override fun createTextToSpeechClosedCommand(tab: TrackableTab, content: TrackableContent) =
        super.createTextToSpeechClosedCommand(tab, content)

    /**
     * Last forwarding override. A new CommandFactory event with a default body needs no change
     * here unless it should read the VG Wort key.
     */
    override fun createWatchListClickedCommand(tab: TrackableTab) =
        super.createWatchListClickedCommand(tab)
}
