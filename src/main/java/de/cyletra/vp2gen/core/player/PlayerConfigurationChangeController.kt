package de.cyletra.vp2gen.core.player

import android.content.res.Configuration
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PlayerConfigurationChangeController :
    PlayerConfigurationChangeProvider {

    /**
     * With replay 0, a collector only sees changes emitted after it subscribes, and a change
     * emitted with no subscriber is lost. DROP_OLDEST means a slow collector skips to the newest
     * configuration.
     */
    private val _configurationChangeSharedFlow = MutableSharedFlow<Configuration>(
        extraBufferCapacity = 1, // we don't want to suspend at the moment but drop the oldest event (buffer overflow)
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val configurationChangeFlow: Flow<Configuration>
        get() = _configurationChangeSharedFlow.asSharedFlow()

    /**
     * The buffer drops instead of suspending, so tryEmit never fails here. That lets a plain,
     * non-suspending callback feed the flow.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Use tryEmit for SharedFlow as send is for channels
        _configurationChangeSharedFlow.tryEmit(newConfig)
    }

}
