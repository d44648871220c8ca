/*
 * Suspends until the remote configuration flow emits once, then returns that value's content
 * auto-refresh interval.
 */
package de.obvovan.stern.functionality.content.data.api

import kotlin.time.Duration
import kotlinx.coroutines.flow.first

internal suspend fun fetchContentAutoRefreshInterval(dataSource: ContentRemoteDataSourceImpl): Duration =
    dataSource.remoteConfigUseCase
        .invoke()
        .first()
        .contentAutoRefreshInterval
