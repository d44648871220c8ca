package de.obvovan.stern.di.impl

import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.ui.common.getMessageForErrorReason
import de.obvovan.stern.utils.dispatchers.di.qualifier.DefaultDispatcher
import de.obvovan.stern.utils.loading.ErrorReason
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class AppMessageHandlerImpl @Inject constructor(
	@DefaultDispatcher private val dispatcher: CoroutineDispatcher
) : AppMessageHandler {

	private val channel: Channel<MessageInfo> = Channel(Channel.BUFFERED)

	override val messageChannel: Channel<MessageInfo>
		get() = channel

	override fun postMessage(messageInfo: MessageInfo) {
		// Posting never suspends the caller; the message is sent from its own coroutine, in posting order.
		CoroutineScope(dispatcher).launch(start = CoroutineStart.UNDISPATCHED) {
			channel.send(messageInfo)
		}
	}

	override fun postErrorReason(errorReason: ErrorReason) {
		// Reasons without a message (a canceled purchase) are not shown.
		errorReason.getMessageForErrorReason()?.let(::postMessage)
	}
}
