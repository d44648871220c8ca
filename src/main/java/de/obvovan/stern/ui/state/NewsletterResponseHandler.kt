/*
 * Posts an indefinite in-progress message while a newsletter request is loading.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal fun MainViewModel.handleNewsletterResponse(
    resourceResponse: ResourceResponse<*>,
    scope: CoroutineScope
) {
    // Only the Loading state posts a message; every other response is ignored here.
    if (resourceResponse is ResourceResponse.Loading) {
        // The indeterminate message's cancel action cancels the scope that resolves the URL.
        appMessageHandler.postMessage(
            messageInfo = MessageInfo(
                messageTitle = R.string.request_in_progress,
                actionLabel = R.string.generic_cancel,
                indefiniteDuration = true,
                onAction = { scope.cancel() },
            )
        )
    }
}
