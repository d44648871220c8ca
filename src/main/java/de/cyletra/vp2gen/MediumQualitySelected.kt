package de.cyletra.vp2gen

/**
 * Medium Quality Selected Event
 */

data object MediumQualitySelected : QualitySelected()
