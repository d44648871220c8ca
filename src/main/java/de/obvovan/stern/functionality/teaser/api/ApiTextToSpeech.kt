package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTextToSpeech(
    val url: String?,
    val abridgedUrl: String?,
) {

    // UUID from the url if present, otherwise the file name without extension
    val key: String = try {
        // A null url gives an empty key; for "a/b/clip.mp3" with no UUID in it, the key is "clip".
        uuidPattern
            .find(url.orEmpty())?.value
            ?: url.orEmpty().substringAfterLast("/")
                .substringBefore(".")
    } catch (e: Exception) {
        ""
    }

    companion object {
        private val uuidPattern =
            "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}".toRegex()
    }
}
