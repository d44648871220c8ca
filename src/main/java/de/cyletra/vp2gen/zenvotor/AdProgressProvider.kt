package de.cyletra.vp2gen.zenvotor

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import de.cyletra.vp2gen.zenvotor.model.AdProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Creates a [Flow] listening to changes of the player and to the [Player.isPlayingAd] property.
 * It emits every second and on player changes: an [AdProgress] object while an ad is playing,
 * otherwise null.
 */
fun Player.adProgress(): Flow<AdProgress?> =
    channelFlow {
        // Registering the listener and reading player state in map both run on the main thread via
        // flowOn.
        val listener = createPlayerListener(scope = this)
        addListener(listener)

        launch {
            // Emits every second, also while a content video is playing.
            while (isActive) {
                send(Unit)
                delay(timeMillis = 1000L)
            }
        }

        // Keeps the flow open until the collector cancels, then detaches the listener from the
        // player.
        awaitClose { removeListener(listener) }
    }.map {
        if (isPlayingAd.not()) return@map null

        AdProgress(
            groupIndex = currentAdGroupIndex,
            indexInGroup = currentAdIndexInAdGroup,
            paused = !isPlaying
        )
    }
        .flowOn(Dispatchers.Main)

private fun createPlayerListener(scope: ProducerScope<Unit>) =
    object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Listener callbacks cannot suspend, so trySend is used; a signal is dropped rather
            // than blocking the player's callback.
            scope.trySend(Unit)
        }

        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
            scope.trySend(Unit)
        }
    }
