/*
 * Starts a fetch of user info in the view model scope, but only when the cookie map is non-empty.
 */
package de.obvovan.stern.ui.state

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn

internal fun MainViewModel.CookiesHandler(cookiesMap: HashMap<String, String>) {
    if (cookiesMap.isNotEmpty()) {
        fetchUserInfoUseCase().launchIn(viewModelScope)
    }
}
