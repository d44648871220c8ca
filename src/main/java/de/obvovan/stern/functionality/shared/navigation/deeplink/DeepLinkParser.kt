/*
 * Turns an Android Uri into a NavigationTarget that says which host screen to open, which content
 * to show and how to present it. excludeRule runs first inside toNavigationTarget and sends
 * matching paths to the external browser before any scheme is looked at. After that the scheme
 * picks the branch. Selleza links are split further by their host string and resolved through
 * HostType.fromString and PresentationMode.fromString. Http and https links become article targets
 * keyed by their path, and every other scheme yields UNKNOWN.
 */
package de.obvovan.stern.functionality.shared.navigation.deeplink

import android.net.Uri
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.ARTICLE
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.CONSENT
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.CONTENTS_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.CURRENT
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.DATA_PROTECTION
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.DEEPLINK_TO
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.DISCOVER_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.GLANCE_ACTION
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.HOME_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.LOGIN
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.MY_STERN_TAB
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.PARAM_CONTENT
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.PARAM_PRESENTATION
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.PRIVACY_POLICY
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.SCHEME_HTTP
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.SCHEME_HTTPS
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.SCHEME_SELLEZA
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.SETTINGS
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.USER_PATH
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants.VALUE_PRESENTATION_MODAL

/**
 * Returns true when the URI path begins with one of the four exclusion prefixes from
 * NavigationConstants; the test is a plain case-sensitive prefix match, so "/datenschutz-info"
 * matches DATA_PROTECTION as well.
 */
fun Uri.excludeRule(): Boolean {
    // A URI without a path is never excluded.
    val currentPath = this.path ?: return false
    val userPath = currentPath.startsWith(USER_PATH)
    val dataProtection = currentPath.startsWith(DATA_PROTECTION)
    val privacyPolicy = currentPath.startsWith(PRIVACY_POLICY)

    val glanceAction = currentPath.startsWith(GLANCE_ACTION)

    return userPath || dataProtection || privacyPolicy || glanceAction
}

fun Uri.toNavigationTarget(): NavigationTarget {

    // OneLogger.logger is nullable, so nothing is logged when no logger is set; a null host prints
    // as "null".
    OneLogger.logger?.d(null, "DeepLink opened $host")

    // Checked before the scheme, so an excluded path goes to the external browser even for
    // selleza or http links. The whole URI string is passed on, not just the path.
    if (excludeRule()) {
        return NavigationTarget(
            host = HostType.Current,
            contentId = this.toString(),
            presentationMode = PresentationMode.ExternalBrowser,
        )
    }

    // The scheme is compared by exact string equality, so a null or differently cased scheme falls
    // through to the final else branch.
    return when (scheme) {
        SCHEME_SELLEZA -> {
            // A null host matches none of the constants and lands in the else branch below.
            when (host) {
                // DeepLink to an article: selleza://article/<article-id>
                ARTICLE -> {
                    // An absent presentation parameter hands null to PresentationMode.fromString.
                    val presentationQuery = getQueryParameter(PARAM_PRESENTATION)
                    val mode = PresentationMode.fromString(presentationQuery)
                    NavigationTarget(
                        host = HostType.fromString(host.toString()),
                        contentId = lastPathSegment.toString(),
                        presentationMode = mode,
                    )
                }

                // These four tabs carry no content id; only the presentation parameter is read.
                CONTENTS_TAB, DISCOVER_TAB, SETTINGS, MY_STERN_TAB -> {
                    NavigationTarget(
                        host = HostType.fromString(host),
                        contentId = null,
                        presentationMode = PresentationMode.fromString(
                            getQueryParameter(PARAM_PRESENTATION),
                        ),
                    )
                }

                // DeepLink to the "login screen": selleza://login
                LOGIN -> {
                    val presentationQuery = getQueryParameter(PARAM_PRESENTATION)
                    val mode = PresentationMode.fromString(presentationQuery)
                    NavigationTarget(
                        host = HostType.fromString(host),
                        contentId = null,
                        presentationMode = mode,
                    )
                }

                // DeepLink to homeTab: selleza://home/?content=<article-id>
                HOME_TAB -> {
                    NavigationTarget(
                        host = HostType.fromString(host.toString()),
                        contentId = getQueryParameter(PARAM_CONTENT),
                        presentationMode = PresentationMode.fromString(
                            getQueryParameter(PARAM_PRESENTATION),
                        ),
                    )
                }

                // DeepLink to current tab: selleza://current/?content=<article-id>
                CURRENT -> {
                    NavigationTarget(
                        host = HostType.fromString(host.toString()),
                        contentId = getQueryParameter(PARAM_CONTENT),
                        presentationMode = PresentationMode.fromString(
                            getQueryParameter(PARAM_PRESENTATION),
                        ),
                    )
                }

                // DeepLink to consent: selleza://consent
                CONSENT -> {
                    // Any presentation query is ignored here; consent links always ask for the
                    // modal value.
                    NavigationTarget(
                        host = HostType.fromString(host.toString()),
                        contentId = null,
                        presentationMode = PresentationMode.fromString(VALUE_PRESENTATION_MODAL),
                    )
                }

                // DeepLink to deeplink.to: selleza://deeplink.to/?content=<url>&presentation=<mode>
                DEEPLINK_TO -> {
                    val presentation = getQueryParameter(PARAM_PRESENTATION)
                    NavigationTarget(
                        host = HostType.fromString(lastPathSegment.toString()),
                        contentId = getQueryParameter(PARAM_CONTENT),
                        presentationMode = PresentationMode.fromString(presentation),
                    )
                }

                else -> {
                    NavigationTarget(
                        host = HostType.Current,
                        contentId = schemeSpecificPart.removePrefix("//"),
                        presentationMode = PresentationMode.Detail,
                    )
                }
            }
        }

        // externer DeepLink, öffnen eines Artikels über http(s)
        SCHEME_HTTP, SCHEME_HTTPS -> {
            NavigationTarget(
                host = HostType.Article,
                contentId = path,
                presentationMode = PresentationMode.Detail,
            )
        }

        else -> NavigationTarget(
            host = HostType.UNKNOWN,
            contentId = path,
            presentationMode = PresentationMode.Detail,
        )
    }
}
