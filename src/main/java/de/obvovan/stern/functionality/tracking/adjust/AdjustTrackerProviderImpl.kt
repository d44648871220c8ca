/*
 * Connects the Adjust SDK to the consent layer and sends analytics events through it. setEnabled
 * follows the consent decision. The first acceptance builds the SDK configuration from build info
 * and initialises Adjust once, a later acceptance only re-enables it, and a refusal disables it if
 * it was ever initialised. sendEvent maps each AdjustEventType case to the matching Adjust call
 * and mirrors the sent data to CompanionLogger. sendEvent does not read the enabled or initialized
 * flags itself.
 */
package de.obvovan.stern.functionality.tracking.adjust

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.LogLevel
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.selleza.analytics.data.AdjustEventType
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Adjust (Implementierung)
 * Nimmt die Custom Events entgegen und Trackt diese
 */
class AdjustTrackerProviderImpl @Inject constructor(
    private val context: Application,
    private val buildInfoUseCase: GetBuildInfoUseCase,
) : AdjustTrackerProvider {

    // region VENDORLIBRARY
    private var enabled: Boolean = false
    /**
     * Guards Adjust.initSdk so it runs at most once per instance; it is never reset, even when
     * consent is withdrawn.
     */
    private var initialized: Boolean = false

    /**
     * Its toString is the log source in every sendEvent branch.
     */
    override val vendorType = Vendors.Adjust

    override fun isEnabled(): Boolean =
        enabled

    /**
     * Adds nothing to the VendorLibrary default; SDK setup happens only in setEnabled.
     */
    override fun preInitialize() {
        super.preInitialize()
    }

    override suspend fun setEnabled(
        isVendorAccepted: Boolean,
        purposeGrants: Map<String, List<String>>
    ) {
        // A repeated decision does nothing; for example true after true skips both init and
        // Adjust.enable. purposeGrants is not read.
        if (enabled == isVendorAccepted) return
        enabled = isVendorAccepted
        if (enabled) {
            if (!initialized) {
                val buildInfo = buildInfoUseCase.invoke()

                // Only Production maps to Adjust's production environment; every other type,
                // Development included, uses sandbox.
                val adjustEnv = when (buildInfo.environment) {
                    EnvironmentTypes.Production -> AdjustConfig.ENVIRONMENT_PRODUCTION
                    else -> AdjustConfig.ENVIRONMENT_SANDBOX
                }
                val adjustConfig = AdjustConfig(context, buildInfo.adjustToken, adjustEnv)
                // Debug logging is limited to Development; other environments keep the SDK's
                // default log level.
                if (buildInfo.environment == EnvironmentTypes.Development) {
                    adjustConfig.setLogLevel(LogLevel.DEBUG)
                }
                adjustConfig.enableCostDataInAttribution()
                adjustConfig.enableSendingInBackground()

                // Adjust 5.0.1 has no AdjustStoreInfo; it reports the Google Play store itself.

                Adjust.initSdk(adjustConfig)

                initialized = true
            }
            // Runs on every acceptance, including the first one right after initSdk, and undoes an
            // earlier Adjust.disable.
            Adjust.enable()
        } else {
            if (initialized) {
                // Skipped before the first acceptance, because the SDK has not been initialised
                // yet.
                Adjust.disable()
            }
        }
    }
    // endregion

    // region ANALYTICSTRACKER
    override fun sendEvent(eventType: AdjustEventType) {
        // Basic and Purchase both copy each property as a string callback parameter via toString
        // before tracking.
        when (eventType) {
            is AdjustEventType.Basic -> {
                val event = AdjustEvent(eventType.token)
                for ((key, value) in eventType.properties) {
                    event.addCallbackParameter(key, value.toString())
                }
                Adjust.trackEvent(event)
                CompanionLogger.analytics.log(
                    source = vendorType.toString(),
                    eventName = eventType.token,
                    tag = "trackEvent",
                    details = eventType.properties
                )
            }

            is AdjustEventType.Purchase -> {
                val event = AdjustEvent(eventType.token)
                for ((key, value) in eventType.properties) {
                    event.addCallbackParameter(key, value.toString())
                }
                // The price is passed as revenue unchanged here, unlike the Subscription branch,
                // which scales it by MULTIPLIER.
                event.setRevenue(
                    eventType.purchase.price,
                    eventType.purchase.currency
                )
                event.setProductId(
                    eventType.purchase.productId
                )
                event.setPurchaseToken(
                    eventType.purchase.transactionId
                )
                Adjust.trackEvent(event)
                CompanionLogger.analytics.log(
                    source = vendorType.toString(),
                    eventName = eventType.token,
                    tag = "trackEvent",
                    details = eventType.properties.toMutableMap().apply {
                        // The logged map is a copy of the properties plus the purchase fields, so
                        // eventType.properties itself stays unchanged.
                        put("productId", eventType.purchase.productId)
                        put("purchaseToken", eventType.purchase.transactionId)
                        put("price", eventType.purchase.price)
                        put("currency", eventType.purchase.currency)
                    }
                )
            }

            is AdjustEventType.Subscription -> {
                // Any parse failure yields -1 instead of throwing; a valid ISO date-time with an
                // offset becomes epoch milliseconds.
                val purchaseTime = runCatching {
                    ZonedDateTime.parse(
                        eventType.playStore.transactionDate,
                        DateTimeFormatter.ISO_DATE_TIME
                    ).toInstant().toEpochMilli()
                }.getOrNull() ?: -1L
                // The price is scaled by MULTIPLIER and truncated toward zero by toLong, so any
                // fraction left after scaling is dropped; for example 4.99 becomes 499.
                val subscription = AdjustPlayStoreSubscription(
                    (eventType.playStore.purchase.price * MULTIPLIER).toLong(),
                    eventType.playStore.purchase.currency,
                    eventType.playStore.purchase.productId,
                    eventType.playStore.purchase.transactionId,
                    eventType.playStore.signature,
                    eventType.playStore.purchaseToken
                )
                // The purchase time is set after construction, so a failed parse passes -1 to the
                // SDK.
                subscription.setPurchaseTime(purchaseTime)
                Adjust.trackPlayStoreSubscription(subscription)
                CompanionLogger.analytics.log(
                    source = vendorType.toString(),
                    eventName = "purchase",
                    tag = "trackPlayStoreSubscription",
                    details = mutableMapOf<String, Any?>().apply {
                        // Recomputes the scaled price sent to Adjust; the log keys (sku, orderId)
                        // differ from the model's field names.
                        put("price", (eventType.playStore.purchase.price * MULTIPLIER).toLong())
                        put("currency", eventType.playStore.purchase.currency)
                        put("sku", eventType.playStore.purchase.productId)
                        put("orderId", eventType.playStore.purchase.transactionId)
                        put("signature", eventType.playStore.signature)
                        put("purchaseToken", eventType.playStore.purchaseToken)
                    }
                )
            }
        }
    }
    // endregion

    companion object {
        /**
         * Scale factor from the price to the whole-number amount given to
         * AdjustPlayStoreSubscription; only the Subscription branch uses it.
         */
        @Deprecated("Should not be known by this client")
        const val MULTIPLIER = 100
    }
}
