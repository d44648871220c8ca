/*
 * Holds one app-wide buffered channel of AppEvent values, shared as an injected singleton.
 */
package de.obvovan.stern.functionality.mediaplayer

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel

@Singleton
class PlayerEventChannel @Inject constructor() {
    val eventChannel = Channel<AppEvent>(Channel.BUFFERED)
}
