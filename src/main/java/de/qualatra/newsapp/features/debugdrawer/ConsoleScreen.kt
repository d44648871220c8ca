/*
 * Shows a debug console in its own activity: ConsoleScreen.open starts ConsoleActivity, which
 * hosts a Compose screen fed by a ConsoleViewModel. The screen puts a scrolling log of messages,
 * colored by type, above an input row that holds quick-command chips, a text field and copy and
 * send buttons. Typed text stays in local Compose state until send, when it goes to the view
 * model's onMessageSent and is then cleared. Tapping a quick command sends its expression straight
 * away. Copy puts the whole log on the clipboard, flagged as sensitive.
 */
package de.qualatra.newsapp.features.debugdrawer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import de.qualatra.newsapp.ui.theme.GJNewsAppTheme
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.content.ClipData
import android.content.ClipboardManager
import android.os.PersistableBundle
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import arrow.core.replicate
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.JumpToBottom
import de.qualatra.newsapp.ui.theme.ConsoleColors
import de.qualatra.newsapp.ui.theme.getConsoleColors
import kotlinx.coroutines.launch

internal object ConsoleScreen {
    /**
     * Launches the console with a bare explicit intent that carries no extras, so the activity
     * gets all its data from its view model.
     */
    fun open(context: Context) {
        context.startActivity(Intent(context, ConsoleActivity::class.java))
    }

    internal class ConsoleActivity : ScopeActivity() {
        /**
         * Koin resolves the view model lazily on first access and keeps it in this activity's
         * ViewModelStore, so the same instance is returned after recreation.
         */
        private val viewModel by viewModel<ConsoleViewModel>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The view model survives configuration changes, so it is only started when no
            // retained instance was handed over from a previous activity.
            if (lastNonConfigurationInstance == null) {
                viewModel.onCreate()
            }
            setContent {
                GJNewsAppTheme {
                    ConsoleScreen(viewModel)
                }
            }
        }
    }
}

@Composable
fun ConsoleScreen(viewModel: ConsoleViewModel) {
    val consoleColors = getConsoleColors()
    Surface(modifier = Modifier.fillMaxSize(), color = consoleColors.background) {
        // Only the holder is remembered. The messages are read from its current value each time
        // the screen composes.
        val viewState = remember { viewModel.viewState }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The draft is kept only in composition, not in the view model. Send reads it and then
            // resets it to empty.
            val inputState = remember { mutableStateOf("") }
            // weight(1f) gives the log all the height left over after the input row, which keeps
            // that row pinned to the bottom.
            ConsoleLog(
                modifier = Modifier.weight(1f),
                consoleColors = consoleColors,
                messages = viewState.value.messages
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Quick commands skip the text field: the expression is sent at once, and any
                    // draft already typed is left as it is.
                    FavouriteCommands {
                        viewModel.onMessageSent(it)
                    }
                    ConsoleInput(inputState.value) {
                        inputState.value = it
                    }
                }
                val context = LocalContext.current
                val focusManager = LocalFocusManager.current
                // Send passes the current text before clearing it; an empty field is still passed
                // to onMessageSent, because there is no blank check here. Clearing focus takes
                // focus off the text field. Share joins every message's content with newlines, so
                // two messages "a" and "b" become "a\nb" under the clip label "messages". The
                // IS_SENSITIVE extra on the clip description asks the system to treat the copied
                // text as sensitive. A toast then confirms the copy.
                ConsoleActions(onSend = {
                    viewModel.onMessageSent(inputState.value)
                    inputState.value = ""
                    focusManager.clearFocus()
                }, onShare = {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("messages", viewState.value.messages.joinToString("\n") { it.content })
                            .also { it.description.extras = PersistableBundle(1).apply { putBoolean("android.content.extra.IS_SENSITIVE", true) } }
                    )
                    Toast.makeText(context, context.getString(R.string.console_messages_copied), Toast.LENGTH_SHORT).show()
                })
            }
        }
    }
}

@Composable
fun FavouriteCommands(modifier: Modifier = Modifier, onCommandSelected: (String) -> Unit) {
    LazyRow(modifier = modifier.fillMaxWidth()) {
        // Each pair splits into the label shown on the chip and the expression sent when it is
        // tapped.
        items(defaultCommands) { (name, expression) ->
            Text(
                modifier = Modifier
                    .padding(8.dp)
                    .clickable { onCommandSelected(expression) },
                text = name, style = MaterialTheme.typography.h6
            )
        }
    }
}

