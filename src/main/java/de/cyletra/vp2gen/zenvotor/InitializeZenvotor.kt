/*
 * Suspending wrapper that forwards straight to the controller's smartclientcore initialization.
 */
package de.cyletra.vp2gen.zenvotor

internal suspend fun initializeZenvotor(controller: ZenvotorController) {
    controller.initializeSmartclientcore()
}
