/*
 * Models every place a screen can send the user as one sealed hierarchy, so a `when` over it can
 * cover all cases without an else branch; destinations needing data carry it as data-class fields,
 * the rest are data objects.
 */
package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

sealed class PlaceholderNavigationTarget {
    /**
     * Web carries its URL, a controls flag and a destination type, and its title stays null unless
     * one is passed.
     */
    data class Web(
        val url: String,
        val showControls: Boolean,
        val destinationType: DestinationType,
        val title: Int? = null,
    ) : PlaceholderNavigationTarget()

    /**
     * Leaving out destinationType gives Details, so Page("a") equals Page("a",
     * DestinationType.Details).
     */
    data class Page(
        val contentId: String,
        val destinationType: DestinationType = DestinationType.Details,
    ) : PlaceholderNavigationTarget()

    data object Bookmarks : PlaceholderNavigationTarget()

    data object Settings : PlaceholderNavigationTarget()

    data object PushSettings : PlaceholderNavigationTarget()

    data object DayNightModeSettings : PlaceholderNavigationTarget()

    data object ContentSettings : PlaceholderNavigationTarget()

    data object ConsentSettings : PlaceholderNavigationTarget()

    data class Share(
        val title: String,
        val message: String,
    ) : PlaceholderNavigationTarget()

    data class Rating(
        val storeUrl: String,
    ) : PlaceholderNavigationTarget()

    data class Contact(
        val mailTo: String,
        val deviceName: String,
        val osVersion: String,
        val appVersion: String,
    ) : PlaceholderNavigationTarget()

    data object Login : PlaceholderNavigationTarget()

    data object LoggedOut : PlaceholderNavigationTarget()

    /**
     * With no argument the variant is PaidBarrierVariant.Default.
     */
    data class Paywall(
        val variant: PaidBarrierVariant = PaidBarrierVariant.Default,
    ) : PlaceholderNavigationTarget()

    data object DevOptions : PlaceholderNavigationTarget()

    data class OpenExternal(
        val url: String,
    ) : PlaceholderNavigationTarget()
}
