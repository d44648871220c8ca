/*
 * Carries the migration-start reply's tid, which must be present and non-null.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMigrateStartResponse(
    val tid: String
)
