/*
 * Holds optional text, a poster image and a duration for one UI item.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so serialized input may omit any field.
 */
@Serializable
data class UiContent(
    val description: String? = null,
    val durationInSeconds: Int? = null,
    val headline: String? = null,
    val posterImage: String? = null,
    val secondaryHeadline: String? = null
)
