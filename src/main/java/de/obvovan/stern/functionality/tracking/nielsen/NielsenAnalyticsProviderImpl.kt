/*
 * Forwards metadata to the Nielsen AppSdk while the vendor is accepted. setEnabled records consent
 * and creates the SDK when the state goes from disabled to enabled, using the Nielsen app id from
 * build info and a fixed sfcode. Build info is read once, at construction. Withdrawing consent
 * only clears the flag; the SDK object stays held, and loadMetadata returns early from then on.
 * stop ends the SDK session without checking consent.
 */
package de.obvovan.stern.functionality.tracking.nielsen

import android.content.Context
import com.torvetia.app.sdk.AppSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.elletec.companionapp.logging.logger.CompanionLogger
import org.json.JSONObject
import javax.inject.Inject

class NielsenAnalyticsProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    getBuildInfoUseCase: GetBuildInfoUseCase,
) : NielsenAnalyticsProvider {
    override val vendorType: Vendors.Nielsen = Vendors.Nielsen

    private var enabled: Boolean = false

    /**
     * Null until the first enable, so the safe calls below do nothing before then.
     */
    private var appSdk: AppSdk? = null

    private val buildInfo: BuildInfo = getBuildInfoUseCase()

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun loadMetadata(metadata: Map<String, String>) {
        if (!enabled) return
        CompanionLogger.analytics.log(
            source = vendorType.toString(),
            eventName = "loadMetadata",
            tag = "default",
            details = metadata
        )
        // Each String entry becomes a JSON string property of the same name.
        appSdk?.loadMetadata(JSONObject(metadata))
    }

    override suspend fun setEnabled(
        isVendorAccepted: Boolean,
        purposeGrants: Map<String, List<String>>
    ) {
        // Read before enabled is overwritten, because the check below needs the old state; on a
        // true, false, true sequence the second enable sees false here, and a new AppSdk replaces
        // the held one.
        val wasEnabled = isEnabled()
        enabled = isVendorAccepted
        // The SDK is only created on the first switch to enabled
        if (!wasEnabled && isVendorAccepted) {
            val appInfo =
                JSONObject().apply {
                    put(APP_ID, buildInfo.nielsenAppId)
                    put(SF_CODE_KEY, SF_CODE)
                }
            // Logs the app id that is passed to the SDK just below.
            OneLogger.logger?.d(null, "init nielsenAppSdk " + buildInfo.nielsenAppId, false)
            appSdk = AppSdk(context, appInfo, null)
        }
    }

    override fun stop() {
        // A no-op before any enable, but the staticEnd log entry below is written either way.
        appSdk?.staticEnd()
        CompanionLogger.analytics.log(
            source = vendorType.toString(),
            eventName = "staticEnd",
            tag = "default",
            details = emptyMap()
        )
    }

    private companion object {
        const val APP_ID = "appid"
        const val SF_CODE_KEY = "sfcode"
        const val SF_CODE = "eu"
        const val DEBUG_KEY = "nol_devDebug"
        const val DEBUG_VALUE = "DEBUG"
    }
}
