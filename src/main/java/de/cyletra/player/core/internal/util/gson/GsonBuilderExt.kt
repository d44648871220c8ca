/*
 * Registers the player core's custom Gson adapters on a builder and returns that same builder for
 * chaining. Several adapters depend on each other through the deserialization context.
 * ManifestDeserializer asks the context for ManifestType and List<LicenseServer>, which reach
 * ManifestTypeDeserializer and LicenseServerDeserializer. LicenseServerDeserializer in turn
 * reaches EncryptionTypeDeserializer, so these only behave as designed when registered together.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.GsonBuilder
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.SourcePriority
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.util.gson.SelectedManifestSerializer

internal fun GsonBuilder.registerCoreInternalTypeAdapter() = apply {
    // These two are keyed by Type constants rather than Class objects, and ManifestDeserializer's
    // MANIFEST_TYPE resolves to the Manifest type.
    registerTypeAdapter(ZonedDateTimeSerializer.ZONED_DATE_TIME_TYPE, ZonedDateTimeSerializer())
    registerTypeAdapter(ManifestDeserializer.MANIFEST_TYPE, ManifestDeserializer())
    registerTypeAdapter(ManifestType::class.java, ManifestTypeDeserializer())
    registerTypeAdapter(SourcePriority::class.java, SourcePriorityDeserializer())
    // The provider is looked up in Koin each time this runs, so the Koin context must be able to
    // supply it. Otherwise the call fails here, before the later adapters are registered.
    val playerErrorReportingProvider = PlayerCoreInternalKoinContext.koin.get<PlayerErrorReportingProvider>()
    registerTypeAdapter(StreamType::class.java, StreamTypeDeserializer(playerErrorReportingProvider))
    registerTypeAdapter(LicenseServer::class.java, LicenseServerDeserializer())
    // Needed by LicenseServerDeserializer, which hands non-blank encryptionType values to the
    // context.
    registerTypeAdapter(LicenseServer.EncryptionType::class.java, EncryptionTypeDeserializer())
    registerTypeAdapter(SelectedManifest::class.java, SelectedManifestSerializer())
    registerTypeAdapter(PlayerLanguage::class.java, PlayerLanguageDeserializer())
    registerTypeAdapter(PlayerVideoQuality::class.java, PlayerVideoQualityDeserializer())
}
