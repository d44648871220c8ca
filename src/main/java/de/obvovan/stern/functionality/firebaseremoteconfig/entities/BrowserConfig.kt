/*
 * Holds one Boolean, showControls, and two configs with equal flags are equal.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

data class BrowserConfig(
    val showControls: Boolean,
)
