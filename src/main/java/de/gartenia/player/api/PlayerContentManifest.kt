/*
 * Serializable description of named player content, with its sources, licenses and thumbnails.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Decoded input may omit licenses and thumbnails, which then default to empty and null.
 */
@Serializable
data class PlayerContentManifest(
    val name: String,
    val sources: List<PlayerContentSource>,
    val licenses: List<PlayerContentLicense> = emptyList(),
    val thumbnails: String? = null
)
