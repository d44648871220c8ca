package de.cyletra.vp2gen

/**
 * Ultra Quality Selected Event
 */

data object UltraQualitySelected : QualitySelected()
