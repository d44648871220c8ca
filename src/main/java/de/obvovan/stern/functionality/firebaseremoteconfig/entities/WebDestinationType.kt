/*
 * Three fixed web destination kinds, read from text and mapped onto DestinationType.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

sealed class WebDestinationType {
    data object Modal : WebDestinationType()
    data object Details : WebDestinationType()
    data object External : WebDestinationType()

    companion object {
        fun fromString(type: String): WebDestinationType {
            // Matching ignores case, so "MODAL" yields Modal, while unknown or empty text falls
            // back to Details.
            return when (type.lowercase()) {
                "modal" -> Modal
                "details" -> Details
                "external" -> External
                else -> Details
            }
        }

        fun WebDestinationType.toDestinationType(): DestinationType {
            return when (this) {
                // Only Details keeps its kind; Modal and External both become
                // DestinationType.Modal.
                Details -> DestinationType.Details
                else -> DestinationType.Modal
            }
        }
    }
}
