package de.obvovan.stern.ui.common.navigation.deeplink

import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.ARTICLE
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.CONSENT
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.CONTENTS_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.CURRENT
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.DISCOVER_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.HOME_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.LOGIN
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.MY_STERN_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.SETTINGS

/**
 * Sealed class representing different host types for deep link navigation.
 *
 * Provides strongly typed host identifiers.
 */
sealed class HostType {
    /**
     * Adding an object here also needs a branch in fromString, or its host string still parses as
     * UNKNOWN.
     */
    data object Article : HostType()
    data object Contents : HostType()
    data object Home : HostType()
    data object Login : HostType()
    data object Discover : HostType()
    data object Consent : HostType()
    data object Current : HostType()
    data object Settings : HostType()
    data object MyStern : HostType()
    data object UNKNOWN : HostType()

    companion object {
        /**
         * Create a HostType from a string value.
         *
         * Maps known host strings to their corresponding HostType objects.
         *
         * @param host The host string to parse
         * @return Corresponding HostType or UNKNOWN for unrecognized hosts
         */
        fun fromString(host: String?): HostType = when (host) {
            // Matching is exact and case-sensitive, so "myStern" matches and "mystern" does not.
            // DEEPLINK_TO has no branch and gives UNKNOWN, as does null.
            HOME_TAB -> Home
            DISCOVER_TAB -> Discover
            LOGIN -> Login
            CURRENT -> Current
            CONTENTS_TAB -> Contents
            ARTICLE -> Article
            MY_STERN_TAB -> MyStern
            SETTINGS -> Settings
            CONSENT -> Consent
            else -> {
                UNKNOWN
            }
        }
    }
}
