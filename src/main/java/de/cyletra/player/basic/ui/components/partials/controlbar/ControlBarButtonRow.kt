/*
 * Places a full-width bar with a group of controls at its left edge and an optional group at its
 * right edge, each group running left to right and aligned to the top.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ControlBarButtonRow(startContent: @Composable RowScope.() -> Unit, endContent: (@Composable RowScope.() -> Unit)? = null) {
  // SpaceBetween with exactly two child Rows pushes the second one against the right edge, inside
  // the 10 dp side padding.
  Row(
    modifier =
    Modifier
      .fillMaxWidth()
      .padding(horizontal = 10.dp)
      .padding(top = 4.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top,
  ) {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      startContent(this)
    }
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // With no endContent this Row stays empty, so the bar shows only the start group.
      if (endContent != null) {
        endContent(this)
      }
    }
  }
}
