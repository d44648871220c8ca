package de.cyletra.vp2gen

/**
 * fired when the whole video has finished playing
 */
data object AfterVideoFinished : PlayerEvent
