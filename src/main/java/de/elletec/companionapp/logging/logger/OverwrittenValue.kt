/*
 * Holds a remote config key together with its override value, which is null when the stored
 * override is SQL NULL.
 */
package de.elletec.companionapp.logging.logger

data class OverwrittenValue(
    val key: String,
    val value: String?,
)
