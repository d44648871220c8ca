/*
 * Holds a video URL with its width and height, read from JSON by Moshi.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiVideo(val url: String, val width: Int, val height: Int)
