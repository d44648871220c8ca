/*
 * Reacts only to ON_RESUME, sending an analytics screen view each time. ScreenViewDisposableEffect
 * adds it to the lifecycle and removes it again.
 */
package de.obvovan.stern.ui.discover

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.obvovan.stern.ui.home.state.HomeViewModel

class ScreenViewObserver(private val viewModel: HomeViewModel) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.analyticsTracker.sendScreenView()
        }
    }
}
