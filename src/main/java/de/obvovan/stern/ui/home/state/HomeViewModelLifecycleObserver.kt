/*
 * Forwards each foreground-state value from the app lifecycle provider to the view model,
 * suspending for as long as that flow keeps emitting.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.common.AppLifecycleProvider

internal class HomeViewModelLifecycleObserver(
    private val appLifecycleProvider: AppLifecycleProvider,
    private val viewModel: HomeViewModel,
) {
    internal suspend fun observeAppInForeground() {
        appLifecycleProvider.isAppInForeground.collect { viewModel.handleAppLifecycleChange(it) }
    }
}
