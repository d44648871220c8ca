/*
 * An AppEvent holding one message string, which overrides the base message.
 */
package de.qualatra.newsapp.common

data class EvaluateJavascriptAnswerEvent(override val message: String) : AppEvent(message)
