/*
 * Identifies one image by id, version, name and suffix, plus an original ratio and an optional
 * preferred one.
 */
package de.obvovan.stern.functionality.teaser.domain

data class ImageReference(
    val id: String,
    val version: Int,
    val name: String,
    val suffix: String,
    val originalRatio: Double,
    val preferredRatio: Double?,
)
