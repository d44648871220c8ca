/*
 * Adapts a data source of raw config entities into domain RemoteConfig values for the rest of the
 * app. The observed flow and the one-shot refresh both pass each entity through the same private
 * mapping, so the two paths produce identically shaped results. The observed stream does its
 * mapping on the injected IO dispatcher. The refresh result is mapped in the caller's coroutine
 * context.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.RemoteConfigEntity
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.UrlHandlingRules
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRemoteConfigRepository @Inject constructor(
    private val firebaseRemoteConfigDataSource: RemoteConfigDataSource,
    @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher
) : RemoteConfigRepository {

    /**
     * Arguments are positional, so their order must match RemoteConfig's constructor. Auto-refresh
     * is read as seconds and the toast cooldown as hours. The paid gallery limit is raised to at
     * least 1 before narrowing to Int, so 0 or -5 both become 1.
     */
    private fun RemoteConfigEntity.toDomain(): RemoteConfig = RemoteConfig(
        this.minAppVersion,
        this.storeLink,
        this.consentOverlayFooter,
        UrlHandlingRules(this.rulesEntity.map { it.toRule() }),
        this.defaultPushTopic,
        this.nielsenTrackingEnabled,
        this.firebaseTrackingEnabled,
        this.adjustTrackingEnabled,
        this.brazeTrackingEnabled,
        this.opulentDropCapEnabled,
        this.outbrainEnabled,
        this.contentAutoRefresh.seconds,
        this.trackingBlockList,
        this.galleryPaidLimit.coerceAtLeast(1L).toInt(),
        this.authUrl,
        this.subscriptionToastCooldownHours.hours,
        this.subscriptionToastEnabled,
        this.sternExtraUrl,
        this.registerHeadline,
        this.registerUrl,
        this.resetPasswordButtonName,
        this.resetPasswordBaseUrl,
    )

    override fun getRemoteConfig(): Flow<RemoteConfig> {
        // Each call builds its own flow, so every collector starts with the current config. Equal
        // consecutive configs are dropped. Upstream runs only while someone collects.
        return firebaseRemoteConfigDataSource.getRemoteConfig()
            .map { it.toDomain() }
            .distinctUntilChanged()
            .flowOn(coroutineDispatcher)
    }

    /**
     * Suspends until the data source's refresh returns, then maps that entity. Nothing is caught
     * here, so any exception from the data source reaches the caller.
     */
    override suspend fun refreshRemoteConfig(): RemoteConfig {
        val updatedConfig = firebaseRemoteConfigDataSource.refreshConfig()
        return updatedConfig.toDomain()
    }
}
