/*
 * Keeps a registry of plugins, each paired with the events, reasons, conditions and durability it
 * was scheduled with, and hands every fired player event to the entries that match. schedule
 * checks the event types against the plugin's allowed set and then adds the entry on the IO
 * dispatcher. fireEvent takes a snapshot of the registry and, on the main dispatcher, skips
 * plugins that remote config disables. It then checks the event class and the conditions against
 * playerState, and runs each matching plugin either launched on IO or inline. After a run,
 * non-durable entries get disable(), and resetPlugins calls enable() again. Every list access
 * holds listMutex; cancellation is rethrown, and other failures are logged or reported.
 */
package de.cyletra.vp2gen

import androidx.annotation.VisibleForTesting
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.AsynchronousPlugin
import de.cyletra.vp2gen.plugin.base.ExecutionParameters
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.plugin.base.ResettablePlugin
import de.cyletra.vp2gen.plugin.base.SynchronousPlugin
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.inject
import timber.log.Timber

class PluginEventManager(
    private val coroutineScope: CoroutineScope,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerCoreContextAwareKoinComponent, PlayerPluginApi {

    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    /**
     * Read by fireEvent at each condition check and passed to conditionsMet as is, null included.
     */
    var playerState: PlayerState? = null

    /**
     * Guards registeredPlugins; add, the snapshot copy, remove and terminate all take it before
     * touching the list.
     */
    private val listMutex = Mutex()
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal val registeredPlugins: MutableList<ExecutionParameters> = mutableListOf()

    private suspend fun add(executionParameters: ExecutionParameters) {
        try {
            listMutex.withLock {
                // Duplicates are decided by ExecutionParameters equality. A match is logged and
                // dropped, so the earlier entry and its enabled state stay.
                if (registeredPlugins.contains(executionParameters)) {
                    Timber.e(
                        "PluginEventManager::add " +
                            "tried to register ${executionParameters.plugin.name} " +
                            "twice with same events, reasons and conditions. " +
                            "Skipped add in order prevent duplicate entries."
                    )
                } else {
                    registeredPlugins.add(executionParameters)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the scheduling coroutine can still be cancelled. Any
            // other failure only leaves a breadcrumb, so the entry is not registered.
            when (e) {
                is CancellationException -> throw e
                else -> {
                    errorReportingProvider.leaveBreadcrumb(
                        e.message ?: "unable to advertisement plugin " +
                            "${executionParameters.plugin}"
                    )
                }
            }
        }
    }

    private fun executeAsynchronous(
        executionParameters: ExecutionParameters,
        event: PlayerEvent
    ) {
        // Launched in coroutineScope, so fireEvent moves on without waiting. A throw from
        // internalExecute here happens outside fireEvent's try/catch.
        coroutineScope.launch(ioDispatcher) {
            logExecution(event, executionParameters)
            executionParameters.plugin.internalExecute(
                event,
                executionParameters.reasons
            )
        }
    }

    private suspend fun executeSynchronous(
        executionParameters: ExecutionParameters,
        event: PlayerEvent
    ) {
        // Runs inside fireEvent's coroutine, so the next entry waits until this plugin returns.
        logExecution(event, executionParameters)
        executionParameters.plugin.internalExecute(event, executionParameters.reasons)
    }

    private suspend fun getPluginExecutionDetailsCopy(): Set<ExecutionParameters> {
        return try {
            listMutex.withLock {
                // The copy keeps registration order. Iterating it lets plugins schedule or remove
                // during dispatch without a concurrent modification. It also stops them from
                // waiting on the non-reentrant mutex, because the lock is released before any
                // plugin runs.
                linkedSetOf<ExecutionParameters>().apply { addAll(registeredPlugins) }
            }
        } catch (e: Throwable) {
            when (e) {
                is CancellationException -> throw e
                else -> {
                    Timber.e(e)
                    // On failure, callers get an empty snapshot, so the event reaches no plugin.
                    emptySet()
                }
            }
        }
    }

    private suspend fun logExecution(
        event: PlayerEvent,
        executionParameters: ExecutionParameters
    ) {
        // The switch to IO happens before the flag check, so each execution hops dispatchers even
        // while logging is off.
        withContext(ioDispatcher) {
            if (LOGGING_ENABLED) {
                Timber.v("Event \"${event::class.java.simpleName}\" >")
                executionParameters.apply {
                    Timber.v("\tPlugin: $plugin")
                    Timber.v("\tDurable: $durable")
                    Timber.v("\tReasons: \"$reasons\"")
                    Timber.v("\tEvents: \"$events\"")
                    Timber.v("\tConditions: \"$conditions\"")
                }
            }
        }
    }

    /**
     * Returns the Job so callers can join or cancel dispatch. Main.immediate runs at once when the
     * caller is already on the main thread.
     */
    fun fireEvent(event: PlayerEvent): Job =
        coroutineScope.launch(mainDispatcher) {
            getPluginExecutionDetailsCopy().forEach { executionParameters ->
                val remoteConfig = remoteConfigProvider.getRemoteConfig()
                val isDisabled = remoteConfig.plugins.disabled
                    .contains(executionParameters.plugin.name)
                if (!isDisabled) {
                    // The match is by exact class equality: an entry scheduled for event type X is
                    // not run for a subclass of X.
                    if (executionParameters.events.contains(event::class)) {
                        if (executionParameters.conditionsMet(playerState)) {
                            try {
                                // AsynchronousPlugin is checked first. A plugin that is neither
                                // kind runs synchronously.
                                when (executionParameters.plugin) {
                                    is AsynchronousPlugin -> executeAsynchronous(
                                        executionParameters,
                                        event
                                    )
                                    is SynchronousPlugin -> executeSynchronous(
                                        executionParameters,
                                        event
                                    )
                                    else -> executeSynchronous(executionParameters, event)
                                }
                            } catch (e: Throwable) {
                                // Reports the failure and carries on with the remaining entries.
                                when (e) {
                                    is CancellationException -> throw e
                                    else ->
                                        errorReportingProvider.report(
                                            e,
                                            "Execution of ${executionParameters.plugin} gone wrong..."
                                        )
                                }
                            }
                            // Reached even when the run threw. For asynchronous plugins it happens
                            // right after launch, not after completion.
                            if (!executionParameters.durable) {
                                executionParameters.disable()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Removes every entry whose plugin equals the argument and returns true if any was removed.
     * The plugin's terminate is not called.
     */
    override suspend fun remove(plugin: Plugin): Boolean {
        return try {
            listMutex.withLock {
                registeredPlugins.removeAll { executionParameters ->
                    executionParameters.plugin == plugin
                }
            }
        } catch (e: Throwable) {
            when (e) {
                is CancellationException -> throw e
                else -> {
                    errorReportingProvider.report(
                        e,
                        "unable to remove plugin ${plugin.name}[${plugin.hashCode()}] "
                    )
                    false
                }
            }
        }
    }

    // Reset all Plugins and re-enable all ExecutionParameters
    internal suspend fun resetPlugins() {
        // Each distinct ResettablePlugin is reset once, even when it is scheduled several times,
        // because of toSet.
        val plugins = getPluginExecutionDetailsCopy()
        plugins
            .mapNotNull { it.plugin as? ResettablePlugin }
            .toSet().forEach {
                try {
                    it.reset()
                } catch (e: Throwable) {
                    when (e) {
                        is CancellationException -> throw e
                        else -> errorReportingProvider.report(e)
                    }
                }
            }

        // Runs after all resets and re-enables every snapshotted entry, including those whose
        // plugin failed to reset.
        plugins.forEach { it.enable() }
    }

    override fun schedule(
        plugin: Plugin,
        events: Set<KClass<out PlayerEvent>>,
        reasons: List<Any>,
        conditions: List<AbstractCondition>,
        durable: Boolean
    ) {
        // A null allowedEvents means no restriction. Otherwise a single disallowed type makes the
        // whole call throw IllegalArgumentException before anything is launched. For example,
        // allowed {A} with events {A, B} throws on B and adds nothing.
        plugin.allowedEvents?.also { allowedEvents ->
            events.forEach {
                require(allowedEvents.contains(it)) {
                    "Event type ${it.simpleName} " +
                        "not allowed for ${plugin.name}"
                }
            }
        }.run {
            // Adding is asynchronous, so an event fired right after schedule may run before this
            // entry is in the list.
            coroutineScope.launch(ioDispatcher) {
                add(
                    ExecutionParameters(
                        plugin,
                        events,
                        reasons,
                        conditions,
                        durable
                    )
                )
            }
        }
    }

    suspend fun terminate() {
        // terminate runs once per entry, so a plugin scheduled three times with different
        // parameters is terminated three times. Entries added between the snapshot and clear are
        // dropped without terminate.
        getPluginExecutionDetailsCopy().forEach { it.plugin.terminate() }
        listMutex.withLock {
            registeredPlugins.clear()
        }
    }

    companion object {
        /**
         * A compile-time switch for the verbose output in logExecution.
         */
        @Suppress("ConstPropertyName")
        private const val LOGGING_ENABLED = false
    }
}
