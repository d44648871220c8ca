/*
 * Maps a fixed index to one developer-options screen as navigation content, so a nav graph can
 * register each destination by number. None of these screens gets a navigator or the back stack
 * entry.
 */
package de.obvovan.stern.ui.developerOptions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.developerOptions.consent.ConsentScreen
import de.obvovan.stern.ui.developerOptions.crashlytics.CrashlyticsScreen
import de.obvovan.stern.ui.developerOptions.environment.EnvironmentScreen
import de.obvovan.stern.ui.developerOptions.imageLoading.ImageLoadingScreen
import de.obvovan.stern.ui.developerOptions.networkTracking.NetworkTrackingScreen
import de.obvovan.stern.ui.developerOptions.push.PushScreen
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigScreen
import de.obvovan.stern.ui.developerOptions.typography.TypographyScreen

// Destination content of the developer options nav graph, selected by index.
class NavGraphScreenLambda(private val index: Int) {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    when (index) {
      // Indexes 0 to 6 each pick a fixed screen; any other value, such as 7 or -1, falls through
      // to TypographyScreen.
      0 -> RemoteConfigScreen()
      1 -> CrashlyticsScreen()
      2 -> NetworkTrackingScreen()
      3 -> ConsentScreen()
      4 -> ImageLoadingScreen()
      5 -> EnvironmentScreen()
      6 -> PushScreen()
      else -> TypographyScreen()
    }
  }
}
