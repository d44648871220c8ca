/*
 * Shows the reset-password dialog by collecting the view model's screen state and passing it, with
 * the model's change handlers and finish action, into ResetPassword inside a rounded, transparent
 * surface. The navigator is passed through unchanged, and the window height info is read on each
 * composition.
 */
package de.obvovan.stern.ui.login.resetDpv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel
import de.obvovan.stern.ui.login.resetDpv.state.ResetPasswordScreenNavigator

/**
 * Represents a [Composable] [ResetDPVDialogScreen] function for displaying the reset password dialog.
 *
 * @param navigator The reset password screen navigator
 * @param model The reset view model, provided by hiltViewModel by default
 */
@Composable
fun ResetDPVDialogScreen(
    navigator: ResetPasswordScreenNavigator,
    model: ResetDpvViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the dialog gets no updates while
    // hidden.
    val screenState by model.screenState.collectAsStateWithLifecycle()
    val shape = RoundedCornerShape(AppTheme.dimensions.space30)
    val modifier = Modifier
        .padding(vertical = AppTheme.dimensions.space60)
        .fillMaxWidth()

    // The surface clips content to the rounded shape but paints no background of its own.
    Surface(
        modifier,
        shape = shape,
        color = Color.Transparent,
    ) {
        // Arguments are positional, so their order must match ResetPassword's parameters.
        ResetPassword(
            screenState,
            model::onPasswordChanged,
            model::onConfirmPasswordChanged,
            model::migrateFinishUser,
            navigator,
            getAppWindowSize().heightInfo,
        )
    }
}
