/*
 * Sends a stop request for the concurrent stream check when the player pauses. register schedules
 * the plugin for a single PlayerPaused event. The plugin framework then calls onExecute, which
 * delegates to requestStop. requestStop reads connectivity, skips the request when offline, and
 * calls the repository. Network failures and error responses end in logs and breadcrumbs rather
 * than thrown errors.
 */
package de.cyletra.vp2gen.csc.plugins

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckRepository
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckResponse
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.inject
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ConcurrentStreamCheckStopPlugin(
    val playerId: String,
) : Plugin() {
    private val repository: ConcurrentStreamCheckRepository by inject()
    private val connectivityStateProvider: PlayerConnectivityStateProvider by inject()
    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    override val name: String = "ConcurrentStreamCheckStopPlugin"

    /**
     * Every breadcrumb gets the same prefix, so stop-check messages can be told apart in error
     * reports.
     */
    private fun withBreadcrumb(message: String) {
        errorReportingProvider.leaveBreadcrumb("ConcurrentStreamCheck[Stop]: $message")
    }

    /**
     * The event and reasons are ignored, so any scheduled event triggers the same stop request.
     */
    override suspend fun onExecute(
        event: PlayerEvent,
        reasons: List<Any>,
    ) {
        requestStop()
    }

    fun register() {
        // Scheduled as non-durable, so the stop request is sent on the first PlayerPaused event
        // only.
        PlayerApi.plugin.schedule(
            plugin = this,
            events = setOf(PlayerPaused::class),
            durable = false,
        )
    }

    internal suspend fun requestStop() {
        try {
            // Only the first emitted value is read, so this reflects the state at call time rather
            // than waiting for changes.
            val isConnected = connectivityStateProvider.isConnected.firstOrNull()
            when (isConnected) {
                null -> {
                    // An unknown state is reported but does not return, so the stop request still
                    // goes ahead as if online.
                    errorReportingProvider.report(
                        IllegalStateException("isConnected is null in $name."),
                    )
                }

                false -> {
                    withBreadcrumb("Don't request because device is offline")
                    return // Note: early return
                }

                true -> Unit
            }
            val response = repository.stop()
            // An error response ends with a breadcrumb only; any other response falls through and
            // is logged as a success.
            when (response) {
                is ConcurrentStreamCheckResponse.Error -> {
                    withBreadcrumb("ResponseError: ${response.error}")
                    return // Note: early return
                }
                else -> Unit
            }
            Timber.i("ConcurrentStreamCheck[Stop]: successful $response")
        } catch (e: UnknownHostException) {
            Timber.e(e)
            withBreadcrumb("Skipped due to bad Internet(UnknownHostException)")
        } catch (e: SocketTimeoutException) {
            Timber.e(e)
            withBreadcrumb("Skipped due to bad Internet(SocketTimeoutException)")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReportingProvider.report(e)
        }
    }
}
