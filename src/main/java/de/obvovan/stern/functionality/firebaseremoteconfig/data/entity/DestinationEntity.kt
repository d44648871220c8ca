/*
 * Models a remote-config destination as a sealed set of variants, each turning itself into the
 * domain Destination through toDestination. The content and browser variants are read from JSON
 * objects with "destination" and "type" keys. The newsletter variant carries no data of its own
 * and always maps to the single NewsletterContent destination.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

sealed class DestinationEntity {
    abstract fun toDestination(): Destination

    @JsonClass(generateAdapter = true)
    data class ContentDestinationEntity(
        @Json(name = "destination") val content: ContentEntity,
        @Json(name = "type") val type: String,
    ) : DestinationEntity() {
        override fun toDestination(): Destination.Content {
            return Destination.Content(
                id = content.contentId.id,
                type = if (type == "modal") {
                    DestinationType.Modal
                } else {
                    DestinationType.Details
                }
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class NavigationDestinationEntity(
        @Json(name = "destination") val browser: BrowserEntity,
        @Json(name = "type") val type: String,
    ) : DestinationEntity() {
        override fun toDestination(): Destination.Browser {
            return Destination.Browser(
                showControls = browser.browserConfig.showControls,
                type = if (type == "modal") {
                    DestinationType.Modal
                } else {
                    DestinationType.Details
                },
            )
        }
    }

    /**
     * Unlike its siblings it has no JsonClass annotation or Json names, and toDestination ignores
     * both content and type.
     */
    data class NewletterContentDestinationEntity(
        val content: NewsletterContentEntity,
        val type: String,
    ) : DestinationEntity() {
        override fun toDestination(): Destination.NewsletterContent {
            return Destination.NewsletterContent
        }
    }
}
