/*
 * Serves two sheet callbacks chosen by mode. Mode 0 is a disposable-effect body that sends app
 * messages to a snackbar. Any other mode takes a Float fraction, fades a container color and
 * switches the elevation.
 */
package de.obvovan.stern.navigation

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
class SheetAnimationAction(
  val mode: Int,
  val first: Any?,
  val second: Any?,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    when (mode) {
      0 -> {
val effectScope = p1 as DisposableEffectScope
          val snackbarHostState = second as SnackbarHostState
          val messageMediator = first as AppMessageMediator
          // While the effect is active, each mediator message is shown with showSnackbar, and the
          // second lambda argument is ignored.
          messageMediator.action = { message, _ -> snackbarHostState.showSnackbar(message) }
          // Clearing action on dispose stops messages from reaching a snackbar host that has left
          // composition.
          return effectScope.onDispose { messageMediator.action = null }
      }
      
      else -> {
val fraction = p1 as Float
          val containerColor = first as MutableState<Color>
          // Alpha becomes 1 - fraction, so 0.25 gives 0.75 and 1 makes the color fully
          // transparent.
          containerColor.value =
            containerColor.value.copy(alpha = 1 - fraction)
          (second as MutableState<Dp>).value =
            if (fraction > 0f) BottomSheetDefaults.Elevation else 0.dp
          return Unit
      }
      
    }
  }
}
