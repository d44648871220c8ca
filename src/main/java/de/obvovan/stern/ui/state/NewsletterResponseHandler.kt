package de.obvovan.stern.ui.state

import androidx.compose.animation.core.d
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.CoroutineScope

internal fun MainViewModel.handleNewsletterResponse(
    resourceResponse: ResourceResponse,
    scope: CoroutineScope
) {
    // Only the Loading state posts a message; other states produce nothing here.
    if (resourceResponse is ResourceResponse.Loading) {
        // The indeterminate message has confirm and dismiss actions that share one scope and
        // differ only in the second argument.
        appMessageHandler.postMessage(
            messageInfo = MessageInfo(
                title = R.string.request_in_progress,
                confirmActionText = R.string.generic_cancel,
                shouldBeIndeterminate = true,
                confirmAction = d(scope, 1),
                dismissAction = d(scope, 2)
            )
        )
    }
}
