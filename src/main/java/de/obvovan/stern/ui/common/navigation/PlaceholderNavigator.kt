/*
 * Turns each placeholder navigation target either into a call on the navigator interface or, for
 * sharing, external links, mail and app settings, into an Android intent started from the given
 * context. In-app screens go through the navigator, which the caller implements. System actions
 * bypass it and need only the context. Each intent launch is wrapped in runCatching, so a missing
 * handler app or a launch failure is swallowed and nothing happens.
 */
package de.obvovan.stern.ui.common.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget

interface PlaceholderNavigator {
    fun navigateArticleDetailScreen(id: String, type: DestinationType)
    fun navigateMySternScreen()
    fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String = "", title: Int?)
    fun navigateToBookmarksScreen()
    fun navigateSettingsScreen()
    fun navigateDayNightModeSettings()

    fun navigateDeveloperOptionsScreen()
    fun navigateBack()

    fun navigateToOpulentAudio(backgroundColor: Int)

    fun navigateConsentScreen()

    fun navigateToPaywall(paidBarrierVariant: PaidBarrierVariant = PaidBarrierVariant.Default)
}

/**
 * The context is used only by the intent branches, while screen targets go straight to the
 * navigator.
 */
fun PlaceholderNavigator.navigate(properties: PlaceholderNavigationTarget, context: Context) {
    when (properties) {
        is PlaceholderNavigationTarget.Page -> {
            navigateArticleDetailScreen(
                id = properties.contentId,
                type = properties.destinationType
            )
        }
        is PlaceholderNavigationTarget.Web -> {
            navigateWebViewScreen(
                url = properties.url,
                showControl = properties.showControls,
                type = properties.destinationType,
                title = properties.title
            )
        }
        PlaceholderNavigationTarget.Bookmarks -> {
            navigateToBookmarksScreen()
        }

        // A logged-out target pops the current screen instead of opening a new one.
        PlaceholderNavigationTarget.LoggedOut -> {
            navigateBack()
        }

        PlaceholderNavigationTarget.DevOptions -> {
            navigateDeveloperOptionsScreen()
        }

        is PlaceholderNavigationTarget.Share -> {
            runCatching {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, properties.title)
                    putExtra(Intent.EXTRA_TEXT, properties.message)
                    type = "text/plain"
                }

                // A null title gives the system chooser its default heading, and the chooser lets
                // the user pick the share app each time.
                val shareIntent = Intent.createChooser(sendIntent, null)
                context.startActivity(shareIntent)
            }
        }
        is PlaceholderNavigationTarget.OpenExternal -> {
            runCatching {
                val openURLIntent = Intent(Intent.ACTION_VIEW)
                // Uri.parse does not validate the URL, so a malformed value only fails when no
                // activity can handle it, and runCatching absorbs that.
                openURLIntent.data = Uri.parse(properties.url)
                context.startActivity(openURLIntent)
            }
        }
        is PlaceholderNavigationTarget.Contact -> {
            runCatching {
                val contactBody = context.getString(
                    R.string.settings_contact_mail_body,
                    properties.deviceName,
                    properties.osVersion,
                    properties.appVersion
                )
                // Only the body is encoded and appended to mailTo, so mailTo must already end
                // where the body belongs. For example, a body of "Pixel 7, 14, 2.0" becomes
                // "Pixel%207%2C%2014%2C%202.0".
                val mailUri = Uri.parse(
                    properties.mailTo + Uri.encode(
                        contactBody
                    )
                )
                val intent = Intent(Intent.ACTION_SENDTO, mailUri)
                context.startActivity(intent)
                mailUri
            }
        }
        PlaceholderNavigationTarget.PushSettings -> {
            runCatching {
                // Opens this app's system details page through a package URI built from the
                // context's package name, where the app's notification settings can be reached.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${context.packageName}")
                )
                context.startActivity(intent)
            }
        }
        is PlaceholderNavigationTarget.Paywall -> {
            navigateToPaywall(properties.variant)
        }
        PlaceholderNavigationTarget.Settings -> {
            navigateSettingsScreen()
        }
        PlaceholderNavigationTarget.ConsentSettings -> {
            navigateConsentScreen()
        }
        PlaceholderNavigationTarget.DayNightModeSettings -> {
            navigateDayNightModeSettings()
        }
        // Content settings open the same settings screen as the general settings target.
        PlaceholderNavigationTarget.ContentSettings -> {
            navigateSettingsScreen()
        }
        // The navigation view model turns these into Web and OpenExternal targets before they
        // get here, so there is nothing left to open for them.
        PlaceholderNavigationTarget.Login, is PlaceholderNavigationTarget.Rating -> Unit
    }
}
