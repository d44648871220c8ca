/*
 * Requests a bookmark refresh on every call, whatever the foreground flag says.
 */
package de.obvovan.stern.ui.state

internal fun MainViewModel.ForegroundBookmarks(@Suppress("UNUSED_PARAMETER") isForeground: Boolean) =
    getBookmarksUseCase(refresh = true)
