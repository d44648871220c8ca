/*
 * Puts the Braze SDK behind the consent decision passed to setEnabled. preInitialize registers
 * postponed lifecycle callbacks that wrap Braze's listener. On acceptance, setEnabled configures
 * the SDK once, enables it and those callbacks, derives two Google ad attributes and syncs the
 * user. On refusal, it unregisters the callbacks and disables an SDK that was started.
 * updateUserId can arrive before or after consent, so it and setEnabled both go through syncUser.
 * sendEvent forwards custom and purchase events to Braze and mirrors them to the analytics log.
 */
package de.obvovan.stern.functionality.tracking.braze

import android.app.Application
import android.util.Log
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.models.outgoing.BrazeProperties
import com.braze.support.BrazeLogger
import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.tracking.PostponedActivityLifecycleCallbacks
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.selleza.analytics.data.BrazeEvent
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject

@Suppress("DEPRECATION")
class BrazeTrackerProviderImpl @Inject constructor(
    context: Application,
    private val debugSettings: DebugSettingsRepository,
    buildInfoUseCase: GetBuildInfoUseCase,
) : BrazeTrackerProvider {

    private val application = context
    /**
     * Read once at construction; its token and endpoint are used only the first time consent is
     * granted.
     */
    private val buildInfo = buildInfoUseCase()

    private var lifecycleCallbacks: PostponedActivityLifecycleCallbacks? = null
    override val vendorType: Vendors get() = Vendors.Braze

    /**
     * Reports the last consent decision from setEnabled, not whether the SDK has been configured.
     */
    override fun isEnabled(): Boolean = vendorAccepted

    private var userId: String? = null
    private var vendorAccepted = false
    private var sdkStarted = false
    /**
     * Attribute name and value pairs rebuilt on each accepted setEnabled and reapplied by every
     * syncUser call; null until consent is first granted.
     */
    private var userAttributes: List<Pair<String, Boolean>>? = null

    override fun preInitialize() {
        lifecycleCallbacks = PostponedActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener()
        ).also { application.registerActivityLifecycleCallbacks(it) }
    }

    override suspend fun setEnabled(
        isVendorAccepted: Boolean,
        purposeGrants: Map<String, List<String>>
    ) {
        vendorAccepted = isVendorAccepted
        if (vendorAccepted) {
            // Braze.configure runs at most once per instance; later accept or refuse toggles only
            // enable or disable the SDK that is already configured.
            if (sdkStarted.not()) {
                val brazeConfig = BrazeConfig.Builder()
                    .setApiKey(buildInfo.brazeToken)
                    .setCustomEndpoint(buildInfo.brazeEndpoint)
                    .build()
                Braze.configure(application, brazeConfig)
                BrazeLogger.logLevel = Log.ERROR
                sdkStarted = true
            }
            Braze.enableSdk(application)
            // Skipped when preInitialize was never called, because lifecycleCallbacks is then
            // null.
            lifecycleCallbacks?.enable()
            // Google ad consent attributes derived from the granted consent IDs
            purposeGrants[GOOGLE_ADVERTISEMENT_PRODUCTS].orEmpty().also { grants ->
                userAttributes = listOf(
                    Pair(
                        "\$google_ad_personalization",
                        grants.contains(CREATE_PROFILES_FOR_PERSONALIZED_AD) &&
                                grants.contains(USE_PROFILES_FOR_PERSONALIZED_ADS)
                    ),
                    Pair(
                        "\$google_ad_user_data",
                        grants.contains(STORE_ACCESS_DEVICE_INFO) &&
                                grants.contains(MEASURE_AD_PERFORMANCE)
                    )
                )
            }
            // Applies a user id stored by an earlier updateUserId whose switch was skipped while
            // consent was missing.
            syncUser(userId)
            // Only the first emitted alias is used; a null or blank value adds nothing, otherwise
            // it is added under the label debug.
            debugSettings.getBrazeUserAlias().firstOrNull()?.takeIf { it.isNotBlank() }
                ?.also { alias -> Braze.getInstance(application).getCurrentUser { user -> user.addAlias(alias, "debug") } }
        } else {
            // A refusal before the SDK was ever started only records vendorAccepted as false.
            if (sdkStarted) {
                lifecycleCallbacks?.also {
                    it.clear()
                    application.unregisterActivityLifecycleCallbacks(it)
                }
                lifecycleCallbacks = null
                Braze.disableSdk(application)
            }
        }
    }

    override fun updateUserId(id: String?) {
        userId = id
        syncUser(id)
    }

    private fun syncUser(id: String?) {
        val braze = Braze.getInstance(application)
        // changeUser runs only with consent, a non-empty id and an id different from the current
        // user's, so repeating the same id skips the switch while the attributes below are still
        // reapplied.
        if (vendorAccepted && !id.isNullOrEmpty() && braze.currentUser?.userId != id) {
            braze.changeUser(id)
            CompanionLogger.analytics.log(vendorType.toString(), "-", "changeUser", null)
        }
        braze.currentUser?.also { user -> userAttributes?.forEach { user.setCustomUserAttribute(it.first, it.second) } }
    }

    override fun sendEvent(event: BrazeEvent) {
        when (event) {
            is BrazeEvent.Custom -> {
                Braze.getInstance(application).logCustomEvent(
                    event.name,
                    BrazeProperties(JSONObject(event.properties))
                )
                CompanionLogger.analytics.log(vendorType.toString(), event.name, "logCustomEvent", event.properties)
            }

            is BrazeEvent.Purchase -> {
                // Building from toString uses the printed decimal digits, so a price that prints
                // as 9.99 becomes exactly 9.99.
                val price = BigDecimal(event.price.toString())
                Braze.getInstance(application).logPurchase(
                    event.productId,
                    event.currencyCode,
                    price,
                    BrazeProperties(JSONObject(event.properties))
                )
                // The logged map is a new copy of the properties with product, currency and price
                // added, so event.properties is left unchanged.
                CompanionLogger.analytics.log(
                    vendorType.toString(), "purchase", "logPurchase",
                    event.properties.toMutableMap().apply {
                        put("productId", event.productId)
                        put("currencyCode", event.currencyCode)
                        put("price", price)
                    }
                )
            }
        }
    }

    /**
     * GOOGLE_ADVERTISEMENT_PRODUCTS is the key looked up in purposeGrants; the other four are
     * matched against the list stored under it.
     */
    private companion object {
        const val GOOGLE_ADVERTISEMENT_PRODUCTS = "5f1aada6b8e05c306c0597d7"

        const val MEASURE_AD_PERFORMANCE = "662779466b5999067b9dfa62"
        const val CREATE_PROFILES_FOR_PERSONALIZED_AD = "662779466b5999067b9dfc23"
        const val USE_PROFILES_FOR_PERSONALIZED_ADS = "662779476b5999067b9dfd3b"

        const val STORE_ACCESS_DEVICE_INFO = "662779476b5999067b9e025a"
    }
}
