/*
 * Routes a three-argument call to one fixed action chosen by an integer id. Ids 0 to 4 build
 * analytics commands from a CommandFactory, 5 does nothing, and higher ids run composable UI
 * blocks. For those blocks, the three arguments are the receiver, the Composer and the change
 * flags, passed through invokeComposable. Because the id is set at construction, each instance
 * always performs the same action.
 */
package de.selleza.analytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.theme.AppTheme

/** Runs one of several three-argument lambdas, selected by [id]. */
class LambdaDispatcher(@JvmField val id: Int) :
  Function3<Any?, Any?, Any?, Any?> {

  /**
   * Arguments are untyped and each branch casts them, so a wrong argument type raises
   * ClassCastException. For ids 0 to 4, p1 is the CommandFactory, p2 the TrackableContent and p3
   * the TrackableTab; for example, id 3 passes p3 before p2 to createShareClickedCommand.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when (id) {
      0 -> (p1 as de.selleza.analytics.internal.CommandFactory).createScreenViewCommand(p2 as de.selleza.analytics.data.TrackableContent)
      // Ignores p2 and p3.
      1 -> (p1 as de.selleza.analytics.internal.CommandFactory).createAppMovedToBackgroundCommand()
      // Uses only the tab in p3; p2 is ignored.
      2 -> (p1 as de.selleza.analytics.internal.CommandFactory).createWatchListClickedCommand(p3 as de.selleza.analytics.data.TrackableTab)
      3 -> (p1 as de.selleza.analytics.internal.CommandFactory).createShareClickedCommand(p3 as de.selleza.analytics.data.TrackableTab, p2 as de.selleza.analytics.data.TrackableContent)
      4 -> (p1 as de.selleza.analytics.internal.CommandFactory).createStickyPlayerActivatedCommand(p3 as de.selleza.analytics.data.TrackableTab, p2 as de.selleza.analytics.data.TrackableContent)
      // No-op composition change (applier, slot writer, remember manager).
      5 -> Unit
      // The change flags in p3 must arrive as a boxed Int, or the cast fails.
      6 -> invokeComposable(closeIconButtonPreviewActions, p1, p2, p3)
      7 -> invokeComposable(emptyPreviewActions, p1, p2, p3)
      8 -> invokeComposable(secondEmptyPreviewActions, p1, p2, p3)
      // The receiver p1 becomes the String argument, which the icon never reads.
      9 -> invokeComposable(inlineProfileIcon, p1, p2, p3)
      // Any id not matched above, including negatives, falls to the else branch and renders the
      // screen content.
      10 -> invokeComposable(crashButtonContent, p1, p2, p3)
      else -> invokeComposable(crashlyticsScreenContent, p1, p2, p3)
    }
  }

}

// Calls a composable lambda with an explicit composer and change flags.
@Suppress("UNCHECKED_CAST")
private fun <T> invokeComposable(content: @Composable T.() -> Unit, receiver: Any?, composer: Any?, changed: Any?): Any? =
  (content as Function3<T, Composer, Int, Unit>).invoke(receiver as T, composer as Composer, changed as Int)

/**
 * Shows the close button both disabled and enabled; its clicks do nothing.
 */
private val closeIconButtonPreviewActions: @Composable RowScope.() -> Unit = {
  AppTopAppBarDefaults.CloseIconButton(onClick = {}, enabled = false)
  AppTopAppBarDefaults.CloseIconButton(onClick = {}, enabled = true)
}

private val emptyPreviewActions: @Composable RowScope.() -> Unit = {}

private val secondEmptyPreviewActions: @Composable RowScope.() -> Unit = {}

private val inlineProfileIcon: @Composable (String) -> Unit = {
  Icon(
    painter = painterResource(R.drawable.ic_profile),
    contentDescription = "Inline icon",
    modifier = Modifier.size(24.dp),
    tint = AppTheme.sternColorsPalette.txtDefault,
  )
}

/**
 * Also reused as the label inside the button in crashlyticsScreenContent.
 */
private val crashButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = "Click to crash",
    color = AppTheme.sternColorsPalette.txtDefault,
    style = AppTheme.typography.factTypography.body,
  )
}

private val crashlyticsScreenContent: @Composable BoxScope.() -> Unit = {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // Clicking throws a RuntimeException from the click handler.
    Button(
      onClick = { throw RuntimeException() },
      colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500),
      content = crashButtonContent,
    )
  }
}
