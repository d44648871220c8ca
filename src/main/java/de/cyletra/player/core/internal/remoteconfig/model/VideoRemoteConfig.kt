/*
 * Video remote setting with a required endpoint, disabled by default, beatInterval 60 unless set.
 */
package de.cyletra.player.core.internal.remoteconfig.model

data class VideoRemoteConfig(
    val url: VideoRemoteConfigEndpoint,
    val enable: Boolean = false,
    val beatInterval: Int = 60
)
