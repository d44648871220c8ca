/*
 * Appends every event from the shared bus as a typed console line to a Compose state list. onInput
 * sends commands out as EvaluateJavascriptEvent. Events of that type reaching the collection in
 * onCreate are shown with a "> " prefix, next to answers and console messages. Nothing is shown
 * until onCreate starts that collection, which runs in viewModelScope and ends when the ViewModel
 * is cleared.
 */
package de.qualatra.newsapp.features.debugdrawer

import android.webkit.ConsoleMessage
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.qualatra.newsapp.common.AppEvent
import de.qualatra.newsapp.common.Bus
import de.qualatra.newsapp.common.ConsoleMessageEvent
import de.qualatra.newsapp.common.EvaluateJavascriptAnswerEvent
import de.qualatra.newsapp.common.EvaluateJavascriptEvent
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.logError
import de.qualatra.newsapp.common.update
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ConsoleViewModel(private val eventBus: Bus) : ViewModel() {
	data class ViewState(
		val messages: List<Message> = emptyList()
	)

	private var _viewState: MutableState<ViewState> = mutableStateOf(ViewState())
	val viewState: MutableState<ViewState> = _viewState

	fun onInput(command: String) {
		// onInput returns at once; the event is sent later from viewModelScope.
		viewModelScope.launch {
			eventBus.sendEvent(EvaluateJavascriptEvent(command))
		}
	}

	fun onCreate() {
		eventBus.events
			.onEach { event ->
				val text = prettifyAnyJson(event.message).let { if (event is EvaluateJavascriptEvent) "> $it" else it }
				val messageType = when (event) {
					is EvaluateJavascriptEvent -> MessageType.Input
					is EvaluateJavascriptAnswerEvent -> MessageType.InputResponse
					is ConsoleMessageEvent -> when (event.messageLevel) {
						ConsoleMessage.MessageLevel.LOG -> MessageType.Normal
						ConsoleMessage.MessageLevel.TIP -> MessageType.Normal
						ConsoleMessage.MessageLevel.ERROR -> MessageType.Error
						ConsoleMessage.MessageLevel.WARNING -> MessageType.Warning
						ConsoleMessage.MessageLevel.DEBUG -> MessageType.Debug
						// A console event without a level throws here. The catch below logs it and
						// the collection ends, so later events are no longer shown.
						null -> throw NoWhenBranchMatchedException()
					}
				}

				// New lines go at the end, so the list keeps the order in which events arrived.
				viewState.update {
					copy(
						messages = viewState.value.messages + Message(
							text,
							messageType
						)
					)
				}
			}.catch { e -> environment.logError("Error parsing messages", e) }
			.launchIn(viewModelScope)
	}
}
