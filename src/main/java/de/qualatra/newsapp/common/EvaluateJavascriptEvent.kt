/*
 * An AppEvent holding one message string; only its type sets it apart.
 */
package de.qualatra.newsapp.common

data class EvaluateJavascriptEvent(override val message: String) : AppEvent(message)
