/*
 * Sends a concurrent-stream heartbeat from a player plugin that runs periodically during playback.
 * register() hands the plugin to the plugin API, which calls onExecute on qualifying Tick events.
 * Each run checks connectivity, asks the Koin-injected repository for a heartbeat, and passes a
 * killed-session result to the error listener. Network failures only leave breadcrumbs, other
 * exceptions are reported, and coroutine cancellation is rethrown.
 */
package de.cyletra.vp2gen.csc.plugins

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.CallCountDividableBy
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckPlayerError
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckRepository
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckResponse
import de.cyletra.vp2gen.csc.HeartbeatError
import de.cyletra.vp2gen.csc.interfaces.ConcurrentStreamCheckErrorListener
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.inject
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ConcurrentStreamCheckHeartbeatPlugin(
    private val beatInterval: Int,
    private val errorListener: ConcurrentStreamCheckErrorListener,
    val playerId: String,
    private val pluginApi: PlayerPluginApi = PlayerApi.plugin
) : Plugin() {

    /**
     * Resolved lazily from Koin on first access, so a Koin context must provide these bindings
     * before onExecute runs.
     */
    private val repository by inject<ConcurrentStreamCheckRepository>()
    private val connectivityStateProvider by inject<PlayerConnectivityStateProvider>()
    private val errorReportingProvider by inject<PlayerErrorReportingProvider>()

    override val name: String = "ConcurrentStreamCheckHeartbeatPlugin"

    private fun withBreadcrumb(message: String) {
        errorReportingProvider.leaveBreadcrumb("ConcurrentStreamCheck[Heartbeat]: $message")
    }

    override suspend fun onExecute(
        event: PlayerEvent,
        reasons: List<Any>
    ) {
        try {
            // Reads only the current first value of the flow; firstOrNull yields null if the flow
            // completes without emitting.
            val isConnected = connectivityStateProvider.isConnected.firstOrNull()
            // An unknown connectivity state is reported, but the heartbeat is still sent
            if (isConnected == null) {
                errorReportingProvider.report(IllegalStateException("isConnected is null in $name."))
            } else if (!isConnected) {
                withBreadcrumb("Don't request because device is offline")
                return
            }

            when (val response = repository.heartbeat()) {
                is ConcurrentStreamCheckResponse.Error -> {
                    // Only a KilledSession error reaches the listener, mapped to
                    // KilledSessionError; any other error kind leaves just this breadcrumb.
                    withBreadcrumb("ResponseError: ${response.error}")

                    (response.error as? HeartbeatError.KilledSession)
                        ?.let { ConcurrentStreamCheckPlayerError.KilledSessionError }
                        ?.let { errorListener.handleConcurrentStreamError(it) }
                }
                else -> {
                    // Any response that is not an Error counts as a successful heartbeat.
                    Timber.i("ConcurrentStreamCheck[Heartbeat]: successful $response")
                }
            }
        } catch (ex: UnknownHostException) {
            // Lookup failures and timeouts skip this beat without reporting; the next qualifying
            // tick tries again.
            Timber.e(ex)
            withBreadcrumb("Skipped due to bad Internet(UnknownHostException)")
        } catch (ex: SocketTimeoutException) {
            Timber.e(ex)
            withBreadcrumb("Skipped due to bad Internet(SocketTimeoutException)")
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it must be caught before the
            // generic handler below; otherwise cancellation would be swallowed and reported as an
            // error.
            throw e
        } catch (e: Exception) {
            errorReportingProvider.report(e)
        }
    }

    /**
     * Nothing runs until this is called, since scheduling is the only path to onExecute.
     */
    fun register() {
        // Runs on Tick only while Playing and when the call count is divisible by beatInterval,
        // e.g. 30 means every 30th call; as a durable plugin it stays scheduled after each
        // run.
        pluginApi.schedule(
            plugin = this,
            events = setOf(Tick::class),
            conditions = listOf(
                Playing(),
                CallCountDividableBy(beatInterval)
            ),
            durable = true
        )
    }
}
