/*
 * Turns app tracking calls into TrackingCommand.Firebase values, each pairing an event name from
 * FirebaseEventNames with a parameter map keyed by FirebasePropertyKeys. Each create method reads
 * fields from the trackable data it is given and assembles the map, mostly starting from the
 * private companion helpers contentParams, teaserParams, detailedContentParams or menuItemParams,
 * then adds event-specific keys on top. Price-bearing events run the price and intro price through
 * Prices.calculate and send its discounted price and discount. The only state is the two
 * constructor values: platformConfig supplies the store name used as item affiliation, and
 * userInfoProvider is asked for user data on each screen view. The commands are returned, not
 * sent; createMenuClickedCommand can return null and createPurchaseCommands returns two commands.
 */
package de.selleza.analytics.firebase

import de.selleza.analytics.PlatformConfig
import de.selleza.analytics.TrackingCommand
import de.selleza.analytics.comm.NOT_SET
import de.selleza.analytics.comm.Prices
import de.selleza.analytics.comm.valueOrNotSet
import de.selleza.analytics.comm.screenName
import de.selleza.analytics.comm.sections
import de.selleza.analytics.comm.contentMode
import de.selleza.analytics.comm.contentStatus
import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.BookmarkTrackingParams
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.RefundTrackingParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableCta
import de.selleza.analytics.data.TrackableGallery
import de.selleza.analytics.data.TrackableMenu
import de.selleza.analytics.data.TrackableMenuItem
import de.selleza.analytics.data.TrackableNavigation
import de.selleza.analytics.data.TrackableNavigationType
import de.selleza.analytics.data.TrackableRessortsGroup
import de.selleza.analytics.data.TrackableSocialItem
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.data.TrackableTeaser
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.UserData

/**
 * Holds no mutable state beyond its two constructor values, so one instance can serve every call;
 * each method builds a new map from its arguments. platformConfig is read only for the store
 * affiliation of checkout, purchase and refund items, and userInfoProvider is invoked only by
 * createScreenViewCommand.
 */
