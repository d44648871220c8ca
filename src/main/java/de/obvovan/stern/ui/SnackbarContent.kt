/*
 * Shows Material 3 snackbar data through AppSnackBar, and a click performs the snackbar's action.
 */
package de.obvovan.stern.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import de.obvovan.stern.ui.common.AppSnackBar

@Composable
fun SnackbarContent(data: SnackbarData) {
    AppSnackBar(
        message = data.visuals.message,
        actionLabel = data.visuals.actionLabel,
        onClick = data::performAction
    )
}
