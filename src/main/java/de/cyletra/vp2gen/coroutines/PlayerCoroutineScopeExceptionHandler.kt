/*
 * Handles uncaught coroutine exceptions. Cancellations are only logged as warnings. Other errors
 * go to the error reporter fetched from Koin unless the current remote config turns reporting off,
 * in which case they are logged at debug level. If handling itself fails, for example when a Koin
 * lookup fails, that error is caught and both stack traces are printed instead.
 */
package de.cyletra.vp2gen.coroutines

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

@Suppress("TooGenericExceptionCaught", "SwallowedException")
class PlayerCoroutineScopeExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        try {
            if (exception is CancellationException) {
                Timber.w(exception)
                return
            }

            val remoteConfigController =
                PlayerCoreKoinContext.koin.get<PlayerRemoteConfigController>()
            val errorReportingProvider =
                PlayerCoreKoinContext.koin.get<PlayerErrorReportingProvider>()

            // Reporting stays on unless the remote config explicitly disables Bugsnag
            val shouldReport =
                remoteConfigController.currentRemoteConfig?.bugsnag?.enable ?: true

            if (shouldReport) {
                errorReportingProvider.report(exception)
            } else {
                Timber.d(exception)
            }
        } catch (e: Throwable) {
            // The inner guard keeps an error thrown while printing from leaving the handler.
            try {
                exception.printStackTrace()
                e.printStackTrace()
            } catch (e1: Throwable) {
                Timber.e(e1)
            }
        }
    }
}
