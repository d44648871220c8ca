/*
 * Holds a key with an optional URL and abridged URL.
 */
package de.obvovan.stern.functionality.teaser.domain

data class TextToSpeech(
    val key: String,
    val url: String?,
    val abridgedUrl: String?,
)
