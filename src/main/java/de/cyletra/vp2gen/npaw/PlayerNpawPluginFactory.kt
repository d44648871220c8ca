/*
 * Builds an NPAW video adapter bound to an ExoPlayer and tears it down again. create initializes
 * the shared NpawPluginProvider, sends stored offline events unless offline mode is set, then
 * builds the adapter on the main dispatcher and keeps its ExoPlayerAdapter in a field.
 * destroyCurrentPlugin releases the adapter kept by the last create and destroys the provider's
 * instance.
 */
package de.cyletra.vp2gen.npaw

import android.app.Application
import com.google.android.exoplayer2.ExoPlayer
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoAdapter
import com.npaw.core.options.AnalyticsOptions
import com.npaw.exoplayer.ExoPlayerAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayerNpawPluginFactory(
    private val application: Application,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    private var exoAdapter: ExoPlayerAdapter? = null

    suspend fun create(
        accountCode: String,
        youboraOptions: AnalyticsOptions,
        exoPlayer: ExoPlayer,
        useOfflineMode: Boolean,
    ): VideoAdapter? {
        NpawPluginProvider.initialize(accountCode, application, youboraOptions)
        val youboraPlugin = NpawPluginProvider.getInstance()
        if (useOfflineMode) {
            Timber.d("NpawAnalyticsController::attachPlayer: useOfflineMode")
        } else {
            // Queued offline events are sent only when offline mode is off.
            youboraPlugin?.fireOfflineEvents()
        }

        val exoAdapter = ExoPlayerAdapter(application.applicationContext, exoPlayer)
        // Gives null when the provider has no instance, yet the ExoPlayerAdapter is still stored
        // below.
        val adapter = withContext(mainDispatcher) { youboraPlugin?.videoBuilder()?.setPlayerAdapter(exoAdapter)?.build() }
        this.exoAdapter = exoAdapter
        return adapter
    }

    suspend fun destroyCurrentPlugin() {
        exoAdapter?.unregisterListeners()
        exoAdapter?.dispose()
        // Cleared so a repeated destroy call skips the adapter calls.
        exoAdapter = null
        withContext(mainDispatcher) { NpawPluginProvider.getInstance()?.destroy() }
    }
}
