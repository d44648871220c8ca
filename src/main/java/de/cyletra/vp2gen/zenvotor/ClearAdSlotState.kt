/*
 * Emits false into the controller's in-ad-slot state flow.
 */
package de.cyletra.vp2gen.zenvotor

internal suspend fun clearAdSlotState(controller: ZenvotorController) {
    controller.zenvotorIsInAdSlotStateFlow.emit(false)
}
