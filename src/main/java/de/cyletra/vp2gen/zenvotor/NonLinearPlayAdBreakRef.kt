/*
 * Exposes playAdBreakIfNotAlreadyPlaying as a suspend function value bound to this controller.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

import de.cyletra.vp2gen.zenvotor.model.SequencedAdBreak

@VisibleForTesting
internal val ZenvotorController.nonLinearPlayAdBreakRef: suspend (SequencedAdBreak) -> Unit
    get() = this::playAdBreakIfNotAlreadyPlaying
