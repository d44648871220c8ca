package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

/**
 * New content has started playing, update [adProgressController] and reset ad info.
 */
@VisibleForTesting
internal suspend fun ZenvotorController.onPlayoutContentStart() {
    adProgressController.onContentStart()
    // Both ad info values are cleared, so none carries into content.
    setAdInfoUpdate(null, null)
}
