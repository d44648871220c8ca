/*
 * Turns shared content commands into home-screen actions and ties screen-view tracking to a
 * composable's lifetime. A teaser click goes to the supplied onTeaserClick callback with its
 * bookmark flag. A bookmark click becomes a HomeScreenEvent.OnBookmarkClick passed to onEvent. The
 * effect class registers a ScreenViewObserver on the owner's lifecycle and removes it when the
 * effect is disposed.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.shared.ContentCommand

class ContentCommandHandler(
    private val onEvent: (HomeScreenEvent) -> Unit,
    private val onTeaserClick: (ContentDataUiModel.Teaser, Boolean) -> Unit,
) : (ContentCommand) -> Unit {
    override fun invoke(command: ContentCommand) {
        // Any command other than these two reaches the else branch and is dropped with no effect.
        when (command) {
            is ContentCommand.TeaserClick -> onTeaserClick(command.teaser, command.isBookmarked)
            is ContentCommand.BookmarkClick -> onEvent(
                HomeScreenEvent.OnBookmarkClick(
                    command.value,
                    command.isBookmarked,
                    command.paidCategory
                )
            )
            else -> Unit
        }
    }
}

// Sends a screen view on every resume while the effect is active.
class ScreenViewDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: HomeViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is made on each effect run, and onDispose removes that same instance;
        // otherwise it would stay registered after the effect leaves composition.
        val observer = ScreenViewObserver(viewModel)
        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
