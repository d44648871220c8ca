/*
 * Builds a signed image URL on the image subdomain of the given domain. It assembles a path from
 * version, width, ratio, options and the encoded file name, signs the id plus that path, and puts
 * the short signature right after the id.
 */
package de.obvovan.stern.ui.common.components.image

import android.util.Base64
import de.obvovan.stern.ui.common.extensions.encode
import java.security.MessageDigest

fun getImageUrl(
    domain: String,
    ratio: String?,
    options: String?,
    width: Int,
    version: Int,
    name: String,
    suffix: String,
    id: String
): String {
    val baseURL = "https://image.$domain"
    // A null ratio stays null here, and the string template below then writes it as the text null.
    val targetRatio = ratio?.encode()
    // Null or empty options become a dash, so the options path segment is never empty.
    val newKey = if (options.isNullOrEmpty()) "-" else options
    val newName = "$name.$suffix".encode()
    val msgAuth =
        "/v${version}/w${width}/r${targetRatio}/${newKey}/$newName"
    val signatureMessage = "/$id$msgAuth"
    // The signature is the first two Base64 characters of MD5(secret + message), made URL-safe
    val key = "<IMAGE_SIGNING_SECRET>"
    val digest = MessageDigest.getInstance("MD5")
    val hashedSignature =
        Base64.encodeToString(digest.digest("$key$signatureMessage".toByteArray()), Base64.DEFAULT)
            .substring(0, 2)
            .replace("+", "-")
            .replace("/", "_")

    // For example, version 1, width 400 and no options give /id/t/xy/v1/w400/r<ratio>/-/<name>.
    // Here xy is the two-character signature, which is absent from the signed message.
    return "$baseURL/$id/t/$hashedSignature$msgAuth"
}
