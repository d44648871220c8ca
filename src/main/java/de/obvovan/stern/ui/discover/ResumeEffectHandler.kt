/*
 * Effect body for a resume/pause lifecycle effect: each resume calls notifyScreenResumed on the
 * view model.
 */
package de.obvovan.stern.ui.discover

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import de.obvovan.stern.ui.home.state.HomeViewModel

class ResumeEffectHandler(private val viewModel: HomeViewModel) :
    (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(lifecycle: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult =
        with(viewModel) {
            notifyScreenResumed()
            // The pause-or-dispose result must be returned; its block is empty, so nothing happens
            // on pause or dispose.
            lifecycle.onPauseOrDispose { }
        }
}
