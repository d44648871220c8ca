package de.obvovan.stern.ui.common.navigation.deeplink

import android.net.Uri
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.ARTICLE
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.CONSENT
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.CONTENTS_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.CURRENT
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.DEEPLINK_TO
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.DISCOVER_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.GLANCE_ACTION
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.HOME_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.LOGIN
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.MY_STERN_TAB
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.PARAM_CONTENT
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.PARAM_PRESENTATION
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.SCHEME_HTTP
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.SCHEME_HTTPS
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.SCHEME_SELLEZA
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.SETTINGS

/**
 * Check if the given URI path is excluded from deep link navigation.
 *
 * Excluded paths should open in an external browser instead of the app.
 *
 * @return True if the path is excluded, false otherwise.
 */
fun Uri.isExcluded(): Boolean = NavigationConstants.excludedPaths.contains(path)

/**
 * Extension function to determine if the URI is a glance action.
 *
 * @return True if the URI starts with the glance action prefix, false otherwise.
 */
fun Uri.isGlanceAction(): Boolean = toString().startsWith(GLANCE_ACTION)

/**
 * Convert the URI to a NavigationTarget.
 *
 * Parses the URI to determine the host type, content ID, and presentation mode.
 *
 * @return NavigationTarget object containing parsed information
 */
fun Uri.toNavigationTarget(): NavigationTarget {
    // The host is interpolated as is, so a URI without one logs "null". Nothing is logged while
    // OneLogger.logger is null.
    OneLogger.logger?.d(null, "DeepLink opened $host", false)
    // This check runs before the scheme check, so an excluded path goes to the browser for every
    // scheme. Matching is exact: "/p-user/" is excluded but "/p-user/42" is not.
    if (isExcluded()) {
        // The whole URI string is kept so the browser receives it unchanged.
        return NavigationTarget(
            host = HostType.Current,
            contentId = toString(),
            presentationMode = PresentationMode.ExternalBrowser,
        )
    } else {
        // Both parameters are read for every scheme, but only the selleza branches use them.
        // Each is null when absent, and also for opaque URIs such as "mailto:x", which have no
        // query parameters to read.
        val contentId = if (isHierarchical) getQueryParameter(PARAM_CONTENT) else null
        val presentationParam = if (isHierarchical) getQueryParameter(PARAM_PRESENTATION) else null
        // A missing or unrecognised value falls back to Detail.
        val presentationMode = PresentationMode.fromString(presentationParam)
        when (scheme) {
            SCHEME_SELLEZA -> {
                when (host) {
                    ARTICLE -> {
                        return NavigationTarget(
                            host = HostType.fromString("$host"),
                            contentId = "$lastPathSegment",
                            presentationMode = presentationMode,
                        )
                    }
                    DEEPLINK_TO -> {
                        return NavigationTarget(
                            host = HostType.fromString("$lastPathSegment"),
                            contentId = contentId,
                            presentationMode = presentationMode,
                        )
                    }
                    CONTENTS_TAB,
                    DISCOVER_TAB,
                    MY_STERN_TAB,
                    SETTINGS,
                    HOME_TAB,
                    LOGIN,
                    CURRENT, -> {
                        return NavigationTarget(
                            host = HostType.fromString("$host"),
                            contentId = contentId,
                            presentationMode = presentationMode,
                        )
                    }
                    // Query parameters are ignored here, and consent always opens as a modal
                    // without an ID.
                    CONSENT -> {
                        return NavigationTarget(
                            host = HostType.fromString("$host"),
                            contentId = null,
                            presentationMode = PresentationMode.Modal,
                        )
                    }
                    else -> {
                        return NavigationTarget(
                            host = HostType.Current,
                            contentId = schemeSpecificPart.removePrefix("//"),
                            presentationMode = PresentationMode.Detail,
                        )
                    }
                }
            }
            // Every non-excluded web link becomes an article keyed by its path. The domain and
            // query parameters are not read, so presentation is always Detail.
            SCHEME_HTTP, SCHEME_HTTPS -> {
                return NavigationTarget(
                    host = HostType.Article,
                    contentId = path,
                    presentationMode = PresentationMode.Detail,
                )
            }
            else -> {
                // Any other scheme yields UNKNOWN, keeping only the path.
                return NavigationTarget(
                    host = HostType.UNKNOWN,
                    contentId = path,
                    presentationMode = PresentationMode.Detail,
                )
            }
        }
    }
}
