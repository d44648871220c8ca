/*
 * Two serializable paywall destinations, a modal and a detail screen, each carry a paid-barrier
 * variant that falls back to the default variant when none is given.
 */
package de.obvovan.stern.ui.common.navigation

import de.obvovan.stern.functionality.content.PaidBarrierVariant
import kotlinx.serialization.Serializable

/**
 * Destinations for paywall navigation.
 */
@Serializable
sealed interface PaywallDestination {
    val variant: PaidBarrierVariant

    @Serializable
    data class Modal(
        override val variant: PaidBarrierVariant = PaidBarrierVariant.Default
    ) : PaywallDestination

    @Serializable
    data class Detail(
        override val variant: PaidBarrierVariant = PaidBarrierVariant.Default
    ) : PaywallDestination
}
