/*
 * Builds Adjust tracking commands from purchase and paywall-click inputs, taking each event token
 * from the platform config. A purchase always yields a purchase event that carries a property map
 * and purchase params. When params.currency is non-null, it also yields a subscription event
 * holding both a Play Store and an App Store variant. Both events use the discounted price from
 * Prices.calculate as the amount. A paywall click yields one basic event carrying the event name
 * and the content fields.
 */
package de.selleza.analytics.adjust

import de.selleza.analytics.PlatformConfig
import de.selleza.analytics.TrackingCommand
import de.selleza.analytics.comm.Prices
import de.selleza.analytics.comm.valueOrNotSet
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.AdjustPurchaseParams
import de.selleza.analytics.data.AdjustSubscriptionParam
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.internal.CommandFactory

class AdjustCommandFactory(
    private val platformConfig: PlatformConfig,
) : CommandFactory {
    object AdjustPropertyKeys {
    }

    object AdjustEventNames {
        const val PURCHASE = "purchase"
        const val PAYWALL_CLICKED = "paywall_clicked"
    }

    override fun createPurchaseCommands(
        content: TrackableContent?,
        params: SharedPurchaseTrackingParams,
    ): List<TrackingCommand> {

        // The price reported as revenue is priceWithDiscount, computed from both the regular price
        // and the intro price.
        val prices = Prices.calculate(params.price, params.introPrice)

        val revenue = prices.priceWithDiscount

        // These are resolved once, so the property map and the purchase params carry the same
        // currency and product values.
        val currency = params.currency.valueOrNotSet()
        val productId = params.productId.valueOrNotSet()

        val properties = buildMap {
            put("event_name", AdjustEventNames.PURCHASE)
            put("revenue", revenue)
            put("currency", currency)
            put("item_id", productId)

            // Content fields are added only when content is given; a purchase without content
            // still produces its event, just without content_id and content_headline.
            if (content != null) {
                put("content_id", content.id.valueOrNotSet())
                put("content_headline", content.headline.valueOrNotSet())
            }
        }

        val baseCommand = TrackingCommand.Adjust(
            AdjustEventType.Purchase(
                token = platformConfig.adjustEventTokens.purchase,
                properties = properties,
                purchase = AdjustPurchaseParams(
                    price = revenue,
                    currency = currency,
                    productId = productId,
                    transactionId = params.transactionId.valueOrNotSet()
                )
            )
        )

        // Subscription event is only sent when the store reported a currency
        val subscriptionCommand = params.currency?.let { currency ->
            val baseParams = AdjustPurchaseParams(
                price = prices.priceWithDiscount,
                currency = currency,
                productId = params.productId,
                transactionId = params.transactionId
            )
            // One command carries both store variants built from the same baseParams; they differ
            // only in store fields such as signature, purchaseToken and salesRegion.
            TrackingCommand.Adjust(
                AdjustEventType.Subscription(
                    playStore = AdjustSubscriptionParam.PlayStore(
                        purchase = baseParams,
                        transactionDate = params.transactionDate,
                        signature = params.signature,
                        purchaseToken = params.appReceiptId
                    ),
                    appStore = AdjustSubscriptionParam.AppStore(
                        purchase = baseParams,
                        transactionDate = params.transactionDate,
                        salesRegion = params.salesRegion
                    )
                )
            )
        }

        // listOfNotNull drops the subscription command when currency was null, so the list holds
        // one or two commands, with the purchase command first.
        return listOfNotNull(baseCommand, subscriptionCommand)
    }

    override fun createPaywallClickedCommand(
        content: TrackableContent,
        params: PaywallClickedParams,
    ): TrackingCommand {
        // Content is non-null here, so content_id and content_headline are always present, unlike
        // in purchase events.
        val properties = buildMap {
            put("event_name", AdjustEventNames.PAYWALL_CLICKED)
            put("content_id", content.id.valueOrNotSet())
            put("content_headline", content.headline.valueOrNotSet())
        }

        return TrackingCommand.Adjust(
            AdjustEventType.Basic(
                token = platformConfig.adjustEventTokens.paywallClicked,
                properties = properties,
            )
        )
    }
}
