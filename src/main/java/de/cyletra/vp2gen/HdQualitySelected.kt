package de.cyletra.vp2gen

/**
 * HD Quality Selected Event
 */

data object HdQualitySelected : QualitySelected()
