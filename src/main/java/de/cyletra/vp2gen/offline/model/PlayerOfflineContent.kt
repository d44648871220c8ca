/*
 * Pairs an offline content id with its download manifest.
 */
package de.cyletra.vp2gen.offline.model

import androidx.compose.runtime.internal.StabilityInferred
import de.cyletra.player.core.model.videoconfig.source.Manifest

@StabilityInferred(parameters = 0)
data class PlayerOfflineContent(
    val id: String,
    val downloadManifest: Manifest,
)
