/*
 * Holds page and media metadata for the Google Analytics module as a ModuleConfig, which
 * kotlinx.serialization converts to and from JSON, with both publication dates written as ISO 8601
 * date-time text.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.player.core.model.videoconfig.ModuleConfig
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding with the default Json needs every key, including the
 * nullable ones.
 */
@Serializable
data class GoogleAnalyticsConfig(
    val firstHeadline: String?,
    val headline: String?,
    val keywords: String?,
    val tags: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val firstPublicationDate: LocalDateTime?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val lastPublicationDate: LocalDateTime?,
    val editorialUnit: String?,
    val editorialSource: String?,
    val viewMode: String?,
    val startMode: String?,
    val playlist: String?,
    val mediaEmbeddedType: String?,
    val customParameters : Map<String, String>
) : ModuleConfig
