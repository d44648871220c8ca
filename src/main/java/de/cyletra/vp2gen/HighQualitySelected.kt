package de.cyletra.vp2gen

/**
 * High Quality Selected Event
 */

data object HighQualitySelected : QualitySelected()
