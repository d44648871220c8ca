/*
 * Reports the warning dialog as hidden to the main view model when the disposable effect returning
 * this object is disposed.
 */
package de.obvovan.stern.ui

import androidx.compose.runtime.DisposableEffectResult
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.state.MainViewModel

class ErrorDialogDisposable(private val mainViewModel: MainViewModel) : DisposableEffectResult {
    override fun dispose() {
        mainViewModel.onDialogVisibilityChanged(false, owner = SubscriptionToastService.OVERLAY_OWNER_DIALOG_WARNING)
    }
}
