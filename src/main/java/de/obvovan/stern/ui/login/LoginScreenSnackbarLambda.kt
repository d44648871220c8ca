/*
 * Renders a Material 3 snackbar's message and action label through AppSnackBar, and a click runs
 * the snackbar's performAction.
 */
package de.obvovan.stern.ui.login

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.AppSnackBar

internal val loginScreenSnackbar: @Composable (SnackbarData) -> Unit = { data ->
  AppSnackBar(
      message = data.visuals.message,
      actionLabel = data.visuals.actionLabel,
      onClick = data::performAction
  )
}
