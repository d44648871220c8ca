/*
 * Shares the whole console log as plain text, one line per Message, through shareText.
 */
package de.qualatra.newsapp.features.debugdrawer

import android.content.Context
import androidx.compose.runtime.MutableState
import de.qualatra.newsapp.common.shareText

private class ConsoleShareAction(private val context: Context, private val viewState: MutableState<ConsoleViewModel.ViewState>) : () -> Unit {
    override fun invoke() {
        // The state is read when the action runs, so the latest messages are shared; for example,
        // messages "a" and "b" give "a\nb".
        shareText(context, viewState.value.messages
                .joinToString("\n", transform = ConsoleShareTextLine))
    }
}
