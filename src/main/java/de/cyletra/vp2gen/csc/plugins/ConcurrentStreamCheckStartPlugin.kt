/*
 * Sends a concurrent-stream start request each time the player starts, unless the device reports
 * being offline. onExecute reads one connectivity value, calls repository.start(), and passes only
 * the too-many-concurrent-users error on to the listener. All other error responses only leave a
 * breadcrumb. DNS failures and timeouts are logged, cancellation is rethrown, and any other
 * exception is reported. The plugin runs only after register() has scheduled it.
 */
package de.cyletra.vp2gen.csc.plugins

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckPlayerError
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckRepository
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckResponse
import de.cyletra.vp2gen.csc.StartError
import de.cyletra.vp2gen.csc.interfaces.ConcurrentStreamCheckErrorListener
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.inject
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class ConcurrentStreamCheckStartPlugin(
    private val errorListener: ConcurrentStreamCheckErrorListener,
    val playerId: String,
) : Plugin() {

    private val repository: ConcurrentStreamCheckRepository by inject()
    private val connectivityStateProvider: PlayerConnectivityStateProvider by inject()
    private val errorReportingProvider: PlayerErrorReportingProvider by inject()

    override val name: String = "ConcurrentStreamCheckStartPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        try {
            // firstOrNull gives null when the flow completes without emitting; that case is
            // reported, but the request still goes ahead as if online.
            when (connectivityStateProvider.isConnected.firstOrNull()) {
                true -> Unit // no-op
                // withBreadcrumb returns Unit, so this returns early without calling the
                // repository.
                false -> return withBreadcrumb("Don't request because device is offline")
                null -> errorReportingProvider.report(IllegalStateException("isConnected is null in $name."))
            }
            when (val subscribeResponse = repository.start()) {
                is ConcurrentStreamCheckResponse.Error -> {
                    withBreadcrumb("ResponseError: ${subscribeResponse.error}")
                    // Only TooManyConcurrentUsers reaches the listener; any other StartError stops
                    // here with just the breadcrumb.
                    when (subscribeResponse.error) {
                        StartError.TooManyConcurrentUsers -> {
                            errorListener.handleConcurrentStreamError(
                                ConcurrentStreamCheckPlayerError.TooManyConcurrentUsersError,
                            )
                        }

                        else -> Unit
                    }
                }

                else -> {
                    Timber.i("ConcurrentStreamCheck[Start]: successful $subscribeResponse")
                }
            }
        } catch (e: UnknownHostException) {
            // Unresolvable hosts and timeouts count as poor connectivity, so they are logged and
            // breadcrumbed rather than reported as errors.
            Timber.e(e)
            withBreadcrumb("Skipped due to bad Internet(UnknownHostException)")
        } catch (e: SocketTimeoutException) {
            Timber.e(e)
            withBreadcrumb("Skipped due to bad Internet(SocketTimeoutException)")
        } catch (e: CancellationException) {
            // This catch must stay above the generic Exception catch, or coroutine cancellation
            // would be swallowed and reported as an error.
            throw e
        } catch (e: Exception) {
            errorReportingProvider.report(e)
        }
    }

    fun register() {
        // Runs on each PlayerStarted event: the plugin stays scheduled (durable).
        PlayerApi.plugin.schedule(
            plugin = this,
            events = setOf(PlayerStarted::class),
            durable = true,
        )
    }

    /**
     * Prefixes every breadcrumb from this plugin with the same tag.
     */
    private fun withBreadcrumb(message: String) {
        errorReportingProvider.leaveBreadcrumb("ConcurrentStreamCheck[Start]: $message")
    }
}
