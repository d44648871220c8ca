/*
 * Applies the optional controller flag to the player view, reporting any non-cancellation failure,
 * then refreshes screen size even if that step failed.
 */
package de.cyletra.vp2gen.ui

import com.google.android.exoplayer2.ui.PlayerView
import java.util.concurrent.CancellationException

internal suspend fun PlayerCoreGlue.applyViewCreated(
    useController: Boolean?,
    playerView: PlayerView,
) {
    try {
        // Null leaves the view's setting untouched.
        useController?.let(playerView::setUseController)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        errorReportingProvider.report(error)
    }
    screenSizeController.updateScreenSize()
}
