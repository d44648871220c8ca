/*
 * Applies the optional controller setting to the view, reports any failure, then refreshes the
 * screen size.
 */
package de.cyletra.vp2gen.ui

import com.google.android.exoplayer2.ui.PlayerView
import java.util.concurrent.CancellationException

internal suspend fun onViewCreatedCoroutine(
    useController: Boolean?,
    glue: PlayerComposeVideoCoreGlue,
    view: PlayerView,
) {
    try {
        useController?.let { view.useController = it }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        glue.errorReportingProvider.report(e)
    }

    // Runs even when applying the setting failed, because that error is only reported.
    glue.screenSizeController.updateScreenSize()
}
