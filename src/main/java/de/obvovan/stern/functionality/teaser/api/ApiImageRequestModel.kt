/*
 * Builds an image URL whose two-character token, an MD5 hash over the id and path, sits right
 * after the id.
 */
package de.obvovan.stern.functionality.teaser.api

import android.util.Base64

import java.net.URLEncoder
import java.security.MessageDigest

data class ApiImageRequestModel(
    val domain: String,
    val superSecret: String,
    val version: String,
    val width: Int,
    val ratio: String?,
    val options: String?,
    val id: String,
    val name: String,
    val suffix: String
){
    fun getImageUrl(): String {
        val imageUrl = "https://image.$domain"
        val encodedRatio = URLEncoder.encode(ratio.orEmpty(), "UTF-8")

        val options = options.takeIf { !it.isNullOrEmpty() } ?: "-"

        // With version "1", width 300, name "a", suffix "jpg" and null ratio and options, this
        // gives "/v1/w300/r/-/a.jpg", because null options become "-".
        val unsignedPath = "/v$version/w${width}/r$encodedRatio/$options/$name.$suffix"
        val signedPath = "/$id$unsignedPath"

        val md5Hasher = MessageDigest.getInstance("MD5")
        val md5signedPathHash = md5Hasher.digest("IMAGE_SIGNING_SECRET_PLACEHOLDER$signedPath".toByteArray())
        // Keeps the first two Base64 characters and makes them URL-safe.
        val idAsBase64 = Base64.encodeToString(md5signedPathHash, Base64.DEFAULT).substring(0,2)
            .replace("+","-")
            .replace("/","_")

        return "$imageUrl/$id/t/$idAsBase64$unsignedPath"
    }
}
