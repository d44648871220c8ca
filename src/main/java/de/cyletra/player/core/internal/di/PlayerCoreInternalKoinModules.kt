/*
 * Declares the Koin definitions that the library's internal context loads: one module with the
 * dispatcher provider and one with the shared internal components. Every definition is a single,
 * so each is created once per Koin instance, on first resolution, and get() resolves dependencies
 * in whatever order they are first requested. Several definitions also bind an interface, so a
 * caller asking for either the class or its provider type receives the same instance.
 */
package de.cyletra.player.core.internal.di

import android.content.Context
import de.cyletra.player.core.internal.coroutines.AppDispatchers
import de.cyletra.player.core.internal.coroutines.DefaultAppDispatchers
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferenceHelper
import de.cyletra.player.core.internal.player.PlayerPreferenceHelperImpl
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigController
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigNetworkDataSource
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.util.OfflinePreferences
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import de.cyletra.player.core.model.error.BugsnagCallback
import de.cyletra.player.core.model.util.DeviceDetection
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * List of all library koin modules.
 */
internal object PlayerCoreInternalKoinModules {
    val modules: Module = module {
        // Initialize internal components
        single<AppDispatchers> { DefaultAppDispatchers() }
    }

    /**
     * The internal components, one instance each: only the internal context loads these, and the
     * player core's Koin hands out the same instances from there.
     */
    val components: Module = module {
        // Also bound to CoroutineScope, so get<CoroutineScope>() yields this supervisor scope; the
        // controllers below ask for PlayerCoroutineScope explicitly.
        single { PlayerCoroutineScope() } bind CoroutineScope::class
        single { OkHttpClient() }
        single { PlayerCoreInternalGsonWrapper() }
        single { DeviceDetection(androidContext()) }
        single { OfflinePreferences(androidContext()) }
        single {
            // The callback is the Android context itself, cast, only when it implements
            // BugsnagCallback; otherwise null is passed.
            PlayerErrorReportingController(
                context = androidContext(),
                bugsnagCallback = androidContext() as? BugsnagCallback,
                coroutineScope = get<PlayerCoroutineScope>(),
            )
        } bind PlayerErrorReportingProvider::class
        single {
            // Reads its environment from the preferences file named by PLAYER_PREFERENCES_NAME;
            // the get() here resolves the error reporting provider.
            PlayerEnvironmentController(
                androidContext().getSharedPreferences(PLAYER_PREFERENCES_NAME, Context.MODE_PRIVATE),
                get(),
            )
        } bind PlayerEnvironmentProvider::class
        single<PlayerPreferenceHelper> {
            PlayerPreferenceHelperImpl(
                androidContext().getSharedPreferences(PLAYER_PREFERENCES_NAME, Context.MODE_PRIVATE),
                get(),
                get(),
            )
        }
        single {
            // PlayerPreferences, PlayerEnvironmentController and PlayerPreferenceHelperImpl all
            // open this same SharedPreferences file.
            PlayerPreferences(
                sharedPreferences = androidContext().getSharedPreferences(PLAYER_PREFERENCES_NAME, Context.MODE_PRIVATE),
                gsonWrapper = get(),
                offlinePreferences = get(),
                errorReportingProvider = get(),
                helper = get(),
            )
        }
        single { PlayerConfigController(get()) } bind PlayerConfigProvider::class
        single { PlayerRemoteConfigNetworkDataSource(get(), get(), get(), get()) }
        single {
            // PlayerCoroutineScope's exception handler itself resolves this controller from the
            // library Koin, but only when an exception is handled, not when the scope is
            // constructed.
            PlayerRemoteConfigController(
                preferences = get(),
                networkDataSource = get(),
                playerConfigController = get(),
                coroutineScope = get<PlayerCoroutineScope>(),
                errorReportingController = get(),
                environmentProvider = get(),
            )
        } bind PlayerRemoteConfigProvider::class
    }

    /**
     * Changing this points all three preference users at a different file, leaving previously
     * stored values behind.
     */
    private const val PLAYER_PREFERENCES_NAME = "playerpreferences"
}
