/*
 * Sets up the ads SDK once consent accepts this vendor, passing it a name-to-id map of ad slots
 * read from the ads configuration. setEnabled is the only path that does work: it sets an
 * in-memory flag, loads the configuration on the IO dispatcher, then hands the app id, debug test
 * mode and slot map to the SDK. Nothing resets the flag, so setup runs at most once per instance.
 */
package de.obvovan.stern.functionality.consent.vendors

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.usecases.GetAdsConfigurationUseCase
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdaVendorLib @Inject constructor(
    @ApplicationContext private val context: Context,
    buildInfo: GetBuildInfoUseCase,
    private val getAdsConfigurationUseCase: GetAdsConfigurationUseCase,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : VendorLibrary {
    override val vendorType: Vendors.IxvaLor = Vendors.IxvaLor

    /**
     * Build info is read once, when the singleton is constructed.
     */
    private val buildInfo: BuildInfo = buildInfo()

    /**
     * Only ever set to true; a later rejection leaves both the flag and the SDK as they are.
     */
    private var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun preInitialize() {
        super.preInitialize()
    }

    override suspend fun setEnabled(isVendorAccepted: Boolean, purposeGrants: Map<String, List<String>>) {
        // A rejected vendor or an earlier setup both return early, so repeated calls do not set up
        // the SDK again.
        if (!isVendorAccepted || isEnabled()) return

        // Set before the configuration load suspends.
        enabled = true

        val adSlotMap: HashMap<String, String> = withContext(dispatcher) {
            // Any exception while loading or mapping gives an empty map, so the SDK is still set
            // up, just without slots.
            runCatching {
                val configuration: AdsConfiguration? = getAdsConfigurationUseCase()
                val adMappingList = configuration?.yieldLab?.adBanners.orEmpty()

                // Duplicate banner names keep the last id: banners (top, 1) and (top, 2) map top
                // to 2.
                HashMap(adMappingList.associate { it.name to it.id })
            }.getOrNull() ?: hashMapOf()
        }

        AdaAds.getAdsInterface().setup(
            AdSlotManagerConfig(context, buildInfo.adAppId)
                .setTestMode(buildInfo.isDebuggable)
                .setYieldlab(adSlotMap)
        )
    }
}
