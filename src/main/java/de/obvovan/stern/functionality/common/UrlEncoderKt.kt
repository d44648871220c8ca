@file:JvmName("UrlEncoderKt")

package de.obvovan.stern.functionality.common

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

// Charset name used for URL encoding and decoding.
internal val charsetName: String = StandardCharsets.UTF_8.name()

// Checks whether a character belongs to the hexadecimal digit set (0-9, a-f, A-F)
fun isHexDigit(c: Char): Boolean = c in '0'..'9' || c in 'A'..'F' || c in 'a'..'f'

/**
 * Encodes the path segments of the given URL part and, for stern.de hosts,
 * its query unless the query is already encoded or contains a nested URL.
 */
internal fun encodePathAndQuery(input: String): String {
    // 1. Split at the first '?' character.
    val queryIndex = input.indexOf('?')

    // Pre-declared variables for splitting
    val pathBefore: String
    val queryRaw: String?

    if (queryIndex >= 0) {
        pathBefore = input.substring(0, queryIndex)
        // Only the first '?' splits, so "a?b?c" gives the query "b?c".
        queryRaw = input.substring(queryIndex + 1)
    } else {
        pathBefore = input
        queryRaw = null
    }

    // A. URI Path splitting. Drops empty segments ("//") and encodes each remaining one.
    val encodedPath = pathBefore.split('/')
        .filter { it.isNotEmpty() }
        .joinToString("/") { component ->
            component.replace(" ", "%20")
        }
        .let { encodedPart ->
            if (pathBefore.startsWith("/")) "/$encodedPart" else encodedPart
        }

    // Repackage without query parameters if no '?' was present in the raw data
    if (queryRaw == null) return encodedPath

    // B. Query parameter encoding:
    // Extract the host without user info and port from the part before the path.
    val hostPart = pathBefore
        .substringBefore('/')
        .substringAfter('@')
        .substringBefore(':')

    // A '%' is taken to mean already encoded and "://" a nested URL; either keeps the query raw.
    val isStructuredDeepLink = queryRaw.contains('%') || queryRaw.contains("://")

    // A relative path starting with '/' yields an empty host, so its query is never encoded.
    val hostContext = hostPart.endsWith("stern.de") && !isStructuredDeepLink

    // URLEncoder also encodes '=' and '&' and writes spaces as '+'; those are restored, so
    // "q=a b" becomes "q=a%20b".
    val encodedQuery = if (hostContext) {
        // Stern host queries use fully percent encoded parameter arguments
        URLEncoder.encode(queryRaw, charsetName).replace("+", "%20")
            .replace("%3D", "=").replace("%26", "&")
    } else {
        // Other hosts and already encoded queries stay as they are.
        queryRaw
    }

    // An empty query keeps its '?', so "a?" returns "a?".
    return "$encodedPath?$encodedQuery"
}
