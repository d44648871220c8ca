/*
 * Exposes the non-linear ad permission through PlayerAdvertisementApi by handing each call to a
 * PlayerNonLinearAdAllowedProvider from Koin. The provider is injected lazily on first use, and
 * the getter, the StateFlow and the setter all reach that same instance.
 */
package de.cyletra.vp2gen.advertisement

import de.cyletra.vp2gen.PlayerAdvertisementApi
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import kotlinx.coroutines.flow.StateFlow

import org.koin.core.component.inject

internal class PlayerNonLinearAdAllowedFacade : PlayerAdvertisementApi, PlayerCoreContextAwareKoinComponent {

    private val nonLinearAdAllowedProvider by inject<PlayerNonLinearAdAllowedProvider>()

    override fun getIsNonLinearAdAllowed(): Boolean = nonLinearAdAllowedProvider.getIsNonLinearAdAllowed()

    override fun isNonLinearAdAllowedFlow(): StateFlow<Boolean> = nonLinearAdAllowedProvider.isNonLinearAdAllowedFlow()

    override fun setAllowNonLinearAd(allow: Boolean) {
        nonLinearAdAllowedProvider.setAllowNonLinearAd(allow)
    }
}
