/*
 * Supplies data sources for offline content. It wraps HTTP sources from
 * DefaultHttpDataSource.Factory in a ResolvingDataSource that takes the session resolver as its
 * resolver, so each request passes through that resolver before it is opened.
 */
package de.cyletra.vp2gen.offline.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import de.cyletra.vp2gen.core.player.PlayerSessionResolver

@StabilityInferred(parameters = 0)
class PlayerOfflineDataSourceFactory(
    private val sessionResolver: PlayerSessionResolver,
    private val resolvingDataSource: ResolvingDataSource.Factory = ResolvingDataSource.Factory(
        DefaultHttpDataSource.Factory(),
        sessionResolver,
    ),
) : DataSource.Factory {
    /**
     * Each call creates a new source from the stored factory.
     */
    override fun createDataSource(): DataSource {
        return resolvingDataSource.createDataSource()
    }
}
