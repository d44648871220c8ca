/*
 * Declares posting of messages and error reasons, plus a channel of message infos to consume.
 */
package de.obvovan.stern.functionality.common

import de.obvovan.stern.utils.loading.ErrorReason
import kotlinx.coroutines.channels.Channel

interface AppMessageHandler {
    fun postMessage(messageInfo: MessageInfo)

    fun postErrorReason(errorReason: ErrorReason)

    val messageChannel: Channel<MessageInfo>
}
