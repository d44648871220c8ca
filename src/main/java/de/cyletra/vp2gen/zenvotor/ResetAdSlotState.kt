/*
 * Emits false into the in-ad-slot state flow, with the same effect as clearAdSlotState.
 */
package de.cyletra.vp2gen.zenvotor

internal suspend fun resetAdSlotState(controller: ZenvotorController) {
    controller.zenvotorIsInAdSlotStateFlow.emit(false)
}
