package de.cyletra.player.heartbeat.extension

import java.net.URLEncoder

/**
 * Creates a URL query string parameters representation of the given map.
 *
 * e.g. given `mapOf("key1" to "value1", "key2" to "value2")`
 * returns `key1=value1&key2=value2`
 */
@Suppress("NestedBlockDepth")
internal fun Map<String, String?>.toUrlQueryStringParameters(): String {
    return buildString {
        // Keys with null values are left out entirely. '&' is placed using the filtered count, so
        // no trailing separator appears.
        val keys = this@toUrlQueryStringParameters.keys.filter {
            this@toUrlQueryStringParameters[it] != null
        }
        keys.forEachIndexed { index, key ->
            append(key)
            append("=")
            append(URLEncoder.encode(this@toUrlQueryStringParameters[key], "UTF-8"))
            if (index + 1 < keys.size) {
                append("&")
            }
        }
    }
}
