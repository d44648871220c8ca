/*
 * Turns a launch intent into a deeplink Uri. extractUrl collects candidate strings from the
 * intent, and determineDeepLink parses the first one it finds. It returns null when the intent has
 * no usable url or when parsing fails.
 */
package de.qualatra.newsapp.features

import android.content.Intent
import android.net.Uri
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.logError
import de.qualatra.newsapp.common.unDeeplinkUrl

fun determineDeepLink(intent: Intent?, baseUrl: String, deeplinkScheme: String): Uri? {
    log(environment, "Determining deeplink for $intent")
    log(environment, "with extras ${intent?.extras?.keySet()?.joinToString()}")
    val url = extractUrl(intent, baseUrl, deeplinkScheme)?.let {
        // A parse failure is logged and becomes null rather than being thrown to the caller.
        runCatching {
            Uri.parse(it)
        }.onFailure { e ->
            logError(environment, "error parsing url!", e)
        }.getOrNull()
    }
    log(environment, "Extracted url: $url")
    return url
}

// Candidate urls in priority order: the contentUrl extra, the url extra,
// then the intent data if it points to baseUrl.
private fun extractUrl(intent: Intent?, baseUrl: String, deeplinkScheme: String): String? {
    val urls = listOf(
        intent?.extras?.getString("contentUrl")?.let { url ->
            unDeeplinkUrl(url, baseUrl, deeplinkScheme)
        },
        intent?.extras?.getString("url")?.let { url ->
            unDeeplinkUrl(url, baseUrl, deeplinkScheme)
        },
        intent?.data?.toString()?.let { url ->
            val deeplinkUrl = unDeeplinkUrl(url, baseUrl, deeplinkScheme)
            // Only the data url must contain baseUrl, as a plain substring; the two extras are
            // taken without that check.
            if (deeplinkUrl != null && deeplinkUrl.contains(baseUrl)) deeplinkUrl else null
        }
    )
    // All three candidates are always computed. For example, with no contentUrl extra but both a
    // url extra and valid data, the url extra wins.
    return urls.filterNotNull().firstOrNull()
}
