/*
 * Routes activity-level callbacks to the main activity's view model. Firebase in-app message
 * impressions mark the Firebase overlay owner as visible, while clicks and dismissals mark it
 * hidden. The boolean activity result always clears the push overlay owner, and only when it is
 * true does it request notification permission. The splash screen stays up for as long as
 * isInitialized returns true.
 */
package de.obvovan.stern.ui

import androidx.activity.result.ActivityResultCallback
import androidx.core.splashscreen.SplashScreen
import androidx.lifecycle.lifecycleScope

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

import de.obvovan.stern.ui.home.service.SubscriptionToastService
import kotlinx.coroutines.launch

class MainActivityListeners(private val mainActivity: MainActivity) :
    ActivityResultCallback<Boolean>,
    SplashScreen.KeepOnScreenCondition,
    FirebaseInAppMessagingImpressionListener,
    FirebaseInAppMessagingDismissListener,
    FirebaseInAppMessagingClickListener {

    override fun impressionDetected(inAppMessage: InAppMessage) {
        mainActivity.viewModel.onDialogVisibilityChanged(true, SubscriptionToastService.OVERLAY_OWNER_DIALOG_FIREBASE)
    }

    /**
     * A click ends the overlay the same way a dismissal does.
     */
    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        mainActivity.viewModel.onDialogVisibilityChanged(false, SubscriptionToastService.OVERLAY_OWNER_DIALOG_FIREBASE)
    }

    override fun messageDismissed(inAppMessage: InAppMessage) {
        mainActivity.viewModel.onDialogVisibilityChanged(false, SubscriptionToastService.OVERLAY_OWNER_DIALOG_FIREBASE)
    }

    override fun onActivityResult(result: Boolean) {
        mainActivity.viewModel.onDialogVisibilityChanged(false, SubscriptionToastService.OVERLAY_OWNER_DIALOG_PUSH)
        if (result) {
            // The coroutine is bound to the activity's lifecycle and is cancelled when the
            // activity is destroyed.
            mainActivity.lifecycleScope.launch {
                mainActivity.requestNotificationPermission()
            }
        }
    }

    override fun shouldKeepOnScreen(): Boolean = mainActivity.viewModel.isInitialized()

}
