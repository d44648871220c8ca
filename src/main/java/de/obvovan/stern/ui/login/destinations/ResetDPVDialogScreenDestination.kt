/*
 * Registers the ResetDPVDialogScreen dialog as a destination with one optional string argument,
 * transactionToken. Callers build a concrete route with invoke, and the navigation host matches it
 * against the query template in route. The argsFrom overloads then turn the stored value back into
 * ResetDpvNavArgs.
 */
package de.obvovan.stern.ui.login.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.login.resetDpv.ResetDPVDialogScreen
import de.obvovan.stern.ui.login.resetDpv.ResetDpvNavArgs
import de.obvovan.stern.ui.login.resetDpv.state.ResetPasswordScreenNavigator
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

/**
* reset_d_p_v_dialog_screen
*/
object ResetDPVDialogScreenDestination : LoginTypedDestination<ResetDpvNavArgs> {

  @RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "reset_d_p_v_dialog_screen"

  /**
   * This is a query-style template, and the placeholder name must match the key used in arguments,
   * invoke and argsFrom.
   */
  override val route: String = baseRoute + "?transactionToken={transactionToken}"

  /**
   * The getter builds a new list on each read.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("transactionToken")
      {
        // The token is nullable with a null default, so a route that leaves it out still resolves
        // with a null token.
        defaultValue = null
        nullable = true
      }
    )

  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * Unpacks the args object into the string overload, so both entry points build the same route.
   */
  override fun invoke(navArgs: ResetDpvNavArgs): Direction {
		return this(
			navArgs.transactionToken,
		)
	}

  /**
   * For example, a token "abc" gives "reset_d_p_v_dialog_screen?transactionToken=abc", with the
   * value passed through the string nav type's serializer.
   */
  operator fun invoke(transactionToken: String?):
      Direction =
      Direction(baseRoute + "?transactionToken=" + DestinationsStringNavType.serializeValue("transactionToken", transactionToken))

  /**
   * The bundle parameter is nullable and is read through safeGet under the same key as the route.
   */
  override fun argsFrom(bundle: Bundle?): ResetDpvNavArgs {
    return ResetDpvNavArgs(
    DestinationsStringNavType.safeGet(bundle, "transactionToken"))
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): ResetDpvNavArgs {
    return ResetDpvNavArgs(
    DestinationsStringNavType.get(savedStateHandle, "transactionToken"))
  }

  @Composable
  override fun DestinationScope<ResetDpvNavArgs>.Content() {
    // Only the navigator is handed to the screen, and a ResetPasswordScreenNavigator must be among
    // the dependencies.
    ResetDPVDialogScreen(
      buildDependencies().require<ResetPasswordScreenNavigator>(),
    )
  }
}
