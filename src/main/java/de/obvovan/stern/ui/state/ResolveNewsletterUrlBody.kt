/*
 * Resolves a newsletter URL into a page navigation target by collecting the use case's response
 * flow. Every response, including intermediate ones, first goes to handleNewsletterResponse. Only
 * the first Data or Error response is acted on, and firstOrNull stops collecting there. Data
 * yields a Page target, while Error is logged and shown as a message with a retry action.
 */
package de.obvovan.stern.ui.state

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

internal suspend fun MainViewModel.resolveNewsletterUrlBody(
    scope: CoroutineScope,
    url: String
): MainViewModel.WrappedNavigationTarget? {
    val resource = resolveNewsletterUseCase(url)
        .onEach { handleNewsletterResponse(it, scope) }
        .filter { it is ResourceResponse.Data || it is ResourceResponse.Error }
        .firstOrNull()
    when (resource) {
        is ResourceResponse.Data -> {
            appMessageHandler.postMessage(MessageInfo())
            return MainViewModel.WrappedNavigationTarget.Placeholder(
                PlaceholderNavigationTarget.Page(
                    resource.value
                )
            )
        }

        is ResourceResponse.Error -> {
            val message = "Failure to Resolve Newsletter URL ${resource.errorMessageOrNull()}"
            OneLogger.logger?.d(null, message, false)
            appMessageHandler.postMessage(MessageInfo())
            // The retry action is built from this view model and the same url.
            appMessageHandler.postMessage(
                MessageInfo(
                    message = R.string.request_error_message,
                    actionLabel = R.string.request_retry,
                    onAction = ResolveNewsletterUrlAction(this, url)
                )
            )
        }

        else -> Unit
    }
    // Reached on Error, or when the flow ends with neither Data nor Error, so callers get null.
    return null
}
