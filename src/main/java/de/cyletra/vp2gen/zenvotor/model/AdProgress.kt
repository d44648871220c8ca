/*
 * Records the current ad group index, index within it, and paused state.
 */
package de.cyletra.vp2gen.zenvotor.model

data class AdProgress(
    val groupIndex: Int,
    val indexInGroup: Int,
    val paused: Boolean
)
