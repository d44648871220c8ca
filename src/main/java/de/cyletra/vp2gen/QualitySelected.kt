/*
 * Sealed parent of the quality-selection events, which also count as control clicks.
 */
package de.cyletra.vp2gen

sealed class QualitySelected : ControlClicked()
