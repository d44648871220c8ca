/*
 * Adapts one three-argument function, content, to a role picked by mode. Modes 0 to 3 pass the
 * three arguments to a Compose layout lambda (padded Column, padded Box, spaced Row, full-width
 * Box), which runs content inside that layout, and then return Unit. Any other mode reads the
 * arguments as a CommandFactory, a TrackableContent and a TrackableTab. It calls content with them
 * and returns the result as a list of tracking commands.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.selleza.analytics.TrackingCommand
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory

/**
 * mode is fixed at construction, so an instance always takes the same branch of invoke, and
 * content must accept what that branch passes it.
 */
class ContentWrapper(
  val mode: Int,
  val content: Function3<Any?, Any?, Any?, Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

  // Composable bodies of the layout modes, run through their compiled (scope, Composer, changed) form.
  private val paddedColumn: @Composable (PaddingValues) -> Unit = { padding ->
    val body = content as (@Composable ColumnScope.() -> Unit)
    Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            body()
          }
  }

  private val paddedBox: @Composable (PaddingValues) -> Unit = { padding ->
    val body = content as (@Composable BoxScope.() -> Unit)
    Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart,
          ) {
            body()
          }
  }

  /**
   * Unlike the two padded modes, this one takes no padding argument. Its end padding is fixed at 8
   * dp and children are spaced by the theme's space10 dimension.
   */
  private val actionRow: @Composable RowScope.() -> Unit = {
    val body = content as (@Composable RowScope.() -> Unit)
    Row(
    modifier = Modifier.padding(end = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.space10),
      verticalAlignment = Alignment.Top,
    ) {
      body()
    }
  }

  /**
   * Although the receiver is ColumnScope, content is laid out in a Box that spans the full width
   * and is only as tall as its content.
   */
  private val cardBox: @Composable ColumnScope.() -> Unit = {
    val body = content as (@Composable BoxScope.() -> Unit)
    Box(modifier = Modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.TopStart) { body() }
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (mode) {
      0 -> {
(paddedColumn as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
      }
      
      1 -> {
(paddedBox as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
      }
      
      2 -> {
(actionRow as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
      }
      
      3 -> {
(cardBox as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
      }
      
      else -> {
// In this mode p1, p2 and p3 must be the factory, content and tab in that order. Other types throw
// ClassCastException here.
val factory = p1 as CommandFactory
        val trackableContent = p2 as TrackableContent
        val tab = p3 as TrackableTab
        // A null command yields an empty list and a non-null one a single-element list.
        val command = content(factory, trackableContent, tab) as TrackingCommand?
        return command?.let { listOf(it) } ?: emptyList<TrackingCommand>()
      }
      
    }
    // Only modes 0 to 3 reach this line, because the else branch returns its list early.
    return Unit
  }
}
