/*
 * Carries three optional numeric fields, each null by default; skipIntroStart is a Byte, the
 * others Shorts.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
public data class UiContentRTLpTimestamps(
    public val esh: Short? = null,
    public val skipIntroEnd: Short? = null,
    public val skipIntroStart: Byte? = null,
)
