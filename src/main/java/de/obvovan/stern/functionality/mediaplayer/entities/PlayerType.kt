/*
 * Player kinds; PlayerState defaults to NONE, and the error listener ignores VIDEO.
 */
package de.obvovan.stern.functionality.mediaplayer.entities

enum class PlayerType {
    NONE, AUDIO, TTS, VIDEO
}
