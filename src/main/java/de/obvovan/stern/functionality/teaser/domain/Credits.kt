/*
 * Holds a credit's type and name, both nullable strings.
 */
package de.obvovan.stern.functionality.teaser.domain

data class Credits(
    val type: String?,
    val name: String?
)