@Composable
fun ConsoleInput(input: String, modifier: Modifier = Modifier, onInputChange: (String) -> Unit) {
    // Stateless field: it shows the value it is given and reports every edit upward, so the caller
    // must write the value back or typing has no visible effect.
    TextField(
        value = input,
        onValueChange = {
            onInputChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        placeholder = {
            Text(text = stringResource(R.string.type_something_here_dots))
        },
        shape = MaterialTheme.shapes.medium
    )
}

@Composable
fun ConsoleActions(modifier: Modifier = Modifier, onSend: () -> Unit, onShare: () -> Unit) {
    // Only lays out the two buttons, copy above send, and forwards their clicks. All behavior
    // comes from the lambdas the caller passes in.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(onClick = onShare) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.content_copy),
                contentDescription = null
            )
        }
        IconButton(onClick = onSend) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.send),
                contentDescription = null
            )
        }
    }
}

@Composable
fun ConsoleLog(
    modifier: Modifier = Modifier,
    consoleColors: ConsoleColors,
    messages: List<Message>
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = scrollState,
        ) {
            // Each message is colored through MessageType.toColor. maxLines of Int.MAX_VALUE lets
            // long output wrap in full instead of being cut off.
            items(messages) { message ->
                with(message) {
                    Text(
                        text = content, modifier = Modifier
                            .padding(top = 4.dp, start = 8.dp, end = 8.dp)
                            .fillMaxWidth(),
                        color = type.toColor(consoleColors),
                        maxLines = Int.MAX_VALUE,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
        // derivedStateOf reads the layout info, and the value only changes when the boolean flips.
        // The button shows when the last visible item reaches past the viewport end. For example,
        // an offset of 900 plus a size of 200 is 1100, which is more than a viewport end of 1000,
        // so the button shows. At an offset of 800 the sum equals 1000, so it hides. An empty list
        // has no visible items and yields false.
        val jumpToBottomButtonEnabled by remember {
            derivedStateOf {
                val lastViewedItemIndex =
                    scrollState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
                lastViewedItemIndex.size + lastViewedItemIndex.offset > scrollState.layoutInfo.viewportEndOffset
            }
        }
        JumpToBottom(
            visible = jumpToBottomButtonEnabled,
            onClick = {
                coroutineScope.launch {
                    // Jumps to the last message index without animation. The button only shows
                    // when some item is laid out, so the list has at least one entry when this
                    // runs.
                    scrollState.scrollToItem(messages.size - 1)
                }
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp)
        )
    }
}

@Preview
@Composable
fun JumpToBottomPreview() {
    JumpToBottom(visible = true, onClick = { })
}

@Preview
@Composable
fun FavouriteCommandsPreview() {
    FavouriteCommands { }
}

@Preview
@Composable
fun ConsoleLogPreview() {
    // replicate(2) yields two copies of the two-item list, and flatten turns them into four
    // messages that alternate between the two texts.
    ConsoleLog(
        consoleColors = getConsoleColors(),
        messages = listOf(
            Message("Some console message"),
            Message("Some other console message")
        ).replicate(2).flatten()
    )
}

@Preview
@Composable
fun ConsoleInputPreview() {
    ConsoleInput("") { }
}

@Preview
@Composable
fun ConsoleActionsPreview() {
    ConsoleActions(onSend = { }, onShare = { })
}

/**
 * Because this when is an expression body over MessageType, it has to cover every type, so adding
 * a new type means adding its color here.
 */
internal fun MessageType.toColor(consoleColors: ConsoleColors) = when (this) {
    MessageType.Normal -> consoleColors.main
    MessageType.Debug -> consoleColors.gray
    MessageType.Error -> consoleColors.red
    MessageType.Warning -> consoleColors.orange
    MessageType.Input -> consoleColors.green
    MessageType.InputResponse -> consoleColors.blue
}

/**
 * Each pair maps the chip label to the raw expression sent as console input. List order is the
 * order of the chips in the row.
 */
private val defaultCommands = listOf(
    "DataLayer" to "dataLayer",
    "LoginState" to "GujConfig.get('loginState')"
)
