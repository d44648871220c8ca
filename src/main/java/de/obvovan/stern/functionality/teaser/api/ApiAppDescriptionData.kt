/*
 * Holds the app description as read from JSON and maps it to AppDescription, turning a null
 * headline into an empty string.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.AppDescription

@JsonClass(generateAdapter = true)
data class ApiAppDescriptionData(
    val headline: String?,
    val benefits: List<String>
) {
    fun toDomain() = AppDescription(
        headline = headline ?: "",
        benefits = benefits
    )
}
