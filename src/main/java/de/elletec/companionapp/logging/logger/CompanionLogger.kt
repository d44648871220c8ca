/*
 * Holds one process-wide Logger created by init and exposes its four domain loggers plus a raw
 * resolver provider. Logger builds a resolver from the context's content resolver and authority.
 * It hands the four loggers a provider that returns that resolver only while the enabled flag is
 * true. The flag starts false and follows the persisted settings. Reading any property before init
 * throws IllegalStateException.
 */
package de.elletec.companionapp.logging.logger

import android.content.ContentResolver
import android.content.Context
import de.elletec.companionapp.logging.data.CompanionLoggerSettingsRepository
import de.elletec.companionapp.logging.data.getAuthority
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object CompanionLogger {
    @Volatile
    private var instance: Logger? = null

    val logger: Logger
        get() = instance ?: throw IllegalStateException(
            "CompanionLogger is not initialized. Call init(context) first."
        )

    val ads: AdvertisingLogger
        get() = logger.advertisingLogger
    val analytics: AnalyticsLogger
        get() = logger.analyticsLogger
    val messages: MessageLogger
        get() = logger.messageLogger
    val network: NetworkLogger
        get() = logger.networkLogger

    val resolverProvider: () -> Resolver?
        get() = logger.resolverProvider

    fun init(context: Context) {
        // Only the first init takes effect; later calls are ignored, even with a different
        // context.
        if (instance != null) return
        instance = Logger(context.applicationContext)
    }

    data class Resolver(val contentResolver: ContentResolver, val authority: String)

    class Logger(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        /**
         * The SupervisorJob keeps one failing logging coroutine from cancelling the others in this
         * scope.
         */
        internal val scope = CoroutineScope(dispatcher + SupervisorJob())

        private val resolver: Resolver? = Resolver(context.contentResolver, getAuthority(context))

        /**
         * Unlike the loggers' provider, this one ignores the enabled flag.
         */
        internal val resolverProvider: () -> Resolver? = { resolver }

        // The loggers write only while logging is enabled.
        private val loggingResolverProvider: () -> Resolver? = { if (enabled) resolver else null }

        val advertisingLogger = AdvertisingLogger(loggingResolverProvider, scope)
        val messageLogger = MessageLogger(loggingResolverProvider, scope)
        val networkLogger = NetworkLogger(loggingResolverProvider, scope)
        val analyticsLogger = AnalyticsLogger(loggingResolverProvider, scope)

        /**
         * Indicates whether logging is enabled.
         */
        @Volatile
        private var enabled: Boolean = false

        /**
         * If no settings are stored, enabled stays false and no collection starts, so logging
         * remains off for this Logger; null emissions from the flow leave the flag unchanged.
         */
        init {
            val repository = CompanionLoggerSettingsRepository(context)

            repository.readSettings()?.let { settings ->
                enabled = settings.enabled
                scope.launch {
                    repository.settingsFlow.collectLatest {
                        if (it != null) {
                            enabled = it.enabled
                        }
                    }
                }
            }
        }
    }
}
