/*
 * Renders a snackbar from SnackbarData through AppSnackBar, showing its message and action label
 * and wiring clicks to performAction. Mode 0 also applies IME padding so the bar moves with the
 * keyboard, and any other mode leaves it out.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.AppSnackBar

class SnackbarContentRenderer(val mode: Int) : Function3<SnackbarData, Composer, Int, Unit> {
  // Composable body, run through its compiled (data, Composer, changed) form.
  private val content: @Composable (SnackbarData) -> Unit = { data ->
    when (mode) {
      0 -> {
AppSnackBar(
        data.visuals.message,
        Modifier.imePadding(),
      actionLabel = data.visuals.actionLabel,
      onClick = data::performAction
      )
      }
      
      else -> {
AppSnackBar(
        data.visuals.message,
      actionLabel = data.visuals.actionLabel,
      onClick = data::performAction
      )
      }
      
    }
  }

  /**
   * Passes the data, composer and changed flags through to content unchanged.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(data: SnackbarData, composer: Composer, changed: Int) {
    (content as Function3<SnackbarData, Composer, Int, Unit>).invoke(data, composer, changed)
  }
}
