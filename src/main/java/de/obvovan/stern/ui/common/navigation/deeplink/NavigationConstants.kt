package de.obvovan.stern.ui.common.navigation.deeplink

/**
 * Constants used for navigation within the application.
 *
 * Contains mappings for schemes, hosts, and query parameters.
 */
object NavigationConstants {

    /**
     * Glance action prefix.
     */
    const val GLANCE_ACTION = "glance-action:"

    /**
     * Deep link scheme identifier.
     */
    const val SCHEME_SELLEZA = "selleza"

    /**
     * HTTPS scheme identifier.
     */
    const val SCHEME_HTTPS = "https"

    /**
     * HTTP scheme identifier.
     */
    const val SCHEME_HTTP = "http"

    /**
     * Host for deep link destinations.
     */
    const val DEEPLINK_TO = "deeplink.to"

    /**
     * Host for article destinations.
     */
    const val ARTICLE = "article"

    /**
     * Host for consent destinations.
     */
    const val CONSENT = "consent"

    /**
     * Host for the current destination.
     */
    const val CURRENT = "current"

    /**
     * Host for login destinations.
     */
    const val LOGIN = "login"

    /**
     * Host for the home tab.
     */
    const val HOME_TAB = "home"

    /**
     * Host for the discover tab.
     */
    const val DISCOVER_TAB = "discover"

    /**
     * Host for the contents tab.
     */
    const val CONTENTS_TAB = "contents"

    /**
     * Host for the settings destination.
     */
    const val SETTINGS = "settings"

    /**
     * Host for the my stern tab.
     */
    const val MY_STERN_TAB = "myStern"

    /**
     * Query parameter for specifying the content/article ID.
     */
    const val PARAM_CONTENT = "content"

    /**
     * Query parameter for specifying the presentation mode.
     */
    const val PARAM_PRESENTATION = "presentation"

    /**
     * Presentation parameter value for the detail presentation mode.
     */
    const val VALUE_PRESENTATION_DETAIL = "detail"

    /**
     * Presentation parameter value for the detail browser presentation mode.
     */
    const val VALUE_PRESENTATION_DETAIL_BROWSER = "detailBrowser"

    /**
     * Presentation parameter value for the modal presentation mode.
     */
    const val VALUE_PRESENTATION_MODAL = "modal"

    /**
     * Presentation parameter value for the modal browser presentation mode.
     */
    const val VALUE_PRESENTATION_MODAL_BROWSER = "modalBrowser"

    /**
     * Presentation parameter value for the external browser presentation mode.
     */
    const val VALUE_PRESENTATION_EXTERNAL_BROWSER = "externalBrowser"

    /**
     * These are compared by exact equality with Uri.path in isExcluded, so a trailing slash
     * matters. "/p-user/" matches but "/p-user" does not, and "/datenschutz/" does not match
     * DATA_PROTECTION. The query is not part of the path, so "/impressum?x=1" still matches.
     * Exclusion applies to every scheme, including selleza, http and https.
     */
    const val USER_PATH = "/p-user/"
    const val DATA_PROTECTION = "/datenschutz"
    const val PRIVACY_POLICY = "/impressum"

    /**
     * Set of excluded paths
     */
    val excludedPaths = setOf(USER_PATH, DATA_PROTECTION, PRIVACY_POLICY)
}