internal class FirebaseCommandFactory(
    private val platformConfig: PlatformConfig,
    private val userInfoProvider: () -> UserData,
) : CommandFactory {
    /**
     * Copies the read-only tab/content map into a mutable map so one extra key can be added; the
     * three affiliate events below use the same shape with their own event names.
     */
    override fun createAdShownCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.AD_SHOWN,
            contentParams(tab, content).toMutableMap().apply {
                // screenName is put in raw, without valueOrNotSet, and contentParams has no
                // SCREEN_NAME key, so put adds it rather than replacing anything.
                put(FirebasePropertyKeys.SCREEN_NAME, content.screenName)
            }
        )

    /**
     * Same tab/content map plus raw screenName as the ad event, under the affiliate link name.
     */
    override fun createAffiliateLinkClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.AFFILIATE_LINK_CLICKED,
            contentParams(tab, content).toMutableMap().apply {
                put(FirebasePropertyKeys.SCREEN_NAME, content.screenName)
            }
        )

    override fun createAffiliateWidgetClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.AFFILIATE_WIDGET_CLICKED,
            contentParams(tab, content).toMutableMap().apply {
                put(FirebasePropertyKeys.SCREEN_NAME, content.screenName)
            }
        )

    override fun createAffiliateWidgetShownCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.AFFILIATE_WIDGET_SHOWN,
            contentParams(tab, content).toMutableMap().apply {
                put(FirebasePropertyKeys.SCREEN_NAME, content.screenName)
            }
        )

    /**
     * coldStarted picks one of the two companion constants: true sends COLD_START, false sends
     * WARM_START, under the single APP_OPEN_TYPE key.
     */
    override fun createAppOpenCommand(coldStarted: Boolean): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.APP_OPEN,
            mapOf(FirebasePropertyKeys.APP_OPEN_TYPE to if (coldStarted) COLD_START else WARM_START)
        )

    /**
     * Built from params and the store name; the offer is reported as one nested item inside ITEMS,
     * the layout purchase and refund reuse.
     */
    override fun createBeginCheckoutCommand(
        params: BeginCheckoutTrackingParams,
        content: TrackableContent?,
    ): TrackingCommand? {
        // Prices.calculate combines the regular and intro price; its priceWithDiscount becomes
        // both the event VALUE and the item PRICE, and its discount the item DISCOUNT, so VALUE
        // and PRICE always carry the same number within this event.
        val prices = Prices.calculate(params.price, params.introPrice)
        return TrackingCommand.Firebase(
            FirebaseEventNames.BEGIN_CHECKOUT,
            mapOf(
                FirebasePropertyKeys.CURRENCY to params.currencyCode.valueOrNotSet(),
                FirebasePropertyKeys.VALUE to prices.priceWithDiscount,
                FirebasePropertyKeys.ITEMS to listOf(
                    mapOf(
                        FirebasePropertyKeys.ITEM_ID to params.productId.valueOrNotSet(),
                        FirebasePropertyKeys.ITEM_NAME to params.productName.valueOrNotSet(),
                        FirebasePropertyKeys.PRICE to prices.priceWithDiscount,
                        FirebasePropertyKeys.AFFILIATION to platformConfig.store.value,
                        FirebasePropertyKeys.DISCOUNT to prices.discount,
                    )
                )
            )
        )
    }

    /**
     * Extends the tab/content map with the bookmark's state and location, each sent as its
     * rawValue.
     */
    override fun createBookmarkClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
        params: BookmarkTrackingParams,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.BOOKMARK_CLICKED,
            contentParams(tab, content).toMutableMap().apply {
                // put adds these keys on the copied map; contentParams defines neither, so no
                // shared key is overwritten.
                put(FirebasePropertyKeys.BOOKMARK_STATE, params.state.rawValue)
                put(FirebasePropertyKeys.BOOKMARK_LOCATION, params.location.rawValue)
            }
        )

    /**
     * Builds its map inline rather than through teaserParams: it carries the teaser fields and tab
     * name but no SCREEN_NAME and no TEASER_CONTEXT.
     */
    override fun createCarouselClickedCommand(
        teaser: TrackableTeaser,
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.CAROUSEL_CLICKED,
            mapOf(
                FirebasePropertyKeys.TEASER_CONTENT_ID to teaser.contentId.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_CONTENT_HEADLINE to teaser.headline.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_CONTENT_TYPE to teaser.rawTargetType.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_TYPE to teaser.viewType.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_BRAND to teaser.rawBrandIdentifier.valueOrNotSet(),
                FirebasePropertyKeys.PRODUCT_CONTENT_CATEGORY to teaser.paidCategory.valueOrNotSet(),
                FirebasePropertyKeys.TAB_NAME to tab.rawValue
            )
        )

    /**
     * Sends only the shared tab/content map; the discover, refresh, settings, share, sticky
     * player, test subscription and text-to-speech events below follow the same pattern with their
     * own names.
     */
    override fun createCarouselSwipedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.CAROUSEL_SWIPED,
            contentParams(tab, content)
        )

    /**
     * Builds its own map of screen name, content id and headline, the CTA's rawValue and the tab's
     * rawValue; here screenName goes through valueOrNotSet, unlike the ad and affiliate events.
     */
    override fun createCtaClickedCommand(
        cta: TrackableCta,
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.CTA_CLICKED,
            mapOf(
                FirebasePropertyKeys.SCREEN_NAME to content.screenName.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_ID to content.id.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CTA_NAME to cta.rawValue,
                FirebasePropertyKeys.TAB_NAME to tab.rawValue
            )
        )

    /**
     * The url parameter is non-null, so it is put in unchanged without valueOrNotSet.
     */
    override fun createDeeplinkOpenCommand(url: String): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.DEEPLINK_OPEN,
            mapOf(
                FirebasePropertyKeys.URL to url
            )
        )

    /**
     * Discover end and swipe events both send the plain tab/content map.
     */
    override fun createDiscoverEndShownCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.DISCOVER_END_SHOWN,
            contentParams(tab, content)
        )

    override fun createDiscoverSwipedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.DISCOVER_SWIPED,
            contentParams(tab, content)
        )

    /**
     * Mixes content fields with gallery state; numberOfPictures and currentPicture go in as given,
     * whereas the screen view turns the content's picture counters into strings.
     */
    override fun createGalleryInteractionCommand(
        content: TrackableContent,
        gallery: TrackableGallery,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.GALLERY_INTERACTION,
            mapOf(
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_ID to content.id.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content.brand.valueOrNotSet(),
                FirebasePropertyKeys.PRODUCT_CONTENT_CATEGORY to content.paidCategory.valueOrNotSet(),
                FirebasePropertyKeys.GALLERY_INTERACTION_TYPE to gallery.interaction.rawValue.valueOrNotSet(),
                FirebasePropertyKeys.NUMBER_OF_PICTURES to gallery.numberOfPictures,
                FirebasePropertyKeys.CURRENT_PICTURE to gallery.currentPicture
            )
        )

    /**
     * Gallery screens reuse the full screen view map, so gallery headline and picture counters
     * there come from the content's own fields.
     */
    override fun createGalleryScreenViewCommand(content: TrackableContent): TrackingCommand? =
        createScreenViewCommand(content)

    /**
     * Adds the visible link text and its target URL to the copied tab/content map; both strings
     * are put in unchanged.
     */
    override fun createLinkClickedCommand(
        text: String,
        url: String,
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.LINK_CLICKED,
            contentParams(tab, content).toMutableMap().apply {
                put(FirebasePropertyKeys.LINK_NAME, text)
                put(FirebasePropertyKeys.APP_LINK_URL, url)
            }
        )

    /**
     * Sends LOGIN_COMPLETED with an empty parameter map; the two login events below likewise carry
     * no parameters.
     */
    override fun createLoginCompletedCommand(hashedUserId: String): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.LOGIN_COMPLETED,
            emptyMap()
        )

    override fun createLoginEmailSetCommand(): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.LOGIN_EMAIL_SET,
            emptyMap()
        )

    override fun createLoginFormLoadedCommand(): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.LOGIN_FORM_LOADED,
            emptyMap()
        )

    /**
     * Picks the event by the runtime type of trackableMenu and the branch order matters:
     * menuItemParams accepts the ressorts group, so TrackableRessortsGroup is a TrackableMenuItem
     * and must be tested first or the item branch would catch it. Social items send only tab name
     * and channel with their eventName.
     */
    override fun createMenuClickedCommand(
        tab: TrackableTab,
        trackableMenu: TrackableMenu,
    ): TrackingCommand? {
        //Events with RessortNames as parameters
        when {
            // orEmpty turns a null mainSection into an empty string, so null and empty both fail
            // this test; such a group falls to the next branch and sends only the menu item keys.
            // A null eventName makes let yield null, so the method returns null here instead of
            // trying later branches.
            trackableMenu is TrackableRessortsGroup && trackableMenu.mainSection.orEmpty().isNotEmpty() ->
                return trackableMenu.eventName?.let { eventName ->
                    TrackingCommand.Firebase(
                        eventName,
                        menuItemParams(tab, trackableMenu) + mapOf(
                            FirebasePropertyKeys.MAIN_SECTION to trackableMenu.mainSection.valueOrNotSet(),
                            FirebasePropertyKeys.SUB_SECTION_1 to trackableMenu.subSection1.valueOrNotSet(),
                            FirebasePropertyKeys.SUB_SECTION_2 to trackableMenu.subSection2.valueOrNotSet(),
                            FirebasePropertyKeys.SUB_SECTION_3 to trackableMenu.subSection3.valueOrNotSet()
                        )
                    )
                }
            //Events with content ids as parameters
            trackableMenu is TrackableMenuItem ->
                return trackableMenu.eventName?.let { eventName ->
                    TrackingCommand.Firebase(eventName, menuItemParams(tab, trackableMenu))
                }

            //Events with SocialMediaChannel as parameter
            trackableMenu is TrackableSocialItem -> return TrackingCommand.Firebase(
                trackableMenu.eventName,
                mapOf(
                    FirebasePropertyKeys.TAB_NAME to tab.rawValue,
                    FirebasePropertyKeys.SOCIAL_MEDIA_CHANNEL to trackableMenu.socialMediaChannel.valueOrNotSet())
            )
        }

        // Reached only when trackableMenu is none of the three tested types, so no event is
        // produced.
        return null
    }

    /**
     * navigation may be null; the safe calls then give a null headline and link to valueOrNotSet,
     * while the type's rawValue is always sent.
     */
    override fun createNavigationClickedCommand(
        type: TrackableNavigationType,
        navigation: TrackableNavigation?,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.NAVIGATION_CLICKED,
            mapOf(
                FirebasePropertyKeys.NAVIGATION_TYPE to type.rawValue,
                FirebasePropertyKeys.NAVIGATION_TEXT to navigation?.headline.valueOrNotSet(),
                FirebasePropertyKeys.NAVIGATION_PATH to navigation?.linkUrl.valueOrNotSet()
            )
        )

    /**
     * Combines offer data from params with content metadata; isPaywallOverlay is sent as the
     * string true or false.
     */
    override fun createPaywallClickedCommand(content: TrackableContent, params: PaywallClickedParams): TrackingCommand {
        // Only priceWithDiscount is used: exactly 0.0 makes ITEM_PRICE the NOT_SET marker, any
        // other value goes in as its Double text, so 4.99 becomes the string 4.99 and this key is
        // always a string here.
        val prices = Prices.calculate(params.price, params.introPrice)
        // MAIN_SECTION takes the first element of sections; a null list and an empty list both
        // hand null to valueOrNotSet.
        return TrackingCommand.Firebase(
            FirebaseEventNames.PAYWALL_CLICKED,
            mapOf(
                FirebasePropertyKeys.PAYWALL_OVERLAY to params.isPaywallOverlay.toString(),
                FirebasePropertyKeys.ITEM_ID to params.id.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to content.documentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_SUBTYPE to content.subType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content.brand.valueOrNotSet(),
                FirebasePropertyKeys.ITEM_NAME to params.name.valueOrNotSet(),
                FirebasePropertyKeys.ITEM_PRICE to if (prices.priceWithDiscount == 0.0) NOT_SET
                else prices.priceWithDiscount.toString(),
                FirebasePropertyKeys.CURRENCY to params.currency.valueOrNotSet(),
                FirebasePropertyKeys.MAIN_SECTION to content.sections?.firstOrNull().valueOrNotSet()
            )
        )
    }

    /**
     * The overlay closed, overlay shown and paywall shown events send the same five content keys
     * and differ only by event name.
     */
    override fun createPaywallOverlayClosedCommand(content: TrackableContent): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.PAYWALL_OVERLAY_CLOSED,
            mapOf(
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to content.documentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content.brand.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_SUBTYPE to content.subType.valueOrNotSet(),
                FirebasePropertyKeys.MAIN_SECTION to content.sections?.firstOrNull().valueOrNotSet()
            )
        )

    override fun createPaywallOverlayShownCommand(content: TrackableContent): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.PAYWALL_OVERLAY_SHOWN,
            mapOf(
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to content.documentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content.brand.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_SUBTYPE to content.subType.valueOrNotSet(),
                FirebasePropertyKeys.MAIN_SECTION to content.sections?.firstOrNull().valueOrNotSet()
            )
        )

    override fun createPaywallShownCommand(content: TrackableContent): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.PAYWALL_SHOWN,
            mapOf(
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to content.documentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content.brand.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_SUBTYPE to content.subType.valueOrNotSet(),
                FirebasePropertyKeys.MAIN_SECTION to content.sections?.firstOrNull().valueOrNotSet()
            )
        )

    /**
     * Returns two commands in a fixed order: the PURCHASE event with one nested item, then
     * PURCHASE_COMPLETED with flat receipt, payment and coupon fields.
     */
    override fun createPurchaseCommands(
        content: TrackableContent?,
        params: SharedPurchaseTrackingParams,
    ): List<TrackingCommand> {
        // prices feeds the first event; the second event's ITEM_PRICE calls Prices.calculate with
        // the same two inputs and sends its priceWithDiscount as a number.
        val prices = Prices.calculate(params.price, params.introPrice)
        return listOf(
            TrackingCommand.Firebase(
                FirebaseEventNames.PURCHASE,
                mapOf(
                    FirebasePropertyKeys.VALUE to prices.priceWithDiscount,
                    FirebasePropertyKeys.CURRENCY to params.currency.valueOrNotSet(),
                    FirebasePropertyKeys.TRANSACTION_ID to params.transactionId.valueOrNotSet(),
                    FirebasePropertyKeys.ITEMS to listOf(
                        mapOf(
                            FirebasePropertyKeys.ITEM_ID to params.productId.valueOrNotSet(),
                            FirebasePropertyKeys.ITEM_NAME to params.productName.valueOrNotSet(),
                            FirebasePropertyKeys.AFFILIATION to platformConfig.store.value,
                            FirebasePropertyKeys.DISCOUNT to prices.discount,
                            FirebasePropertyKeys.PRICE to prices.priceWithDiscount,
                        )
                    )
                )
            ),
            TrackingCommand.Firebase(
                FirebaseEventNames.PURCHASE_COMPLETED, mapOf(
                    FirebasePropertyKeys.PAYWALL_OVERLAY to params.isPaywallOverlay.toString(),
                    FirebasePropertyKeys.ITEM_ID to params.productId.valueOrNotSet(),
                    FirebasePropertyKeys.ITEM_NAME to params.productName.valueOrNotSet(),
                    FirebasePropertyKeys.ITEM_PRICE to Prices.calculate(params.price, params.introPrice).priceWithDiscount,
                    FirebasePropertyKeys.APP_RECEIPT_ID to params.appReceiptId.valueOrNotSet(),
                    FirebasePropertyKeys.TRANSACTION_ID to params.transactionId.valueOrNotSet(),
                    FirebasePropertyKeys.PAYMENT_TYPE to params.paymentType.valueOrNotSet(),
                    FirebasePropertyKeys.CURRENCY to params.currency.valueOrNotSet(),
                    FirebasePropertyKeys.COUPON to params.coupon.valueOrNotSet()
                )
            )
        )
    }

    /**
     * Mirrors the PURCHASE event: VALUE, CURRENCY, TRANSACTION_ID and a one-item ITEMS list with
     * store affiliation, under the REFUND name.
     */
    override fun createRefundCommand(params: RefundTrackingParams): TrackingCommand {
        val prices = Prices.calculate(params.price, params.introPrice)
        return TrackingCommand.Firebase(
            FirebaseEventNames.REFUND, mapOf(
                FirebasePropertyKeys.VALUE to prices.priceWithDiscount,
                FirebasePropertyKeys.CURRENCY to params.currency.valueOrNotSet(),
                FirebasePropertyKeys.TRANSACTION_ID to params.transactionId.valueOrNotSet(),
                FirebasePropertyKeys.ITEMS to listOf(
                    mapOf(
                        FirebasePropertyKeys.ITEM_ID to params.productId.valueOrNotSet(),
                        FirebasePropertyKeys.ITEM_NAME to params.productName.valueOrNotSet(),
                        FirebasePropertyKeys.AFFILIATION to platformConfig.store.value,
                        FirebasePropertyKeys.PRICE to prices.priceWithDiscount,
                        FirebasePropertyKeys.DISCOUNT to prices.discount,
                    )
                )
            )
        )
    }

    /**
     * No content exists for this event, so contentParams gets null and every content key is built
     * from a null value; only TAB_NAME carries data.
     */
    override fun createRegisterClickedCommand(tab: TrackableTab): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.REGISTER_CLICKED,
            contentParams(tab, content = null)
        )

    override fun createScreenRefreshedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.SCREEN_REFRESHED,
            contentParams(tab, content)
        )

    /**
     * Builds the largest map in the class, one key per content attribute, and is the only method
     * that calls userInfoProvider, once per call, so user-dependent keys reflect the user at the
     * time of this screen view.
     */
    override fun createScreenViewCommand(content: TrackableContent): TrackingCommand {
        // sections is read once and then indexed by position below.
        val sections = content.sections
        // The single userData snapshot feeds both contentMode and PRODUCT_USER_STATUS, so the two
        // cannot disagree within one event.
        val userData = userInfoProvider()
        // buildMap<String, Any> admits no null values, so every value put here, each valueOrNotSet
        // result included, has a non-null type.
        return TrackingCommand.Firebase(
            FirebaseEventNames.SCREEN_VIEW, buildMap<String, Any> {

                // SCREEN_NAME and SCREEN_CLASS both receive the same screenName.
                put(FirebasePropertyKeys.SCREEN_NAME, content.screenName)
                put(FirebasePropertyKeys.SCREEN_CLASS, content.screenName)
                // documentType fills CONTENT_GROUP here and CONTENT_TYPE further down.
                put(FirebasePropertyKeys.CONTENT_GROUP, content.documentType.valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_BRAND, content.brand.valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_ID, content.id.valueOrNotSet())
                put(FirebasePropertyKeys.AD_ZONE, content.adZone.valueOrNotSet())
                // joinToString uses its default comma-and-space separator, so keywords a and b
                // become the string a, b; a null list stays null before valueOrNotSet.
                put(FirebasePropertyKeys.AD_KEYWORDS, content.adKeywords?.joinToString().valueOrNotSet())
                // editorialSources is a list of lists; flatten merges them first, so [[x], [y, z]]
                // becomes x, y, z.
                put(FirebasePropertyKeys.EDITORIAL_SOURCES, content.editorialSources?.flatten()?.joinToString().valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_FIRST_HEADLINE, content.firstHeadline.valueOrNotSet())
                // Keeps only the text before the first T: abcTdef gives abc, a value without T is
                // kept whole, and null stays null.
                put(FirebasePropertyKeys.FIRST_PUBLICATION_DATE, content.firstPublicationDate?.split("T")?.firstOrNull().valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_HEADLINE, content.headline.valueOrNotSet())
                put(FirebasePropertyKeys.LAST_UPDATE_DATE, content.lastUpdateDate.valueOrNotSet())
                put(FirebasePropertyKeys.PRODUCT_CONTENT_CATEGORY, content.paidCategory.valueOrNotSet())
                // contentMode needs the user data, while contentStatus below takes none.
                put(FirebasePropertyKeys.PRODUCT_CONTENT_MODE, content.contentMode(userData))
                put(FirebasePropertyKeys.PRODUCT_CONTENT_STATUS, content.contentStatus)
                put(FirebasePropertyKeys.SPECIAL_ID, content.specialId.valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_SUBTYPE, content.subType.valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_TAGS, content.tags?.joinToString().valueOrNotSet())
                put(FirebasePropertyKeys.CONTENT_TYPE, content.documentType.valueOrNotSet())
                // Sections map by position, index 0 to the main section and 1 to 3 to the
                // sub-sections; for a two-element list getOrNull gives null for SUB_SECTION_2 and
                // SUB_SECTION_3, and elements past index 3 are not sent.
                put(FirebasePropertyKeys.MAIN_SECTION, sections?.getOrNull(0).valueOrNotSet())
                put(FirebasePropertyKeys.SUB_SECTION_1, sections?.getOrNull(1).valueOrNotSet())
                put(FirebasePropertyKeys.SUB_SECTION_2, sections?.getOrNull(2).valueOrNotSet())
                put(FirebasePropertyKeys.SUB_SECTION_3, sections?.getOrNull(3).valueOrNotSet())
                put(FirebasePropertyKeys.GALLERY_HEADLINE, content.galleryHeadline.valueOrNotSet())
                // Picture counters become strings before valueOrNotSet, so a count of 3 is sent as
                // the text 3.
                put(FirebasePropertyKeys.CURRENT_PICTURE, content.currentPicture?.toString().valueOrNotSet())
                put(FirebasePropertyKeys.NUMBER_OF_PICTURES, content.numberOfPictures?.toString().valueOrNotSet())
                // trackingStatus comes from the user snapshot, not from the content.
                put(FirebasePropertyKeys.PRODUCT_USER_STATUS, userData.trackingStatus.valueOrNotSet())
            }
        )
    }

    override fun createSettingsClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.SETTINGS_CLICKED,
            contentParams(tab, content)
        )

    override fun createShareClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.SHARE_CLICKED,
            contentParams(tab, content)
        )

    /**
     * The four sticky player events differ only in their event name.
     */
    override fun createStickyPlayerActivatedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.STICKYPLAYER_ACTIVATED,
            contentParams(tab, content)
        )

    override fun createStickyPlayerClosedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.STICKYPLAYER_CLOSED,
            contentParams(tab, content)
        )

    override fun createStickyPlayerExpandedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.STICKYPLAYER_EXPANDED,
            contentParams(tab, content)
        )

    override fun createStickyPlayerMinimizedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.STICKYPLAYER_MINIMIZED,
            contentParams(tab, content)
        )

    /**
     * The three toast events share detailedContentParams and differ only by event name.
     */
    override fun createSubscriptionToastClickedCommand(content: TrackableContent): TrackingCommand? {
        return TrackingCommand.Firebase(
            FirebaseEventNames.SUB_TOAST_CLICKED, detailedContentParams(content)
        )
    }

    override fun createSubscriptionToastClosedCommand(content: TrackableContent): TrackingCommand? {
        return TrackingCommand.Firebase(
            FirebaseEventNames.SUB_TOAST_CLOSED, detailedContentParams(content)
        )
    }

    override fun createSubscriptionToastShownCommand(content: TrackableContent): TrackingCommand? {
        return TrackingCommand.Firebase(
            FirebaseEventNames.SUB_TOAST_SHOWN, detailedContentParams(content)
        )
    }

    /**
     * Same null-content map as register clicks, sent as TAB_CLICKED.
     */
    override fun createTabClickedCommand(tab: TrackableTab): TrackingCommand =
        TrackingCommand.Firebase(FirebaseEventNames.TAB_CLICKED, contentParams(tab, null))

    /**
     * Clicked and shown teasers share teaserParams; the shown case uses the TEASER_VIEWED name.
     */
    override fun createTeaserClickedCommand(
        content: TrackableContent,
        teaser: TrackableTeaser,
        tab: TrackableTab,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.TEASER_CLICKED,
            teaserParams(content, teaser, tab)
        )

    override fun createTeaserShownCommand(
        content: TrackableContent,
        teaser: TrackableTeaser,
        tab: TrackableTab,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.TEASER_VIEWED,
            teaserParams(content, teaser, tab)
        )

    override fun createTestSubscriptionClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.ABOTESTEN_CLICKED,
            contentParams(tab, content)
        )

    /**
     * A click on text-to-speech is reported under the TTS_STARTED name.
     */
    override fun createTextToSpeechClickedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.TTS_STARTED,
            contentParams(tab, content)
        )

    override fun createTextToSpeechClosedCommand(
        tab: TrackableTab,
        content: TrackableContent,
    ): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.TTS_CLOSED,
            contentParams(tab, content)
        )

    /**
     * Sends only the tab name; no content is involved.
     */
    override fun createWatchListClickedCommand(tab: TrackableTab): TrackingCommand =
        TrackingCommand.Firebase(
            FirebaseEventNames.WATCHLIST_CLICKED,
            mapOf(FirebasePropertyKeys.TAB_NAME to tab.rawValue)
        )

    /**
     * Event names passed as the first argument of TrackingCommand.Firebase; changing a value here
     * changes the name carried by every command built with it.
     */
    object FirebaseEventNames {
        const val TAB_CLICKED = "tab_clicked"
        const val CAROUSEL_SWIPED = "carousel_swiped"
        const val CAROUSEL_CLICKED = "carousel_clicked"
        const val AD_SHOWN = "ad_shown"
        const val REGISTER_CLICKED = "register_clicked"
        const val ABOTESTEN_CLICKED = "abotesten_clicked"
        const val LOGIN_EMAIL_SET = "login_email_set"
        const val LOGIN_FORM_LOADED = "login_form_loaded"
        const val LOGIN_COMPLETED = "login_completed"
        const val SCREEN_VIEW = "screen_view"
        const val APP_OPEN = "app_open"
        const val DEEPLINK_OPEN = "deeplink_open"
        const val SCREEN_REFRESHED = "screen_refreshed"
        const val DISCOVER_SWIPED = "discover_swiped"
        const val DISCOVER_END_SHOWN = "discover_end_shown"
        const val TEASER_CLICKED = "teaser_clicked"
        const val TEASER_VIEWED = "teaser_viewed"
        const val CTA_CLICKED = "cta_clicked"
        const val STICKYPLAYER_MINIMIZED = "stickyplayer_minimized"
        const val STICKYPLAYER_ACTIVATED = "stickyplayer_activated"
        const val STICKYPLAYER_CLOSED = "stickyplayer_closed"
        const val STICKYPLAYER_EXPANDED = "stickyplayer_expanded"
        const val LINK_CLICKED = "link_clicked"
        const val BOOKMARK_CLICKED = "bookmark_clicked"
        const val TTS_CLOSED = "tts_closed"
        const val TTS_STARTED = "tts_started"
        const val NAVIGATION_CLICKED = "navigation_clicked"
        const val GALLERY_INTERACTION = "gallery_interaction"
        const val SHARE_CLICKED = "share_clicked"
        const val WATCHLIST_CLICKED = "watchlist_clicked"
        const val SETTINGS_CLICKED = "settings_clicked"
        const val PAYWALL_CLICKED = "paywall_clicked"
        const val PAYWALL_OVERLAY_CLOSED = "paywall_overlay_closed"
        const val PAYWALL_OVERLAY_SHOWN = "paywall_overlay_shown"
        const val PAYWALL_SHOWN = "paywall_shown"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val PURCHASE = "purchase"
        const val PURCHASE_COMPLETED = "purchase_completed"
        const val REFUND = "refund"
        const val SUB_TOAST_CLICKED = "toaster_clicked"
        const val SUB_TOAST_CLOSED = "toaster_closed"
        const val SUB_TOAST_SHOWN = "toaster_shown"
        const val AFFILIATE_LINK_CLICKED = "affiliate_link_clicked"
        const val AFFILIATE_WIDGET_CLICKED = "affiliate_widget_clicked"
        const val AFFILIATE_WIDGET_SHOWN = "affiliate_widget_shown"
    }

    /**
     * Parameter keys shared across events; one key such as CONTENT_ID appears in several maps, so
     * changing its value changes it for each of them.
     */
    object FirebasePropertyKeys {
        const val AD_KEYWORDS = "ad_keywords"
        const val AD_ZONE = "ad_zone"
        const val AFFILIATION = "affiliation"
        const val APP_LINK_URL = "app_link_url"
        const val APP_OPEN_TYPE = "app_open_type"
        const val APP_RECEIPT_ID = "app_receipt_id"
        const val BOOKMARK_LOCATION = "bookmark_location"
        const val BOOKMARK_STATE = "bookmark_state"
        const val CONTENT_BRAND = "content_brand"
        const val CONTENT_FIRST_HEADLINE = "content_first_headline"
        const val CONTENT_GROUP = "content_group"
        const val CONTENT_HEADLINE = "content_headline"
        const val CONTENT_ID =  "content_id"
        const val CONTENT_SUBTYPE = "content_sub_type"
        const val CONTENT_TAGS = "content_tags"
        const val CONTENT_TYPE =  "content_type"
        const val COUPON = "coupon"
        const val CTA_NAME = "cta_name"
        const val CURRENCY =  "currency"
        const val CURRENT_PICTURE =  "current_picture"
        const val DISCOUNT =  "discount"
        const val EDITORIAL_SOURCES = "editorial_sources"
        const val FIRST_PUBLICATION_DATE =  "first_publication_date"
        const val GALLERY_HEADLINE =  "gallery_headline"
        const val GALLERY_INTERACTION_TYPE =  "interaction_type"
        const val ITEMS =  "items"
        const val ITEM_ID =  "item_id"
        const val ITEM_NAME =  "item_name"
        const val ITEM_PRICE =  "item_price"
        const val LAST_UPDATE_DATE =  "last_update_date"
        const val LINK_NAME =  "link_name"
        const val MAIN_SECTION =  "main_section"
        const val NAVIGATION_PATH =  "navigation_path"
        const val NAVIGATION_TEXT =  "navigation_text"
        const val NAVIGATION_TYPE =  "navigation_type"
        const val NUMBER_OF_PICTURES =  "number_of_pictures"
        const val PAYMENT_TYPE =  "payment_type"
        const val PAYWALL_OVERLAY =  "paywall_overlay"
        const val PRICE =  "price"
        const val PRODUCT_CONTENT_CATEGORY =  "login_product_content_category"
        const val PRODUCT_CONTENT_MODE =  "product_content_mode"
        const val PRODUCT_CONTENT_STATUS =  "product_content_status"
        const val PRODUCT_USER_STATUS = "login_product_user_status"
        const val SCREEN_CLASS =  "screen_class"
        const val SCREEN_NAME =  "screen_name"
        const val SOCIAL_MEDIA_CHANNEL = "socialmedia_channel"
        const val SPECIAL_ID =  "special_id"
        const val SUB_SECTION_1 =  "sub_section_1"
        const val SUB_SECTION_2 =  "sub_section_2"
        const val SUB_SECTION_3 =  "sub_section_3"
        const val TAB_NAME =  "tab_name"
        const val TEASER_BRAND =  "teaser_brand"
        const val TEASER_CONTENT_HEADLINE = "teaser_content_headline"
        const val TEASER_CONTENT_ID = "teaser_content_id"
        const val TEASER_CONTENT_TYPE =  "teaser_content_type"
        const val TEASER_CONTEXT =  "teaser_context"
        const val TEASER_TYPE =   "teaser_type"
        const val TRANSACTION_ID =  "transaction_id"
        const val URL = "url"
        const val VALUE =  "value"
    }

    /**
     * Constants and helpers that use no instance state, so each helper builds its map from its
     * arguments alone.
     */
    companion object {
        /**
         * Values of APP_OPEN_TYPE chosen by createAppOpenCommand.
         */
        const val COLD_START = "cold_open"
        const val WARM_START = "warm_open"

        /**
         * Used by teaser clicked and shown; screenName goes in raw, while teaser fields pass
         * through valueOrNotSet, and a null teaserContext gives a null rawValue before that call.
         */
        private fun teaserParams(
            content: TrackableContent,
            teaser: TrackableTeaser,
            tab: TrackableTab
        ): Map<String, Any?> =
            mapOf(
                FirebasePropertyKeys.SCREEN_NAME to content.screenName,
                FirebasePropertyKeys.TEASER_CONTENT_ID to teaser.contentId.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_CONTENT_HEADLINE to teaser.headline.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_CONTENT_TYPE to teaser.rawTargetType.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_TYPE to teaser.viewType.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_BRAND to teaser.rawBrandIdentifier.valueOrNotSet(),
                FirebasePropertyKeys.TEASER_CONTEXT to teaser.teaserContext?.rawValue.valueOrNotSet(),
                FirebasePropertyKeys.PRODUCT_CONTENT_CATEGORY to teaser.paidCategory.valueOrNotSet(),
                FirebasePropertyKeys.TAB_NAME to tab.rawValue
            )

        /**
         * Content-only map for the subscription toast events; here screenName does pass through
         * valueOrNotSet.
         */
        private fun detailedContentParams(content: TrackableContent): Map<String, Any?> =
            mapOf(
                FirebasePropertyKeys.SCREEN_NAME to content.screenName.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_HEADLINE to content.headline.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_ID to content.id.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to content.documentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content.brand.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_SUBTYPE to content.subType.valueOrNotSet(),
            )

        /**
         * Base map for menu events; the ressorts group branch adds its section keys with plus, and
         * since no keys overlap nothing is overwritten.
         */
        private fun menuItemParams(
            tab: TrackableTab,
            item: TrackableMenuItem
        ): Map<String, Any?> =
            mapOf(
                FirebasePropertyKeys.TAB_NAME to tab.rawValue,
                FirebasePropertyKeys.CONTENT_ID to item.contentId.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to item.contentBrand.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to item.contentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_HEADLINE to item.contentHeadline.valueOrNotSet()
            )

        /**
         * Shared base of most tab-scoped events. content may be null, as for register and tab
         * clicks, and then the four content keys are built from null while only TAB_NAME holds a
         * real value; callers that add keys copy this read-only map first.
         */
        private fun contentParams(tab: TrackableTab, content: TrackableContent?): Map<String, Any?> =
            mapOf(
                FirebasePropertyKeys.TAB_NAME to tab.rawValue,
                FirebasePropertyKeys.CONTENT_ID to content?.id.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_BRAND to content?.brand.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_TYPE to content?.documentType.valueOrNotSet(),
                FirebasePropertyKeys.CONTENT_HEADLINE to content?.headline.valueOrNotSet()
            )
    }
}
