/*
 * Holds the library's own Koin instance, built lazily from both module lists on first read of koin
 * unless a test override is set, which is checked on every read. init must run before that first
 * read, because the application context is taken only while the lazy instance is built.
 */
package de.cyletra.player.core.internal.di

import android.content.Context
import androidx.annotation.VisibleForTesting
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication
import timber.log.Timber

internal object PlayerCoreInternalKoinContext {
    private val defaultKoin = lazy {
        koinApplication {
            androidLogger(Level.DEBUG)
            appContext?.let { androidContext(it) }
            modules(PlayerCoreInternalKoinModules.modules, PlayerCoreInternalKoinModules.components)
        }.koin
    }

    private var koinOverride: Koin? = null

    /**
     * Returns the [Koin] instance used by this library, or the test override if one is set.
     *
     * @return [Koin] instance
     */
    val koin: Koin
        get() = koinOverride ?: defaultKoin.value

    private var appContext: Context? = null

    @Synchronized
    fun init(context: Context) {
        // A repeated init only logs an error and still replaces the stored context.
        if (appContext != null) {
            Timber.e("Library Core-Internal has already been initialized. There may be two modules trying to initialize the same library. The library should only be initialized once!")
        }
        appContext = context.applicationContext
    }

    @VisibleForTesting
    fun setKoinForTesting(koin: Koin?) {
        this.koinOverride = koin
    }
}
