/*
 * Turns each incoming Intent into a navigation value and emits it to the downstream collector. The
 * link comes from the contentUrl extra or the intent data and is reported to analytics. Links with
 * the internal prefix, or excluded ones, are mapped by host; all others go through
 * model.resolveNewsletterUrl, with a page placeholder as the fallback.
 */
package de.obvovan.stern.ui.state

import android.content.Intent
import android.net.Uri
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.navigation.deeplink.HostType
import de.obvovan.stern.ui.common.navigation.deeplink.isExcluded
import de.obvovan.stern.ui.common.navigation.deeplink.isGlanceAction
import de.obvovan.stern.ui.common.navigation.deeplink.toNavigationTarget
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.selleza.analytics.AnalyticsTrackerFactory
import kotlinx.coroutines.flow.FlowCollector

class MainViewModelDeeplinkCollector(
    private val downstream: FlowCollector<Any>,
    private val model: MainViewModel,
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        val intent = value
        val incomingUrl = intent.dataString
        if (incomingUrl != null) {
            // Only the intent data is logged here, so a link that arrives solely through the
            // contentUrl extra is not written to the log.
            OneLogger.logger?.d("SafeLog", "MainViewModel: Deep link: url=$incomingUrl", true)
        }

        // The 'contentUrl' extra takes precedence over the intent data.
        val contentUrl: String? = intent.extras?.getString("contentUrl")
        val externalUrl: String? = intent.data?.toString()
        // Example: with extra "a" and data "b" the result is "a"; with neither present the method
        // returns before any analytics call.
        val deeplinkStr: String = listOfNotNull(contentUrl, externalUrl).firstOrNull() ?: return

        val deeplinkUri: Uri? = runCatching { Uri.parse(deeplinkStr) }.getOrNull()

        // Tracking happens before the parse and glance checks, so links that lead to no navigation
        // are still counted.
        AnalyticsTrackerFactory.instance.appAnalyticsTracker.run {
            trackAppOpenedViaDeeplink(deeplinkStr)
        }

        // Unparsable links and glance actions produce no navigation target
        if (deeplinkUri == null || deeplinkUri.isGlanceAction()) {
            return
        }

        val navTarget: Any? =
            if (deeplinkStr.startsWith("selleza") || deeplinkUri.isExcluded()) {
                // Handle private AND excluded domain deeplinks here.
                val internalDestination = deeplinkUri.toNavigationTarget()
                when (internalDestination.host) {
                    HostType.Consent -> {
                        MainViewModel.WrappedNavigationTarget.Placeholder(
                            PlaceholderNavigationTarget.ConsentSettings,
                        )
                    }

                    HostType.Login -> {
                        model.placeholderNavigationViewModel.navigateTo(PlaceholderNavigationTarget.Login)
                        // This branch yields Unit, which is non-null, so it is still emitted
                        // downstream after the navigation call.
                        Unit
                    }

                    else -> {
                        MainViewModel.WrappedNavigationTarget.Navigation(internalDestination)
                    }
                }
            } else {
                // Resolve public web deeplinks, falling back to a page placeholder.
                model.resolveNewsletterUrl(deeplinkStr)
                    ?: MainViewModel.WrappedNavigationTarget.Placeholder(
                        PlaceholderNavigationTarget.Page(deeplinkStr),
                    )
            }

        if (navTarget != null) {
            downstream.emit(navTarget)
        }
    }
}
