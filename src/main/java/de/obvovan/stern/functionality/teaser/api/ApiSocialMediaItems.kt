package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.SocialMediaItems

@JsonClass(generateAdapter = true)
data class ApiSocialMediaItems(
    val headline: String?,
    val iconName: String?,
    val link: String?
) {
    /**
     * Fields map one-to-one, and null values are carried over as null.
     */
    fun toDomain(): SocialMediaItems {
        return SocialMediaItems(
            headline = headline,
            iconName = iconName,
            link = link,
        )
    }
}
