/*
 * Exposes the non-linear ad permission through PlayerAdvertisementApi by passing each call
 * straight to the Koin-provided PlayerNonLinearAdAllowedProvider, so reads and writes share that
 * provider's state.
 */
package de.cyletra.vp2gen.advertisement

import de.cyletra.vp2gen.PlayerAdvertisementApi
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.component.inject

class PlayerAdvertisementApiFacade : PlayerAdvertisementApi, PlayerCoreContextAwareKoinComponent {

    /**
     * Koin resolves this lazily on first use.
     */
    private val nonLinearAdAllowedProvider: PlayerNonLinearAdAllowedProvider by inject()

    override fun getIsNonLinearAdAllowed() = nonLinearAdAllowedProvider.getIsNonLinearAdAllowed()

    override fun isNonLinearAdAllowedFlow() = nonLinearAdAllowedProvider.isNonLinearAdAllowedFlow()

    override fun setAllowNonLinearAd(allow: Boolean) = nonLinearAdAllowedProvider.setAllowNonLinearAd(allow)
}
