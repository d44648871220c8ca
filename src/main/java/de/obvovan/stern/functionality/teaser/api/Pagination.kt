/*
 * Carries an optional startIndex from JSON, which is null when the key is absent.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Pagination(
    val startIndex: Int? = null,
)
