/*
 * Publishes whether the app process is in the foreground as a state flow, driven by a process-wide
 * lifecycle observer registered at construction. The flag starts false until the first start event
 * arrives.
 */
package de.obvovan.stern.functionality.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppLifecycleProviderImpl @Inject constructor() : AppLifecycleProvider {

    private val mutableAppInForeground = MutableStateFlow(false)
    override val isAppInForeground: StateFlow<Boolean> = mutableAppInForeground.asStateFlow()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(MyLifecycleObserver())
    }

    private inner class MyLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            mutableAppInForeground.value = true
        }

        override fun onResume(owner: LifecycleOwner) {
            mutableAppInForeground.value = true
        }

        /**
         * Only pause clears the flag, while start and resume both set it, so it turns back on at
         * the next resume.
         */
        override fun onPause(owner: LifecycleOwner) {
            mutableAppInForeground.value = false
        }
    }
}
