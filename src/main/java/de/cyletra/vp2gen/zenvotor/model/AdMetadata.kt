/*
 * Describes one ad by its ids, roll type, form, length and commercial and clip counts; only id and
 * form are required.
 */
package de.cyletra.vp2gen.zenvotor.model

import de.cyletra.player.core.model.videoconfig.advertising.AdType

data class AdMetadata(
    val id: String,
    val universalId: String?,
    val type: AdType?,
    val formOfAdvertising: AdForm,
    val length: Int?,
    val currentCommercial: Int?,
    val totalCommercials: Int?,
    val totalClips: Int?,
)
