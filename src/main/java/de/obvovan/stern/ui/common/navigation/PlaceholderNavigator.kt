package de.obvovan.stern.ui.common.navigation

import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

interface PlaceholderNavigator {
    fun navigateArticleDetailScreen(id: String, type: DestinationType)
    fun navigateMySternScreen()
    /**
     * email defaults to empty and may be omitted; title has no default, so callers must pass it,
     * even as null.
     */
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
