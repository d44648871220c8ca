package de.obvovan.stern.di.impl

import de.obvovan.stern.functionality.common.FullScreenHandler
import de.obvovan.stern.utils.dispatchers.di.qualifier.DefaultDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class FullScreenHandlerImpl @Inject constructor(
	@DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
) : FullScreenHandler {

	private val flagChannel: Channel<Boolean> = Channel(Channel.BUFFERED)

	override val fullScreenChannel: Channel<Boolean>
		get() = flagChannel


	override fun postFullScreenFlag(flag: Boolean) {
		// Each call launches its own coroutine so callers never suspend; it starts undispatched so
		// posts reach the channel in call order.
		CoroutineScope(defaultDispatcher).launch(start = CoroutineStart.UNDISPATCHED) {
			flagChannel.send(flag)
		}
	}
}
