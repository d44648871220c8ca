/*
 * One class stands in for several lambda shapes, picking behaviour from `branch` and casting
 * `content` to the shape each `invoke` expects, so callers must pair them to match. The composable
 * `invoke` runs a no-argument slot: plainly for branches 0, 1, 3 and 5, under a primary-coloured
 * text style for 2, and in a start-padded `Box` for 4. The header `invoke` feeds values to a
 * two-string append callback. The indexed `invoke` forwards a pair and returns the value.
 */
package app.player.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import io.ktor.client.engine.a
import io.ktor.http.HttpHeaders

/**
 * Shared body of several slot lambdas; [branch] selects which one runs and
 * [content] is the wrapped function of the matching shape.
 */
internal class ThemedSlotContent(
    private val branch: Int,
    private val content: Function<*>,
) {
    @Composable
    operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val slot = content as @Composable () -> Unit
        when (branch) {
            0 -> {
                // WithoutInternalPadding
                slot()
            }
            1 -> {
                // BasicUITheme
                slot()
            }
            2 -> {
                // `ProvideTextStyle` merges this colour into the current text style, so slot text
                // turns primary while its other style fields stay.
                ProvideTextStyle(TextStyle(color = MaterialTheme.colorScheme.primary), slot)
            }
            3 -> {
                // FadingOverlayContainer
                slot()
            }
            4 -> {
                Box(
                    modifier = Modifier.padding(start = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    slot()
                }
            }
            5 -> {
                // AppTheme
                slot()
            }
        }
    }

    /**
     * Branch 6 filters and joins values, branch 7 appends each value as its own entry, and other
     * branches do nothing.
     */
    operator fun invoke(key: String, values: List<String>) {
        @Suppress("UNCHECKED_CAST")
        val append = content as (String, String) -> Unit
        when (branch) {
            6 -> {
                // For keys outside `a`, Cookie values [x=1, y=2] become one entry "x=1; y=2",
                // while other values such as [gzip, br] become "gzip,br".
                if (HttpHeaders.ContentLength == key) return
                if (HttpHeaders.ContentType == key) return

                // Headers in [a] get one entry per value; the rest are joined into one.
                if (key in a) values.forEach { append(key, it) }
                else append(
                    key,
                    values.joinToString(if (HttpHeaders.Cookie == key) "; " else ","),
                )
            }
            7 -> {
                values.forEach { append(key, it) }
            }
        }
    }

    /**
     * Calls the wrapped function only for its side effect, discards its result and ignores
     * `branch`.
     */
    operator fun invoke(index: Int, value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        (content as (Int, Any?) -> Any?)(index, value)
        return value
    }
}
