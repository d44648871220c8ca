/*
 * Routes each geo blocking query to its matching use case and returns that use case's Boolean
 * unchanged. The three use cases are pulled from Koin, and each query method only delegates to one
 * of them.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking

import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsContentAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveEventAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveStreamAllowedUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import org.koin.core.component.inject

/**
 * Entry point for geo blocking checks.
 */
internal class PlayerGeoBlockingFacade : PlayerGeoBlockingApi, PlayerCoreContextAwareKoinComponent {
    /**
     * Koin's inject is lazy, so each use case is resolved on first access, and a missing binding
     * fails at the first check rather than at construction.
     */
    private val contentAllowedUseCase by inject<PlayerGeoBlockingIsContentAllowedUseCase>()
    private val liveStreamAllowedUseCase by inject<PlayerGeoBlockingIsLiveStreamAllowedUseCase>()
    private val liveEventAllowedUseCase by inject<PlayerGeoBlockingIsLiveEventAllowedUseCase>()

    override suspend fun isContentAllowed(contentId: String): Boolean {
        return contentAllowedUseCase.isContentAllowed(contentId)
    }

    /**
     * The key is passed through as is; no validation happens here.
     */
    override suspend fun isLiveEventAllowed(bokey: String): Boolean {
        return liveEventAllowedUseCase.isLiveEventAllowed(bokey)
    }

    override suspend fun isLiveStreamAllowed(station: String): Boolean {
        return liveStreamAllowedUseCase.isLiveStreamAllowed(station)
    }
}
