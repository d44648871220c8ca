/*
 * Extends ExoPlayer's default load error policy so the minimum retry count per data type can come
 * from remote config.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController

class PlayerLoadErrorHandlingPolicy(
    private val remoteConfigController: PlayerRemoteConfigController
) : DefaultLoadErrorHandlingPolicy() {
    /**
     * If any step of the chain is null, including no entry for dataType, the superclass default
     * applies.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int =
        remoteConfigController.currentRemoteConfig
            ?.metrics
            ?.loadErrorHandlingPolicy
            ?.minimumLoadableRetryCount?.get(dataType)
            ?: super.getMinimumLoadableRetryCount(dataType)
}
