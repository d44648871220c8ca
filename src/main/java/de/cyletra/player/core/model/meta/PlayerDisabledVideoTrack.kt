/*
 * An immutable value holding a video track's id together with its width and height.
 */
package de.cyletra.player.core.model.meta

data class PlayerDisabledVideoTrack(val id: String, val width: Int, val height: Int)
