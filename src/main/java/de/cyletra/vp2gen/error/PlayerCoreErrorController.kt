/*
 * Routes each PlayerCoreError to the error-reporting provider and then to every registered
 * listener. Propagated errors, repeated decoder-initialization failures, expired licenses,
 * offline, general DRM and invalid-lifecycle errors are reported with their throwable. The other
 * listed cases only leave a breadcrumb describing what happened or how playback recovered.
 */
package de.cyletra.vp2gen.error

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener

class PlayerCoreErrorController(
    private val errorReportingProvider: PlayerErrorReportingProvider,
) : PlayerCoreErrorProvider, PlayerCoreErrorListener, PlayerCoreContextAwareKoinComponent {
    /**
     * Listeners are notified in registration order. This is a plain list, so a listener added
     * twice is called twice, and it must not be changed from inside a listener's onError while it
     * is being iterated.
     */
    private val coreErrorListeners = mutableListOf<PlayerCoreErrorListener>()

    override fun registerPlayerCoreErrorListener(listener: PlayerCoreErrorListener) {
        coreErrorListeners.add(listener)
    }

    /**
     * Removes only the first equal entry; a listener that was never registered is ignored.
     */
    override fun unregisterPlayerCoreErrorListener(listener: PlayerCoreErrorListener) {
        coreErrorListeners.remove(listener)
    }

    override fun onError(error: PlayerCoreError) {
        // PlayerCoreError is open, so this when needs no else: an instance of the base class or
        // any unlisted subclass gets neither a report nor a breadcrumb but still reaches the
        // listeners. The OfflineError check covers all of its subclasses.
        when (error) {
            is PlayerCoreError.PropagationError,
            is PlayerCoreError.ConsecutiveDecodeInitializationError,
            is PlayerCoreError.ExpiredLicenseError,
            is PlayerCoreError.OfflineError,
            is PlayerCoreError.GeneralDrmError,
            is PlayerCoreError.InvalidLifecycleStateError,
            -> errorReportingProvider.report(error.throwable)
            is PlayerCoreError.MaxDevicesInAccountError ->
                errorReportingProvider.leaveBreadcrumb("Failed to start stream. Max amount of devices in account reached!")
            is PlayerCoreError.GeoBlockingError ->
                errorReportingProvider.leaveBreadcrumb("Failed to start stream. Geo blocked!")
            is PlayerCoreError.HandledBehindLiveWindowError ->
                errorReportingProvider.leaveBreadcrumb("Fallen behind live window. Reset!")
            is PlayerCoreError.HandledSecurityLevelError ->
                errorReportingProvider.leaveBreadcrumb("Error with drm security level. Downgraded to SD!")
            is PlayerCoreError.InsufficientSecurityLevelError ->
                errorReportingProvider.leaveBreadcrumb("Insufficient drm security level error.")
            is PlayerCoreError.ConsecutiveSecurityLevelError ->
                errorReportingProvider.leaveBreadcrumb("Consecutive drm security level error after downgraded to SD.")
            is PlayerCoreError.HandledPropagationError ->
                errorReportingProvider.leaveBreadcrumb("General Error. Now trying to play fallback stream.")
            is PlayerCoreError.HandledDecodeInitializationError ->
                errorReportingProvider.leaveBreadcrumb("Decoder Initialization Failed. Trying a reset!")
            is PlayerCoreError.ConnectivityIssueError ->
                errorReportingProvider.leaveBreadcrumb("Playback failed: Connectivity issue.")
            is PlayerCoreError.LiveEventNotFoundError ->
                errorReportingProvider.leaveBreadcrumb("Live event not found. Player stopped and released!")
        }
        // Runs for every error, after the provider call, with the same instance.
        coreErrorListeners.forEach { listener ->
            listener.onError(error)
        }
    }
}
