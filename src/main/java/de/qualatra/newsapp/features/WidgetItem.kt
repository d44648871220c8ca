/*
 * Holds one widget row's texts, its link and its thumbnail URL.
 */
package de.qualatra.newsapp.features

import java.net.URL

data class WidgetItem(val kicker: String, val headline: String, val footer: String, val linkUrl: String, val image: URL)
