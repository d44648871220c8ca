/*
 * Registers ResetDPVScreen as a full-screen destination carrying an optional transactionToken
 * string. It handles the argument the same way as the dialog variant but sets no style. invoke
 * serializes the token into the query route, and argsFrom rebuilds ResetDpvNavArgs from either a
 * Bundle or a SavedStateHandle.
 */
package de.obvovan.stern.ui.login.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.login.resetDpv.ResetDPVScreen
import de.obvovan.stern.ui.login.resetDpv.ResetDpvNavArgs
import de.obvovan.stern.ui.login.resetDpv.state.ResetPasswordScreenNavigator
import android.os.Bundle

/**
* reset_d_p_v_screen
*/
object ResetDPVScreenDestination : LoginTypedDestination<ResetDpvNavArgs> {

  @RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "reset_d_p_v_screen"

  /**
   * The placeholder must keep the name "transactionToken", since every reader and writer below
   * uses that key.
   */
  override val route: String = baseRoute + "?transactionToken={transactionToken}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("transactionToken")
      {
        // With a null default and nullable set, navigating to the bare base route still matches
        // and yields a null token.
        defaultValue = null
        nullable = true
      }
    )

  /**
   * Delegates to the string overload, so a direction built from args equals one built from the raw
   * token.
   */
  override fun invoke(navArgs: ResetDpvNavArgs): Direction {
		return this(
			navArgs.transactionToken,
		)
	}

  /**
   * For example, the token "t1" yields "reset_d_p_v_screen?transactionToken=t1".
   */
  operator fun invoke(transactionToken: String?):
      Direction =
      Direction(baseRoute + "?transactionToken=" + DestinationsStringNavType.serializeValue("transactionToken", transactionToken))

  override fun argsFrom(bundle: Bundle?): ResetDpvNavArgs {
    return ResetDpvNavArgs(
    DestinationsStringNavType.safeGet(bundle, "transactionToken"))
  }

  /**
   * Reads the same key from the handle for code that holds a SavedStateHandle instead of a Bundle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): ResetDpvNavArgs {
    return ResetDpvNavArgs(
    DestinationsStringNavType.get(savedStateHandle, "transactionToken"))
  }

  @Composable
  override fun DestinationScope<ResetDpvNavArgs>.Content() {
    // A ResetPasswordScreenNavigator must be provided among the dependencies for require to return
    // it.
    ResetDPVScreen(
      buildDependencies().require<ResetPasswordScreenNavigator>(),
    )
  }
}
