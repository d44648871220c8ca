/*
 * Builds a developer-options screen that pairs a debug-label toggle with a scrollable list of
 * typography samples. The switch writes straight into the caller's showDebugLabels state, and that
 * same state object is passed on to the list content, so the header and the list share one flag.
 * The list content is built once per set of remember keys and given to a LazyColumn as its
 * content, while the caller owns all state and the item lambda.
 */
package de.obvovan.stern.ui.developerOptions.typography

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.ContentCommandHandler
import de.obvovan.stern.ui.discover.DiscoverScreenContent
import de.obvovan.stern.ui.discover.DiscoverScreenSkeleton
import de.obvovan.stern.ui.discover.SettingsIconContent
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState

/**
 * Takes MutableState holders rather than plain values so the switch here and the list content work
 * on the same flags owned by the caller; itemContent takes eight untyped arguments and is passed
 * through unchanged.
 */
@Composable
fun ScreenBody(
    configuration: Configuration,
    defaultConfiguration: Configuration,
    showDebugLabels: MutableState<Boolean>,
    listScale: MutableState<Float>,
    fontFamily: FactTypography,
    windowType: WindowType,
    items: List<Any?>,
    itemContent: (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted text column takes the remaining width, so the switch stays at the right
        // edge whatever the label length.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) plus the end padding keeps a 16 dp gap between the description and the
            // switch when the text wraps.
            Column(
                Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is uppercased at runtime, so the displayed casing does not depend on
                // how the literal is written.
                Text(
                    "Show Typography debug-labels".uppercase(),
                    color = AppTheme.sternColorsPalette.txtSubtle500,
                    style = TextStyle.Default,
                )
                Text(
                    "This is the only place to enable/disable feature globally in debug-mode.",
                    color = AppTheme.sternColorsPalette.txtSubtle900,
                    style = TextStyle.Default,
                )
            }
            // Reading showDebugLabels.value here subscribes this composable to the state, so
            // flipping the switch recomposes the header at once; the callback writes the new value
            // back into the caller's state.
            Switch(
                checked = showDebugLabels.value,
                onCheckedChange = { showDebugLabels.value = it },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.sternColorsPalette.txtBrand500,
                    checkedTrackColor = AppTheme.sternColorsPalette.txtSubtle900,
                    uncheckedThumbColor = AppTheme.sternColorsPalette.txtBrand500,
                    uncheckedTrackColor = AppTheme.sternColorsPalette.txtSubtle900,
                ),
            )
        }
        // listScale is handed to the list content but is not one of the remember keys
        val typographyList = remember(
            configuration,
            defaultConfiguration,
            fontFamily,
            windowType,
            showDebugLabels,
            items,
            itemContent,
        ) {
            // The key is the MutableState object itself, not its value, so toggling the switch
            // keeps the same key and does not rebuild this content, which receives the state
            // object rather than a snapshot of the flag. A change to any other key, such as a new
            // items list, rebuilds it on the next recomposition.
            TypographyListContent(
                configuration,
                defaultConfiguration,
                showDebugLabels,
                listScale,
                fontFamily,
                windowType,
                items,
                itemContent,
            )
        }

        // The remembered content serves as the LazyColumn's item-building block, so samples are
        // composed lazily inside a 16 dp inset below the header.
        LazyColumn(
            Modifier.padding(16.dp),
            content = typographyList,
        )
    }
}
