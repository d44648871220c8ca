package de.cyletra.player.heartbeat.extension

import java.net.URL

/**
 * Returns the path portion of this URL string, with the host, port, query, and fragment removed.
 */
internal fun String.stripHostnameAndParams(): String {
    // Throws MalformedURLException when the string has no known protocol.
    return URL(this).path
}
