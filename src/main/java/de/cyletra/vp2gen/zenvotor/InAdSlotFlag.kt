package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

/**
 * Signals that an ad slot has started.
 */
@VisibleForTesting
internal suspend fun ZenvotorController.emitInAdSlotTrue() = zenvotorIsInAdSlotStateFlow.emit(true)
