/*
 * Models a media item's kind as a sealed hierarchy, each variant keeping the raw type string as
 * its name plus kind-specific data.
 */
package de.obvovan.stern.ui.entities

import kotlin.time.Duration

sealed class MediaInfoType(open val name: String) {
    data class Article(override val name: String) : MediaInfoType(name)
    data class Audio(
        val length: Duration?,
        override val name: String
    ) : MediaInfoType(name)
    data class Gallery(
        val imageCount: Int,
        override val name: String
    ): MediaInfoType(name)
    data class Video(
        val length: Duration?,
        override val name: String
    ): MediaInfoType(name)

    companion object {
        fun fromString(type: String, imageCount: Int = 0, length: Duration?): MediaInfoType {
            // Matching ignores case, so "VIDEO" yields Video with name "VIDEO"; any other string
            // becomes an Article, discarding imageCount and length.
            return when(type.lowercase()) {
                "gallery" -> Gallery(imageCount, type)
                "audio" -> Audio(length, type)
                "video" -> Video(length, type)
                else -> {
                    Article(type)
                }
            }
        }
    }

}
