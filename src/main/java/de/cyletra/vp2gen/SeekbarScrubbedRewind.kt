package de.cyletra.vp2gen

/**
 * The user scrubbed the seekbar backwards.
 */
data object SeekbarScrubbedRewind : ControlClicked()
