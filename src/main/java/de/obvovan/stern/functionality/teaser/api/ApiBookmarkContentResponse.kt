/*
 * Holds a bookmark content reply whose fields may all be absent, and maps it to the domain Content
 * with fixed defaults.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.Header

@JsonClass(generateAdapter = true)
internal data class ApiBookmarkContentResponse(
    val type: String?,
    val subType: String?,
    val main: List<ApiContent>?,
) {
    fun toContent(): Content {
        return Content(
            header = Header.EMPTY,
            content = main?.mapNotNull { it.toDomain() } ?: emptyList(),
            meta = null,
            type = type.orEmpty(),
            subType = subType,
            imageCount = null,
            adLabels = emptyList(),
        )
    }
}
