/*
 * Settings the app reads at runtime; baseUrl is the only writable value.
 */
package de.qualatra.newsapp.features

interface Config {
    val appCenterKey: String
    var baseUrl: String
    val deeplinkScheme: String
    val routerRules: String
    val userAgent: String
    val widgetUrl: String
    val barTitleRules : PageTitleMapping
}
