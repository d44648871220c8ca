/*
 * Suspending wrapper that forwards to the non-linear ad controller's stop handling.
 */
package de.cyletra.vp2gen.zenvotor

internal suspend fun stopNonLinearAd(controller: ZenvotorController) {
    controller.nonLinearAdController.handleNonLinearAdStop()
}
