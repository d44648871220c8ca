package de.cyletra.vp2gen

/**
 * Low Quality Selected Event
 */

data object LowQualitySelected : QualitySelected()
