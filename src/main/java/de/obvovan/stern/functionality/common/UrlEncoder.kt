package de.obvovan.stern.functionality.common

import java.net.URLDecoder

/**
 * Encodes a given URL by separating its components and encoding each part.
 *
 * - App deep links (`selleza://`) and `mailto:` links are returned unchanged
 * - For web links the scheme is kept and the rest is encoded
 * - Any other input is decoded first and then encoded
 */
public object UrlEncoder {
    operator fun invoke(input: String): String {
        val decodedUrl = try {
            // A malformed percent escape makes decoding throw; the raw input is then used as is.
            URLDecoder.decode(input, charsetName)
        } catch (e: Exception) {
            input
        }

        // Deep-link and mailto checks test the decoded text, while the web check tests the raw
        // input.
        return when {
            // App deep links and mail links are returned as they came in
            decodedUrl.startsWith("selleza://") || decodedUrl.startsWith("mailto:") -> input

            // Web links: keep the scheme, encode everything after it
            input.startsWith("http://") || input.startsWith("https://") -> {
                val schemeIndex = input.indexOf("://") + 3
                val schemePart = input.substring(0, schemeIndex)
                val rest = input.substring(schemeIndex)
                schemePart + encodePathAndQuery(rest)
            }

            // Default fallback separating paths from query variables
            else -> encodePathAndQuery(decodedUrl)
        }
    }
}
