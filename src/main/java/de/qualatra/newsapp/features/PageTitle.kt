/*
 * Derives a page title from a url by looking up its first path segment in a PageTitleMapping.
 * Pages whose path ends in html, and urls with no path segments, get no title.
 */
package de.qualatra.newsapp.features

import de.qualatra.newsapp.common.Environment
import de.qualatra.newsapp.common.log

fun Environment.getPageTitle(urlString: String, mapping: PageTitleMapping): String? {
    return parsing(urlString) {
        // For example, "/sport/x" looks up "sport", while "/a/b.html" and "/" both give null.
        val pageTitle = if (path?.endsWith("html") == true || pathSegments.isEmpty()) {
            null
        } else {
            val key = pathSegments[0]
            log(this@getPageTitle, "Trying to map $key as page title")
            mapping[key]
        }
        log(this@getPageTitle, "Using $pageTitle as page title")
        pageTitle
    }
}
