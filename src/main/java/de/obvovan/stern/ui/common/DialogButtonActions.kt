package de.obvovan.stern.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory

// Label of the snack bar's action button.
internal fun snackBarActionText(text: String): @Composable RowScope.() -> Unit = {
  SimpleTextView(
    text = text,
    tag = "actionButton",
    style = AppTheme.typography.factTypography.bodyBase.copy(fontWeight = FontWeight.Medium),
    color = AppTheme.sternColorsPalette.txtReversed
  )
}

// Label of the alert dialog's confirm button.
internal fun confirmButtonText(text: String): @Composable RowScope.() -> Unit = {
  SimpleTextView(
    text = text,
    tag = "confirm",
    color = AppTheme.sternColorsPalette.txtDefault
  )
}

// Label of the alert dialog's dismiss button.
internal fun dismissButtonText(text: String): @Composable RowScope.() -> Unit = {
  SimpleTextView(
    text = text,
    tag = "dismiss",
    color = AppTheme.sternColorsPalette.txtDefault
  )
}

// Builds the tracking command sent once a login has completed.
internal fun loginCompletedCommand(value: String) =
  { factory: CommandFactory, _: TrackableContent, _: TrackableTab ->
    factory.createLoginCompletedCommand(value)
  }
