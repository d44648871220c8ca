/*
 * Prepares the player core for use: it optionally starts Koin, runs each submodule initializer
 * with failures logged and skipped, and registers component callbacks once. On the first call
 * only, it also runs the app-start initialisation and prefetches remote config for the given
 * clients. Both lazy dependencies are taken from Koin on first access, so Koin must already be
 * started by then.
 */
package de.cyletra.vp2gen

import android.content.Context

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.interfaces.PlayerInitiailizer
import de.cyletra.vp2gen.zenvotor.usecase.PlayerZenvotorAppStartInitialisationUseCase
import de.cyletra.vp2gen.util.PlayerComponentCallbacks

import timber.log.Timber

object PlayerCoreApp {
    /**
     * Resolved only on first access inside initialize, after that call has started Koin if asked
     * to.
     */
    private val zenvotorInitialisationUseCase: PlayerZenvotorAppStartInitialisationUseCase by lazy {
        createZenvotorInitialisationUseCase()
    }

    private val playerRemoteConfigController: PlayerRemoteConfigController by lazy {
        createPlayerRemoteConfigController()
    }

    /**
     * Stays null until the first registration, which stops later calls from registering a second
     * instance.
     */
    private var componentCallbacks: PlayerComponentCallbacks? = null

    /**
     * Set only after both preload steps return, so if either throws, a later call tries them
     * again.
     */
    private var isPreloaded: Boolean = false

    private fun createPlayerRemoteConfigController(): PlayerRemoteConfigController {
        return PlayerCoreKoinContext.koin.get()
    }

    private fun registerComponentCallbacks(context: Context) {
        // Only the context from the first call gets the callbacks; contexts passed later are not
        // registered.
        if (componentCallbacks == null) PlayerComponentCallbacks().also { callbacks ->
            context.registerComponentCallbacks(callbacks)
            componentCallbacks = callbacks
        }
    }

    private fun createZenvotorInitialisationUseCase(): PlayerZenvotorAppStartInitialisationUseCase {
        return PlayerCoreKoinContext.koin.get()
    }

    /**
     * Initializes the player core library.
     *
     * Optionally starts Koin and initializes the given [submodules]; a failing submodule is logged and skipped.
     *
     * On the first call this method also initializes internal dependencies that are used during the player's lifecycle.
     */
    fun initialize(
        context: Context,
        clients: List<PlayerClient>,
        submodules: List<PlayerInitiailizer> = emptyList(),
        withKoin: Boolean = true,
    ) {
        if (withKoin) {
            PlayerCoreKoinContext.init(context)
        }

        submodules.forEach {
            runCatching { it.initialize(context) }.onFailure { Timber.e(it, "Could not initialize submodule") }
        }

        registerComponentCallbacks(context)

        if (isPreloaded) Timber.w("PlayerCoreApp is already initialised. Skipping performance improvement methods.")
        else {
            zenvotorInitialisationUseCase.initialise()
            playerRemoteConfigController.prefetch(clients)
            isPreloaded = true
        }
    }
}
