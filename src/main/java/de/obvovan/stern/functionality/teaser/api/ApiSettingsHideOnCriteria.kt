package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.SettingsHideOnCriteria

@JsonClass(generateAdapter = true)
data class ApiSettingsHideOnCriteria(
    val criteria: String?,
    val value: Any?
) {
    /**
     * Both fields are copied unchanged, and value stays untyped.
     */
    fun toDomain(): SettingsHideOnCriteria {
        return SettingsHideOnCriteria(
            criteria = criteria,
            value = value,
        )
    }
}
