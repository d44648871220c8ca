/*
 * Holds the library's own Koin container, apart from any global Koin. `init` must run before the
 * first `getKoin` call, because the lazy container reads `appContext`. A Koin set through
 * `setKoinForTesting` overrides the container here and in the internal core context.
 */
package de.cyletra.vp2gen.di

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.jakewharton.threetenabp.AndroidThreeTen
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import timber.log.Timber

internal object PlayerCoreKoinContext {

    /**
     * Built once, on first access. If `init` has not run, reading the lateinit `appContext`
     * throws.
     */
    private val playerKoin: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            modules(PlayerCoreKoinModules.all, PlayerCoreKoinModules.geoBlocking)
        }.koin
    }

    private lateinit var appContext: Context

    private var koinForTesting: Koin? = null

    internal fun getKoin(): Koin = koinForTesting ?: playerKoin

    /** Property form of [getKoin]. */
    internal val koin: Koin @JvmName("koin") get() = getKoin()

    @Synchronized
    fun init(context: Context) {
        // A repeated call logs an error but still re-inits the internal context and overwrites
        // `appContext`. A container that is already built keeps its first context.
        if (::appContext.isInitialized) {
            Timber.e("Library PlayerCore has already been initialized. There may be two modules trying to initialize the same library. The library should only be initialized once!")
        } else {
            AndroidThreeTen.init(context)
        }

        // Initialize Koin dependencies for the internal core context.
        PlayerCoreInternalKoinContext.init(context)
        appContext = context.applicationContext
    }

    /**
     * Only for use for testing. If set, this instance of Koin will be used for obtaining dependencies.
     */
    @VisibleForTesting
    fun setKoinForTesting(koin: Koin?) {
        koinForTesting = koin
        PlayerCoreInternalKoinContext.setKoinForTesting(koin)
    }
}
