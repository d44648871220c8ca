/*
 * Holds an optional free and an optional paid media item, both null by default.
 */
package de.obvovan.stern.functionality.teaser.domain

data class Tts(
    val free: ContentData.MediaData? = null,
    val paid: ContentData.MediaData? = null,
)
