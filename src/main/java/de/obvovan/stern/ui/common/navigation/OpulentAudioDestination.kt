/*
 * Sealed set of two serializable destinations, so a when over them needs no else branch.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface OpulentAudioDestination {
    @Serializable
    data object Detail : OpulentAudioDestination

    /**
     * backgroundColor overrides the property that Customizable declares.
     */
    @Serializable
    data class Modal(override val backgroundColor: Int) :
        OpulentAudioDestination, Customizable
}
