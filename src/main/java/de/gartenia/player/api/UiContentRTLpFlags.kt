/*
 * Carries five serializable boolean flags; each defaults to false except showNextContent, which
 * defaults to true.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
public data class UiContentRTLpFlags(
    public val autoSkipIntro: Boolean = false,
    public val dontCall: Boolean = false,
    public val productPlacement: Boolean = false,
    public val shouldHighlightSecondaryHeadline: Boolean = false,
    public val showNextContent: Boolean = true,
)
