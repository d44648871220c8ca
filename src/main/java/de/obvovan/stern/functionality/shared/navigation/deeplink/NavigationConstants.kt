/*
 * Holds the literal strings that DeepLinkParser and HostType compare URIs against: path prefixes
 * for exclusion, schemes, selleza host names, query parameter names and presentation values.
 */
package de.obvovan.stern.functionality.shared.navigation.deeplink

object NavigationConstants {
    // Exclusion Rules:
    const val USER_PATH = "/p-user/"
    const val DATA_PROTECTION = "/datenschutz"
    const val PRIVACY_POLICY = "/impressum"
    /**
     * Unlike the other exclusion entries this value has no leading slash, yet it is still tested
     * as a prefix of the URI path.
     */
    const val GLANCE_ACTION = "glance-action:"

    // URI Scheme
    const val SCHEME_SELLEZA = "selleza"
    const val SCHEME_HTTP = "http"
    const val SCHEME_HTTPS = "https"

    /**
     * Host values are matched exactly, so their casing, as in "myStern", must be kept in links.
     */
    const val HOME_TAB = "home"
    const val SETTINGS = "settings"
    /**
     * Has no HostType counterpart; for this host the parser reads the target from the path
     * instead.
     */
    const val DEEPLINK_TO = "deeplink.to"
    const val CONSENT = "consent"
    const val CURRENT = "current"
    const val LOGIN = "login"
    const val DISCOVER_TAB = "discover"
    const val CONTENTS_TAB = "contents"
    const val MY_STERN_TAB = "myStern"
    const val ARTICLE = "article"

    // Query parameters
    const val PARAM_PRESENTATION = "presentation"
    const val PARAM_CONTENT = "content"

    // Presentation modes
    const val VALUE_PRESENTATION_MODAL = "modal"
    const val VALUE_PRESENTATION_DETAIL = "detail"
    const val VALUE_PRESENTATION_DETAIL_BROWSER = "detailBrowser"
    const val VALUE_PRESENTATION_MODAL_BROWSER = "modalBrowser"
    const val VALUE_PRESENTATION_EXTERNAL_BROWSER = "externalBrowser"
}
