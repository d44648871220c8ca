/*
 * Sealed family of app events that carry text: a console message with its WebView level,
 * JavaScript to evaluate, and the evaluation's answer.
 */
package de.qualatra.newsapp.common

import android.webkit.ConsoleMessage

sealed class ConsoleEvent(message: String) : AppEvent(message) {
    /**
     * Each subclass overrides message with its own constructor property.
     */
    abstract override val message: String

    data class ConsoleMessageEvent(override val message: String, val messageLevel: ConsoleMessage.MessageLevel) : ConsoleEvent(message)

    data class EvaluateJavascriptEvent(override val message: String) : ConsoleEvent(message)

    data class EvaluateJavascriptAnswerEvent(override val message: String) : ConsoleEvent(message)

}
