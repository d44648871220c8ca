/*
 * Registers the recommendation SDK with the build's key when consent accepts this vendor, with
 * test mode on for debuggable builds. No flag is kept here; the enabled state is read from the SDK
 * itself.
 */
package de.obvovan.stern.functionality.consent.vendors

import android.content.Context
import com.fentario.OBSDK.Outbrain
import dagger.hilt.android.qualifiers.ApplicationContext
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.obvovan.stern.functionality.consent.entities.Vendors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OutBrainVendorLib @Inject constructor(
    @ApplicationContext private val context: Context,
    buildInfo: GetBuildInfoUseCase
) : VendorLibrary {
    override val vendorType: Vendors.OutBrain = Vendors.OutBrain

    private val buildInfo: BuildInfo = buildInfo()

    override fun isEnabled(): Boolean {
        return Outbrain.SDKInitialized()
    }

    override fun preInitialize() {
        super.preInitialize()
    }

    override suspend fun setEnabled(isVendorAccepted: Boolean, purposeGrants: Map<String, List<String>>) {
        // Returns when consent already matches the SDK state; together with the next line, only an
        // accepted vendor with an uninitialized SDK reaches registration, and withdrawn consent
        // never unregisters.
        if (isVendorAccepted == isEnabled()) return
        if (!isVendorAccepted) return

        Outbrain.register(context, buildInfo.outBrainKey)
        Outbrain.setTestMode(buildInfo.isDebuggable)
    }
}
