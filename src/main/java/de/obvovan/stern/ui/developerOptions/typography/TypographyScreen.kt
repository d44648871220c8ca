/*
 * Renders a developer screen that previews the typography entries of the theme's FactTypography,
 * one bordered card per entry in a lazy list. SternScreen reads the typography and its entries and
 * holds the shared sample text and token-label switch state. It also derives a minimum and a
 * maximum Configuration, then passes all of these to a swappable previewContent lambda for each
 * entry. DefaultTypographyPreview, the default lambda that TypographyScreen supplies, draws
 * responsive entries under the max, min and current configurations by overriding
 * LocalConfiguration, and other entries once. LabeledText draws each sample and can overlay the
 * token name.
 */
package de.obvovan.stern.ui.developerOptions.typography

import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.TypographyEntry
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.rememberTypographyEntries

/**
 * The fifth lambda argument is declared as configuration, but SternScreen passes configMin in that
 * position, which is why the default lambda binds it as configMin.
 */
@Composable
internal fun TypographyScreen(
    previewContent: @Composable (
        typography: FactTypography,
        entry: TypographyEntry,
        label: String,
        toggleState: Boolean,
        configuration: Configuration,
        configMax: Configuration,
    ) -> Unit = { typography, entry, previewText, toggleState, configMin, configMax ->
        DefaultTypographyPreview(typography, entry, previewText, toggleState, configMin, configMax)
    },
) {
    SternScreen(
        previewContent = previewContent
    )
}

@Composable
internal fun DefaultTypographyPreview(
    typography: FactTypography,
    entry: TypographyEntry,
    previewText: String,
    toggleState: Boolean,
    configMin: Configuration,
    configMax: Configuration
) {
    // Responsive entries are drawn three times so their sizes can be compared. The style is
    // computed inside each provider block, so a provider that reads LocalConfiguration picks up
    // the overridden value there.
    if (entry.isResponsive) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("Max", color = AppTheme.sternColorsPalette.txtSubtle500, style = TextStyle.Default)
            // The override applies only to this subtree, so the "Max" label above keeps the real
            // configuration.
            CompositionLocalProvider(LocalConfiguration provides configMax) {
                LabeledText(
                    text = previewText,
                    style = entry.styleProvider(typography).copy(color = AppTheme.sternColorsPalette.txtDefault),
                    tokenName = entry.name,
                    toggleState = toggleState,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text("Min", color = AppTheme.sternColorsPalette.txtSubtle500, style = TextStyle.Default)
            CompositionLocalProvider(LocalConfiguration provides configMin) {
                LabeledText(
                    text = previewText,
                    style = entry.styleProvider(typography).copy(color = AppTheme.sternColorsPalette.txtDefault),
                    tokenName = entry.name,
                    toggleState = toggleState,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text("Current", color = AppTheme.sternColorsPalette.txtSubtle500, style = TextStyle.Default)
            // No provider wraps this sample, so it uses the device's actual configuration.
            LabeledText(
                text = previewText,
                style = entry.styleProvider(typography).copy(color = AppTheme.sternColorsPalette.txtDefault),
                tokenName = entry.name,
                toggleState = toggleState,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    } else {
        // Non-responsive entries do not depend on screen size, so a single sample is shown.
        LabeledText(
            text = previewText,
            style = entry.styleProvider(typography).copy(color = AppTheme.sternColorsPalette.txtDefault),
            tokenName = entry.name,
            toggleState = toggleState,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun LabeledText(
    text: String,
    style: TextStyle,
    tokenName: String,
    toggleState: Boolean,
    modifier: Modifier,
) {
    // The check is case-sensitive. A token such as "eyebrow" with the text "Lorem ipsum" displays
    // "LOREM IPSUM".
    val previewText = if (tokenName.contains("eyebrow")) text.uppercase() else text
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Long custom text is cut to three lines with an ellipsis, which keeps cards at a bounded
        // height.
        Text(
            text = previewText,
            style = style,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .background(color = AppTheme.sternColorsPalette.bgDefault)
                .align(Alignment.TopStart)
        )

        // The label is declared after the sample, so the Box stacks it on top at the same
        // top-start corner and it covers the start of the sample.
        if (toggleState) {
            Text(
                text = tokenName,
                style = TextStyle.Default.copy(fontSize = 10.sp),
                color = Color.Yellow,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .alpha(0.9f)
                    .align(Alignment.TopStart)
                    .background(
                        color = Color.Black,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 1.dp)
            )
        }
    }
}

@Composable
internal fun SternScreen(
    previewContent: @Composable (
        typography: FactTypography,
        entry: TypographyEntry,
        label: String,
        toggleState: Boolean,
        configuration: Configuration,
        configMax: Configuration
    ) -> Unit,
) {
    // All state is remembered inside the content lambda, so it survives recomposition but is
    // shared by every card.
    Screen(
        topBar = { Text(text = "Typography") },
        content = {
            val typography = AppTheme.typography.factTypography
            val typographyEntries = rememberTypographyEntries(typography)
            val toggleTokenState = remember { mutableStateOf(false) }
            var previewText by remember { mutableStateOf("Lorem ipsum") }
            val configuration = LocalConfiguration.current
            // Narrowest and widest screen width the current device can report
            val configMin = Configuration(configuration).apply {
                // For example, on a 411×891 dp phone in portrait, configMin gets 411. The copy
                // constructor leaves the ambient configuration unmodified.
                screenWidthDp = configuration.smallestScreenWidthDp
            }
            val configMax = Configuration(configuration).apply {
                // The larger side approximates the landscape width, so the same phone gives
                // configMax a width of 891.
                screenWidthDp = maxOf(configuration.screenWidthDp, configuration.screenHeightDp)
            }
            Column {
                // Each edit updates previewText, which recomposes every visible card with the new
                // sample.
                OutlinedTextField(
                    value = previewText,
                    onValueChange = { previewText = it },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Flipping the switch shows or hides the token-name overlay on all cards at once.
                Switch(
                    checked = toggleTokenState.value,
                    onCheckedChange = { toggleTokenState.value = it },
                )
                LazyColumn {
                    // Each entry gets its own card. The same typography, text, toggle and
                    // configurations are passed to every card.
                    items(typographyEntries) { entry ->
                        StyleCard {
                            previewContent(
                                typography,
                                entry,
                                previewText,
                                toggleTokenState.value,
                                configMin,
                                configMax
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Modifier order matters here: the first padding leaves an 8 dp vertical gap outside the border,
 * and the second adds 16 dp inside it.
 */
@Composable
fun StyleCard(content: @Composable ColumnScope.() -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .border(1.dp, AppTheme.sternColorsPalette.txtDefault, RoundedCornerShape(12.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The Column supplies the ColumnScope receiver that content requires and stacks the
        // preview rows vertically.
        Column {
            content()
        }
    }
}

