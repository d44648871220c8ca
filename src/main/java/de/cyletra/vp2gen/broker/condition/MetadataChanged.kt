/*
 * Reports true once each time the video config's metadata differs from the last value seen,
 * reading the config through an injected provider on every check. The first non-null metadata
 * becomes the baseline without counting as a change.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState
import org.koin.core.component.inject
import timber.log.Timber

class MetadataChanged : AbstractCondition, PlayerCoreContextAwareKoinComponent {

    private val videoConfigProvider: PlayerVideoConfigProvider by inject()

    var lastMetadata : Meta? = null

    override suspend fun isMet(state: PlayerState?): Boolean {

        val videoConfig = videoConfigProvider.getVideoConfig()

        // With no baseline yet, the current metadata is stored, so this call compares it with
        // itself and returns false.
        if (lastMetadata == null) {
            lastMetadata = videoConfig?.meta
        }

        videoConfig?.meta.also { metadata ->
            if (lastMetadata != null && lastMetadata != metadata) {
                lastMetadata = metadata
                Timber.d("Metadata has changed!")
                return true
            }
        }

        return false
    }
}
