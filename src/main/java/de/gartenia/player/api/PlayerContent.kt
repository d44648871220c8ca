/*
 * Defines a serializable content record that kotlinx.serialization decodes from its "id" and
 * "type" keys, plus optional flags, modules, timestamps and manifests.
 */
package de.gartenia.player.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and type are required; missing optional fields decode as null, or an empty manifest
 * list.
 */
@Serializable
public data class PlayerContent(
    @SerialName("id")
    public val id: String,
    @SerialName("type")
    public val type: Type,
    public val flags: PlayerContentFlags? = null,
    public val manifests: List<PlayerContentManifest> = emptyList(),
    public val modules: PlayerContentModules? = null,
    public val timestamps: PlayerContentTimestamps? = null
)
