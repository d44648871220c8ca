/*
 * Holds a nullable id read from JSON by a generated Moshi adapter.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSpecial(val id: String?)
