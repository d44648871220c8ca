/*
 * Twelve serializable constants; kotlinx.serialization encodes each by name, so renaming one
 * changes the wire value.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for Type.
 *
 */
@Serializable
public enum class Type {
    AUDIOBOOK,
    EVENT,
    FAST,
    LIVE,
    RADIO,
    PODCAST,
    VOD,
    TTS,
    AD_ONLY,
    AUDIOBOOK_DOWNLOAD,
    PODCAST_DOWNLOAD,
    VOD_DOWNLOAD,
}
