/*
 * Pairs the Widevine and PlayReady license server lists, each empty unless given.
 */
package de.cyletra.vp2gen.model.source

import de.cyletra.player.core.model.videoconfig.source.LicenseServer

data class DRM(
    val widevine: List<LicenseServer> = emptyList(),
    val playready: List<LicenseServer> = emptyList(),
)
