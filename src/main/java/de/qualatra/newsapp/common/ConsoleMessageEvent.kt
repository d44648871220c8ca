/*
 * An AppEvent carrying a console message's text together with its severity level.
 */
package de.qualatra.newsapp.common

import android.webkit.ConsoleMessage

data class ConsoleMessageEvent(
    override val message: String,
    val messageLevel: ConsoleMessage.MessageLevel
) : AppEvent(message)
