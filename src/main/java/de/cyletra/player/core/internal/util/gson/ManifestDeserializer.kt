/*
 * Builds a Manifest from a JSON object. The type is resolved through the context and falls back to
 * Unknown(""). name and thumbnails are optional strings, and a licenseServers list must be
 * present. Sources come from a "sources" array, or else are built as a single Source from the
 * manifest's own address, isVelnodex and priority fields. The companion's TypeTokens carry the
 * generic list types the context needs.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import de.cyletra.player.core.model.exception.PlayerDeserializationException
import de.cyletra.player.core.model.exception.PlayerDeserializationMissingJsonDeserializationContextException
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.SourcePriority
import java.lang.reflect.Type

/**
 * Type adapter for [Manifest]
 */
internal class ManifestDeserializer : JsonDeserializer<Manifest> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Manifest {
        if (context == null) throw PlayerDeserializationMissingJsonDeserializationContextException()

        val jsonObject = json?.asJsonObject ?: throw PlayerDeserializationException("json?.asJsonObject is null.")
        // A missing "type" key, or a null result from the context, falls back to
        // ManifestType.Unknown("").
        val type: ManifestType = (if (jsonObject.has("type")) {
            jsonObject["type"]
        } else {
            null
        })?.let {
            context.deserialize(
                it, ManifestType::class.java
            )
        } ?: ManifestType.Unknown("")
        // An absent key or JSON null gives null; a number is returned as its text.
        val name = jsonObject["name"]?.takeUnless { it.isJsonNull }?.asString

        // A missing "licenseServers" key passes null to the context, which yields null and throws
        // here. An empty array is accepted as an empty list.
        val licenseServers = context.deserialize<List<LicenseServer>?>(
            jsonObject["licenseServers"],
            licenseServersType
        ) ?: throw PlayerDeserializationException("Manifest.licenseServers is null.")

        // "sources" takes precedence, so a top-level "address" is ignored when both exist. When
        // neither key exists, deserialization fails.
        val sources = when {
            jsonObject.has("sources") -> {
                context.deserialize<List<Source>>(jsonObject["sources"], sourcesType)
            }

            jsonObject.has("address") -> { // single source described by the manifest's own fields
                val address = jsonObject["address"].asString
                // isVelnodex is false unless the key is present and true.
                val isVelnodex = jsonObject["isVelnodex"]?.takeUnless { it.isJsonNull }?.asBoolean == true
                // The match ignores case, so "main" and "MAIN" both give MAIN. An unmatched string
                // such as "xyz" also falls back to MAIN instead of failing.
                val priority = when (val priorityString = jsonObject["priority"]?.takeUnless { it.isJsonNull }?.asString) {
                    null -> SourcePriority.MAIN
                    else -> SourcePriority.values().find { it.name.equals(priorityString, ignoreCase = true) } ?: SourcePriority.MAIN
                }
                listOf(
                    Source(
                        url = address,
                        isVelnodex = isVelnodex,
                        priority = priority
                    )
                )
            }

            else -> throw PlayerDeserializationException("Manifest address and sources is null.")
        }
        // Same absent-or-null handling as name.
        val thumbnails = jsonObject["thumbnails"]?.takeUnless { it.isJsonNull }?.asString

        return Manifest(
            type = type,
            sources = sources,
            name = name,
            licenseServers = licenseServers,
            thumbnails = thumbnails
        )
    }

    companion object {
        /**
         * Public so GsonBuilderExt can register this adapter under it.
         */
        val MANIFEST_TYPE: Type = object : TypeToken<Manifest>() {}.type
        /**
         * A TypeToken keeps the element type. With a raw List class, Gson would build generic maps
         * instead of LicenseServer or Source objects.
         */
        private val licenseServersType = object : TypeToken<List<LicenseServer>>() {}.type
        private val sourcesType = object : TypeToken<List<Source>>() {}.type
    }
}
