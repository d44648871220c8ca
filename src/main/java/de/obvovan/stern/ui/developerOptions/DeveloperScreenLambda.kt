/*
 * Wraps a developer-options destination as navigation content that gets the shared navigator;
 * index 0 shows DeveloperOptionsScreen and any other index shows ContentDevScreen.
 */
package de.obvovan.stern.ui.developerOptions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.developerOptions.content.ContentDevScreen
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

// Destination content that needs the navigator, selected by index.
class DeveloperScreenLambda(private val navigator: DeveloperOptionsScreenNavigator, private val index: Int) {
  /**
   * The back stack entry argument is not used; only the constructor index picks the screen.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    when (index) {
      0 -> DeveloperOptionsScreen(navigator)
      else -> ContentDevScreen(navigator)
    }
  }
}
