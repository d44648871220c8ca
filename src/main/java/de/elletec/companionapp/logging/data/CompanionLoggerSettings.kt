/*
 * Plain settings holder; readSettings fills only enabled, so id stays null.
 */
package de.elletec.companionapp.logging.data

data class CompanionLoggerSettings(
    val id: Long? = null,
    val enabled: Boolean = false,
)
