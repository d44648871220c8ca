/*
 * Logs a slot index and records that slot as played in the repository, keyed by the current
 * video's id.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

import timber.log.Timber

/**
 * Register adslot as played.
 */
@VisibleForTesting
internal suspend fun ZenvotorController.registerAdSlotPlayed(slotIndex: Int) {
    Timber.d(
        "ZenvotorController:: register $slotIndex as played"
    )
    playedRollsRepository.setAdSlotAsPlayed(videoConfig.meta.id, slotIndex)
}
