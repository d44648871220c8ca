/*
 * Maps the Gson manifest models onto player-core types: a manifest converts each of its sources
 * and licenses in turn, and string fields are resolved through name lookups.
 */
package de.cyletra.vp2gen.stus.model

import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.SourcePriority
import timber.log.Timber

internal fun StusManifest.toManifest() = Manifest(
    type = ManifestType.getByName(name),
    sources = sources.map { it.toSource() },
    licenseServers = licenses.map { it.toLicenseServers() },
    thumbnails = thumbnails
)

internal fun StusSource.toSource() = Source(
    url = url,
    priority = priority.toSourcePriority(),
    isVelnodex = isVelnodex
)

/**
 * The string must match an enum constant name exactly, or valueOf throws IllegalArgumentException;
 * that case is logged and mapped to FALLBACK, so one unknown priority does not fail the whole
 * manifest.
 */
internal fun String.toSourcePriority() = try {
    SourcePriority.valueOf(this)
} catch (exception: IllegalArgumentException) {
    Timber.e(exception, "Could not map StUS value $this on a SourcePriority")
    SourcePriority.FALLBACK
}

/**
 * The nested license URI is flattened to its href string.
 */
internal fun StusLicense.toLicenseServers() = LicenseServer(
    address = uri.href,
    encryptionType = LicenseServer.EncryptionType.getByName(type)
)
