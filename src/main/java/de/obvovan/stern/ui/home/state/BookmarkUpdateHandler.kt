/*
 * Reports the result of adding or removing a bookmark to the user through the view model's message
 * handler.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.onError
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.ResourceResponse

internal fun HomeViewModel.handleBookmarkUpdate(response: ResourceResponse<*>, isRemoval: Boolean) {
    // An error whose reason is not an ErrorReason is dropped without a message; any other error is
    // turned into a message by onError and posted.
    when (response) {
        is ResourceResponse.Error -> (response.errorOrNull<ErrorReason>() ?: return)
            .onError()
            .let(appMessageHandler::postMessage)
        else -> if (contentScreen is ContentDestination.BookmarkList && isRemoval) {
            // A success message appears only for a removal while the bookmark list is on screen,
            // so additions and removals elsewhere post nothing.
            appMessageHandler.postMessage(
                MessageInfo(
                    message = R.string.removed_from_bookmarks,
                ),
            )
        }
    }
}
