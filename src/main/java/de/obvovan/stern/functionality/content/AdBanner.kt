/*
 * One ad slot; AdaVendorLib maps its name to its id.
 */
package de.obvovan.stern.functionality.content

data class AdBanner(
    val id: String,
    val name: String
)
