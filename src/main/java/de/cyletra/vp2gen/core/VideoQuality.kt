/*
 * Describes one quality choice: two labels, a bit rate and its QualitySelected control type.
 */
package de.cyletra.vp2gen.core

import de.cyletra.vp2gen.QualitySelected

data class VideoQuality(val title: String, val subtitle: String, val bitRate: Int, val controlType: QualitySelected)
