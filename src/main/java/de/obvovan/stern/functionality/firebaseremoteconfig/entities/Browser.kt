/*
 * Wraps a single BrowserConfig, and data class gives value equality.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

data class Browser(
    val browserConfig: BrowserConfig,
)
