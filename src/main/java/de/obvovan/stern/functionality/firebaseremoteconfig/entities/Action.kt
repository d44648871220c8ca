/*
 * Sealed set of action outcomes; only NavigateAction carries a Destination.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

sealed class Action {
    data object SkipAction : Action()
    data class NavigateAction(val destination: Destination) : Action()
    data object SystemAction : Action()
}
