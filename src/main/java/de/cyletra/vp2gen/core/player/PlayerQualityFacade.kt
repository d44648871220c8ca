/*
 * Exposes the player's video-quality API by delegating to three injected collaborators. The two
 * flows are read straight from use-case objects, while a new preference is sent to the quality
 * provider.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.vp2gen.PlayerQualityApi
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import de.cyletra.vp2gen.quality.model.usecase.PlayerAvailableVideoQualitiesUseCase
import de.cyletra.vp2gen.quality.model.usecase.PlayerPreferredVideoQualityUseCase
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

internal class PlayerQualityFacade : PlayerQualityApi, PlayerCoreContextAwareKoinComponent {

    /**
     * Koin's inject is lazy, so each dependency is resolved on first access; the definitions must
     * be registered before any member here is used.
     */
    private val qualityProvider by inject<PlayerVideoQualityProvider>()
    private val availableVideoQualitiesUseCase by inject<PlayerAvailableVideoQualitiesUseCase>()
    private val preferredVideoQualityUseCase by inject<PlayerPreferredVideoQualityUseCase>()

    override val availableQualitiesFlow: Flow<List<PlayerVideoQuality>>
        get() = availableVideoQualitiesUseCase.availableVideoQualitiesFlow

    override val preferredQualityFlow: Flow<PlayerVideoQuality?>
        get() = preferredVideoQualityUseCase.preferredQualityFlow

    /**
     * Writes go through the provider, while the preference is read back from a separate use case's
     * flow.
     */
    override suspend fun setPreferredQuality(videoQuality: PlayerVideoQuality) {
        qualityProvider.setPreferredQuality(videoQuality)
    }
}
