/*
 * Renders one console log entry for a lazy list. It looks up the Message at the given index in the
 * captured list and shows its text as full-width caption text, coloured by its message type
 * through the ConsoleColors palette.
 */
package de.qualatra.newsapp.features.debugdrawer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.qualatra.newsapp.ui.theme.ConsoleColors

private class ConsoleLogItemContent(private val items: List<Message>, private val consoleColors: ConsoleColors) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be valid for items, or get throws IndexOutOfBoundsException.
        val message = this.items.get(index)
        // The colour comes only from the message type, so all messages of one type look alike.
        Text(
            text = message.text,
            color = message.messageType.toColor(
                this.consoleColors
            ),
            style = MaterialTheme.typography.caption,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
