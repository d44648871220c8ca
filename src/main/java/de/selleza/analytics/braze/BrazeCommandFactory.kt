/*
 * Turns screen views, checkout starts and purchases into Braze tracking commands. Each method
 * builds a string property map with buildMap, wraps it in a BrazeEvent and then in
 * TrackingCommand.Braze. Event names come from the platform config. Section paths come from the
 * companion's buildSectionPath. In-app purchases yield two commands, a custom event and a Braze
 * purchase event, while every other purchase type yields none.
 */
package de.selleza.analytics.braze

import de.selleza.analytics.PlatformConfig
import de.selleza.analytics.TrackingCommand
import de.selleza.analytics.comm.Prices
import de.selleza.analytics.comm.sections
import de.selleza.analytics.comm.valueOrNotSet
import de.selleza.analytics.data.BrazeEvent
import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.PurchaseType
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.UserData

class BrazeCommandFactory(
    private val platformConfig: PlatformConfig,
    private val userInfoProvider: () -> UserData
) : CommandFactory {

    private class BrazeParameterKey {
        companion object {
            const val PRICE = "price"
            const val VALUE = "value"
            const val ITEM_NAME = "item_name"
            const val ITEM_ID = "item_id"
            const val SECTION = "section"
            const val CONTENT_ID = "content_id"
            const val CONTENT_HEADLINE = "content_headline"
            const val CURRENCY = "currency"
            const val USER_STATUS = "user_status"
        }
    }

    /**
     * Returns null when the content has no id, so no page impression is built. The user status
     * property is added only when the provider supplies one.
     */
    override fun createScreenViewCommand(content: TrackableContent): TrackingCommand? {
        val userInfo = userInfoProvider()
        val contentId = content.id ?: return null

        val parameters = buildMap {
            put(BrazeParameterKey.CONTENT_ID, contentId)
            // A null or empty section list becomes "/", so the section property is always present.
            put(BrazeParameterKey.SECTION, content.sections.buildSectionPath())
            userInfo.trackingStatus?.let {
                put(BrazeParameterKey.USER_STATUS, it)
            }
        }

        val event = BrazeEvent.Custom(
            name = platformConfig.brazeEventNames.pageImpression,
            properties = parameters
        )

        return TrackingCommand.Braze(event)
    }

    override fun createBeginCheckoutCommand(
        params: BeginCheckoutTrackingParams,
        content: TrackableContent?
    ): TrackingCommand? {
        // The discounted price from Prices.calculate is sent as both price and value.
        val prices = Prices.calculate(price = params.price, introPrice = params.introPrice)

        val parameter = buildMap {
            put(BrazeParameterKey.ITEM_NAME, params.productName)
            put(BrazeParameterKey.ITEM_ID, params.productId)
            put(BrazeParameterKey.PRICE, prices.priceWithDiscount.toString())
            put(BrazeParameterKey.VALUE, prices.priceWithDiscount.toString())
            // Without content the section falls back to "/" and content_id is left out, but the
            // event is still built.
            put(BrazeParameterKey.SECTION, content?.sections.buildSectionPath())
            content?.id?.let { put(BrazeParameterKey.CONTENT_ID, it) }
        }

        val event = BrazeEvent.Custom(
            name = platformConfig.brazeEventNames.beginCheckout,
            parameter
        )

        return TrackingCommand.Braze(event)
    }

    override fun createPurchaseCommands(
        content: TrackableContent?,
        params: SharedPurchaseTrackingParams
    ): List<TrackingCommand> {
        // Any purchase type other than in-app gives an empty list rather than null, so callers can
        // iterate without a check.
        if (params.type != PurchaseType.IN_APP_PURCHASE) {
            return emptyList()
        }
        val prices = Prices.calculate(
            price = params.price,
            introPrice = params.introPrice
        )

        val customParameter = buildMap {
            put(BrazeParameterKey.ITEM_NAME, params.productName)
            put(BrazeParameterKey.ITEM_ID, params.productId)
            put(BrazeParameterKey.PRICE, prices.priceWithDiscount.toString())
            put(BrazeParameterKey.VALUE, prices.priceWithDiscount.toString())
            put(BrazeParameterKey.SECTION, content?.sections.buildSectionPath())
            // Currency is added to the custom event only when set, while the purchase event below
            // passes it through valueOrNotSet instead.
            params.currency?.let { put(BrazeParameterKey.CURRENCY, it) }
            content?.id?.let { put(BrazeParameterKey.CONTENT_ID, it) }
        }

        val customEvent = BrazeEvent.Custom(
            name = platformConfig.brazeEventNames.purchase,
            properties = customParameter
        )

        val customEventCommand = TrackingCommand.Braze(customEvent)

        // Holds only headline and content id, so it is an empty map when there is no content.
        val purchaseEventParameter = buildMap {
            content?.headline?.let { put(BrazeParameterKey.CONTENT_HEADLINE, it) }
            content?.id?.let { put(BrazeParameterKey.CONTENT_ID, it) }
        }

        val purchaseEventCommand = BrazeEvent.Purchase(
            productId = params.productId,
            currencyCode = params.currency.valueOrNotSet(),
            price = prices.priceWithDiscount,
            properties = purchaseEventParameter
        )

        // The custom event always comes first in the list, followed by the native purchase event,
        // both priced with the same discounted value.
        return listOf(customEventCommand, TrackingCommand.Braze(purchaseEventCommand))
    }

    companion object {
        // Joins the first two sections as "main_sub"; "/" when there is no main section.
        fun List<String>?.buildSectionPath(): String {
            if (this == null) return "/"
            val main = getOrNull(0) ?: return "/"
            val sub = getOrNull(1)

            // Only the first two sections count. For example, ["sport", "tennis", "news"] gives
            // "sport_tennis", and ["sport"] gives "sport".
            return if (sub != null) "${main}_$sub" else main
        }
    }
}
