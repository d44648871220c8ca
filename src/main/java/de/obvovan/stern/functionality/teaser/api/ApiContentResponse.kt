/*
 * Holds a full content reply with a required type and main list, and maps it to the domain
 * Content.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData

@JsonClass(generateAdapter = true)
data class ApiContentResponse(
    val type: String,
    val subType: String?,
    val meta: ApiMeta?,
    val head: ApiHeader?,
    val main: List<ApiContent>,
    val imageCount: Int?,
    val adLabels: List<String>?,
) {
    fun toContent(): Content {
        return Content(
            header = head?.toHeader(meta?.contentId),
            content = main.mapNotNull { it.toDomain() },
            meta = meta?.toMeta(),
            type = type,
            subType = subType,
            imageCount = imageCount,
            adLabels = adLabels,
        )
    }
}
