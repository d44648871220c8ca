/*
 * Defines the closed set of screens a deep link can address and maps the host strings from
 * NavigationConstants onto them. fromString is the single way in from raw strings. Because
 * HostType is a sealed class of data objects, callers can match it exhaustively with when and
 * compare values by identity.
 */
package de.obvovan.stern.functionality.shared.navigation.deeplink

import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.ARTICLE
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.CONSENT
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.CONTENTS_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.CURRENT
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.DISCOVER_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.HOME_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.LOGIN
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.MY_STERN_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.SETTINGS

sealed class HostType {
    companion object {
        /**
         * Matching is exact and case-sensitive; null, "deeplink.to" and any unlisted string all
         * give UNKNOWN, e.g. "Home" gives UNKNOWN while "home" gives Home.
         */
        fun fromString(host: String?): HostType = when (host) {
            // selleza
            CONTENTS_TAB -> Contents
            HOME_TAB -> Home
            ARTICLE -> Article
            DISCOVER_TAB -> Discover
            LOGIN -> Login
            // Yields the same Current object that the parser also sets directly for excluded links
            // and unknown selleza hosts.
            CURRENT -> Current
            CONSENT -> Consent
            SETTINGS -> Settings
            MY_STERN_TAB -> MyStern
            else -> UNKNOWN
        }
    }

    data object Contents : HostType()
    data object Settings : HostType()
    data object Home : HostType()
    data object Article : HostType()
    data object Discover : HostType()
    data object Login : HostType()

    // Current represents the current screen that is active
    data object Current : HostType()
    data object Consent : HostType()
    data object MyStern : HostType()
    /**
     * Also the result for non-selleza, non-http(s) schemes.
     */
    data object UNKNOWN : HostType()
}
