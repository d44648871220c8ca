/*
 * Hides a bottom sheet by launching its suspending hide call in the given coroutine scope, so
 * invoke returns at once.
 */
package de.obvovan.stern.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class SheetDismissAction(
  val scope: CoroutineScope,
  val sheetState: SheetState,
) : Function0<Unit> {
  override fun invoke() {
scope.launch {
        sheetState.hide()
      }
  }
}
