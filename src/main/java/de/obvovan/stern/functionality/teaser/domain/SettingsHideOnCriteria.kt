/*
 * Pairs a nullable criterion string with a nullable value of any type.
 */
package de.obvovan.stern.functionality.teaser.domain

data class SettingsHideOnCriteria(
    val criteria: String?,
    val value: Any?
)
