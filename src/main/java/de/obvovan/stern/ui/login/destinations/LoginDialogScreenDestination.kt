/*
 * Registers the login dialog as a navigation destination that takes no arguments. The object
 * itself is the Direction to navigate to, and its route is just the base route. It is shown as a
 * default dialog, and its content passes LoginDialogScreen the navigator taken from the
 * destination's dependencies.
 */
package de.obvovan.stern.ui.login.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.login.LoginDialogScreen
import de.obvovan.stern.ui.login.state.LoginScreenNavigator

/**
* login_dialog_screen
*/
object LoginDialogScreenDestination : LoginDirectionDestination {

  operator fun invoke(): Direction = this

  @RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "login_dialog_screen"

  override val route: String = baseRoute

  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // A LoginScreenNavigator must have been provided among the destination dependencies, or
    // require cannot return one.
    LoginDialogScreen(
      buildDependencies().require<LoginScreenNavigator>(),
    )
  }
}
