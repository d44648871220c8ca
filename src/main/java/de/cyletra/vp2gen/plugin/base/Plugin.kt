package de.cyletra.vp2gen.plugin.base

import androidx.annotation.VisibleForTesting

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import java.util.concurrent.CancellationException

import kotlin.reflect.KClass

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.inject

import timber.log.Timber

abstract class Plugin : PlayerCoreContextAwareKoinComponent {
    open val allowedEvents: Set<KClass<out PlayerEvent>>? = null

    /**
     * The name of this plugin.
     */
    abstract val name: String

    private val timeProvider by inject<PlayerTimeProvider>()
    private val errorReportingProvider by inject<PlayerErrorReportingProvider>()

    private val caughtThrowables = mutableListOf<Throwable>()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var lastExecutionTimestampMs = 0L

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var throttleTimeBetweenExecutionsMs = 0L

    /**
     * Serialises executions, so the throttle check and the timestamp update cannot interleave
     * between concurrent callers.
     */
    private val internalExecuteMutex = Mutex()

    /**
     * Executes this plugin.
     *
     * @param event - The event used for triggering this plugin.
     * @param reasons - The reasons for the triggered [event], if any.
     */
    internal suspend fun internalExecute(event: PlayerEvent, reasons: List<Any>): Boolean = internalExecuteMutex.withLock {
        try {
            if (isThrottled()) {
                Timber.w("Skipping $this because it is throttled...")
                return@withLock false
            } else {
                // Set before onExecute, so a run that throws still counts for throttling, measured
                // from its start.
                lastExecutionTimestampMs = timeProvider.currentTimeInMs
                onExecute(event, reasons)

                return@withLock true
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            // Errors are deduplicated by class and message. Only the first occurrence is reported,
            // and repeats are just logged. The list is never cleared, so it grows by one entry per
            // distinct error.
            if (caughtThrowables.any { it.message == throwable.message && it.javaClass == throwable.javaClass }) {
                Timber.e(throwable)
            } else {
                caughtThrowables.add(throwable)
                errorReportingProvider.report(throwable, "Execution of $this gone wrong...")
            }

            // True means the plugin was not throttled and onExecute ran, not that it succeeded.
            return@withLock true
        }
    }

    /**
     * Terminates this plugin. Does nothing by default.
     */
    open suspend fun terminate() = Unit

    /**
     * Checks whether or not this plugin is still throttled.
     *
     * @return `true`, when still throttled, `false` otherwise.
     */
    @VisibleForTesting(VisibleForTesting.PRIVATE)
    internal fun isThrottled(): Boolean {
        // Zero means never executed, so the first call is never throttled.
        return if (lastExecutionTimestampMs == 0L) {
            false
        } else {
            // Strict comparison. With last = 1000 and throttle = 500, now = 1499 is throttled and
            // 1500 is not. A throttle of 0 never blocks unless the clock goes backwards.
            lastExecutionTimestampMs + throttleTimeBetweenExecutionsMs > timeProvider.currentTimeInMs
        }
    }

    /**
     * Sets the time interval in milliseconds how often this plugin should be executed after the initial execution. To
     * throttle a plugin to be executed once in a day, for example, the time interval value should be specified with
     * `60 * 60 * 24 * 1000`. That flags a plugin as throttled for the next 24 hours after its initial execution. Using
     * `0`, for example, does not enable a plugin to be throttled. Throttling is only available if an extension plugin
     * implementation supports it by calling that method in an initialization phase or in the `onExecute(...)` method.
     *
     * @param throttleTimeBetweenExecutionsMs The time interval in milliseconds.
     */
    fun setExecutionThrottling(throttleTimeBetweenExecutionsMs: Long) {
        this.throttleTimeBetweenExecutionsMs = throttleTimeBetweenExecutionsMs
    }

    /**
     * Implementation of a plugin that gets the given [event] and [reasons] provided by the internal execution flow.
     * All actions to be executed, must be implemented in subclasses.
     *
     * @param event - The event used for triggering this plugin.
     * @param reasons - The reasons for the triggered [event], if any.
     */
    abstract suspend fun onExecute(event: PlayerEvent, reasons: List<Any>)
}
