/*
 * Converts GoogleAnalyticsConfig to and from JSON text with the default Json instance, and reports
 * the type name for that config.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.player.core.model.videoconfig.ModuleConfigFactory
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GoogleAnalyticsConfigFactory : ModuleConfigFactory<GoogleAnalyticsConfig> {
    /**
     * The default Json is strict, so this throws on malformed text, unknown keys or missing keys.
     */
    override fun deserialize(stringConfig: String): GoogleAnalyticsConfig {
        return Json.decodeFromString(stringConfig)
    }

    override fun serialized(config: GoogleAnalyticsConfig): String {
        return Json.encodeToString(config)
    }

    /**
     * The fallback is the same qualified name and is used only if reflection returns none.
     */
    override val configTypeName: String
        get() = GoogleAnalyticsConfig::class.qualifiedName ?: "de.cyletra.player.googleAnalytics.GoogleAnalyticsConfig"
}
