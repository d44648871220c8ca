/*
 * Registers the full login screen as a destination that takes no arguments. The object serves as
 * its own Direction, and its route equals its base route. No style is set, so the spec's default
 * style applies.
 */
package de.obvovan.stern.ui.login.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.login.LoginScreen
import de.obvovan.stern.ui.login.state.LoginScreenNavigator

/**
* login_screen
*/
object LoginScreenDestination : LoginDirectionDestination {

  operator fun invoke(): Direction = this

  @RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "login_screen"

  override val route: String = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The screen gets only the navigator, which must be provided among the destination
    // dependencies.
    LoginScreen(
      buildDependencies().require<LoginScreenNavigator>(),
    )
  }
}
