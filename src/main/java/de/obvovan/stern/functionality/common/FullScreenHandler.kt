/*
 * Declares a call to post a full-screen flag and a Boolean channel.
 */
package de.obvovan.stern.functionality.common

import kotlinx.coroutines.channels.Channel

interface FullScreenHandler {
    fun postFullScreenFlag(fullScreen: Boolean)
    val fullScreenChannel: Channel<Boolean>
}
