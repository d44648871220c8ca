package de.cyletra.player.basic.ui.data

/**
 * Seek requests: a relative forward or rewind step, or an absolute position in seconds.
 */
sealed interface SeekAction {
    data object Forward : SeekAction
    data object Rewind : SeekAction
    data class ToPosition(val positionInSec: Long) : SeekAction
}
