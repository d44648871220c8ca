/*
 * Carries optional display data for one content item, with nested flag and timestamp objects.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding accepts input missing any field.
 */
@Serializable
public data class UiContentRTLp(
    val description: String? = null,
    val durationInSeconds: Int? = null,
    val flags: UiContentRTLpFlags? = null,
    val headline: String? = null,
    val posterImage: String? = null,
    val secondaryHeadline: String? = null,
    val timestamps: UiContentRTLpTimestamps? = null,
)
