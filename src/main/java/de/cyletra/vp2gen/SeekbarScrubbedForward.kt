package de.cyletra.vp2gen

/**
 * The user scrubbed the seekbar forwards.
 */
data object SeekbarScrubbedForward : ControlClicked()
