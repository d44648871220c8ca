/*
 * Relays events between a WebView screen and a shared event bus. After onCreate, it collects bus
 * events in viewModelScope and emits a ViewState with the JavaScript from each
 * EvaluateJavascriptEvent; onDestroy cancels that collection. Console messages and non-null
 * JavaScript results go the other way and are posted to the bus from coroutines.
 */
package de.qualatra.newsapp

import android.webkit.ConsoleMessage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.qualatra.newsapp.common.Bus
import de.qualatra.newsapp.common.ConsoleMessageEvent
import de.qualatra.newsapp.common.EvaluateJavascriptAnswerEvent
import de.qualatra.newsapp.common.EvaluateJavascriptEvent
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WebViewViewModel(private val eventBus: Bus) : ViewModel() {

    data class ViewState(
        val evaluateJavascript: String? = null
    )

    /**
     * With no replay or buffer, emit suspends until each collector takes the state, and a state
     * emitted while nothing collects is lost.
     */
    private val _viewState = MutableSharedFlow<ViewState>()
    val viewState: SharedFlow<ViewState> = _viewState

    private var eventsJob: Job? = null

    init {
        log(environment, "$this created")
    }

    fun onCreate() {
        // Calling onCreate again before onDestroy overwrites this field, so the earlier collection
        // keeps running until viewModelScope ends.
        eventsJob = eventBus.events
            .filterNot { it is ConsoleMessageEvent }
            .onEach {
                // Console events, including those posted by onConsoleMessage, were already dropped
                // by filterNot, and other event types are ignored here.
                if (it is EvaluateJavascriptEvent) {
                    _viewState.emit(ViewState(it.message))
                }
            }
            .launchIn(viewModelScope)
    }

    fun onDestroy() {
        eventsJob?.cancel()
        // Clearing the field makes a repeated onDestroy do nothing.
        eventsJob = null
    }

    fun onPageFinished() {
        // The image viewer script is not injected; everything below is unreachable.
        return
        viewModelScope.launch {
            _viewState.emit(ViewState(imageViewerHack))
        }
    }

    fun onConsoleMessage(message: String, messageLevel: ConsoleMessage.MessageLevel) {
        // Posting runs in viewModelScope, so it stops if the view model is cleared first.
        viewModelScope.launch {
            eventBus.sendEvent(ConsoleMessageEvent(message, messageLevel))
        }
    }

    fun onJavascriptEvaluated(result: String?) {
        log(environment, "onJavascriptEvaluated: $result")

        // A null result goes only to the log above and never reaches the bus.
        if (result == null) return

        viewModelScope.launch {
            eventBus.sendEvent(EvaluateJavascriptAnswerEvent(result))
        }
    }

    /**
     * The script pairs each image with the credit element at the same index, so it relies on both
     * class lists being the same length and order.
     */
    companion object {
        // Wraps each article image in a link that carries the image credit after '#'.
        private const val imageViewerHack = """
            Array.from(document.getElementsByClassName("image image-element__image")).forEach(
                function(image, index, array) {
                    var imageURL = image.getAttribute("src");
                    var credit = document.getElementsByClassName("image-element__credits u-typo u-typo--credit")[index].innerText;
                    var parent = image.parentElement;
                    var innerHTML = image.parentElement.innerHTML;
                    parent.innerHTML = '<a href="' + imageURL + '#' + encodeURI(credit) + '">' + innerHTML + '</a>';
                }
            );
        """
    }
}
