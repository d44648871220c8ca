/*
 * Implements one Function3 whose body is chosen by the integer case id fixed at construction, so
 * each instance behaves as a single lambda with two values captured in primary and secondary.
 * Cases 0 through 11 are composable bodies: invoke treats its three arguments as receiver scope,
 * Composer and changed flags, and runs the chosen content through invokeComposable. Cases 12 and
 * 13 build analytics commands from a factory, content and tab passed in as arguments. Case 14
 * hands a captured value to a captured handler, and every other id applies a typeface span to a
 * Spannable. Arguments and captured values are cast to the types each case expects, so a mismatch
 * fails only when that case runs, not when the instance is built.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player.controls

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.Spanned
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlayPauseButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarVideoOptionButtons
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.obvovan.forceUpdate.state.ForceUpdateScreenState
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.buttons.BorderButton
import de.obvovan.stern.ui.common.components.image.screen.gallery.CloseButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.developerOptions.networkTracking.openNetworkLog
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.components.column
import de.obvovan.stern.ui.home.components.headerSection
import de.obvovan.stern.ui.home.components.introLayout
import de.obvovan.stern.ui.teasers.ChipItem
import de.obvovan.stern.ui.teasers.shortTextBoxTextItem
import de.selleza.analytics.data.BookmarkLocation
import de.selleza.analytics.data.BookmarkState
import de.selleza.analytics.data.BookmarkTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory
import kotlinx.coroutines.internal.callUndeliveredElement
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1

/**
 * Bundles several composable and plain lambdas into one [Function3]; [caseId] selects the body,
 * [primary] and [secondary] hold the values it captured.
 */
class ComposeLambdaDispatcher(private val caseId: Int, private val primary: Any?, private val secondary: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The meaning of p1, p2 and p3 depends on the case. For ids 0 to 11 they are receiver,
     * Composer and changed flags. For 12 and 13 they are factory, content and tab. For 14 only p3
     * is read, as a coroutine context. For the fallback they are span style, start and end.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseId) {
        0 -> invokeComposable<RowScope, Unit>(p1, p2, p3) {
            // The callback is read through State.value inside the composable body, so a new
            // callback stored in that State recomposes the button with it.
            ControlBarPlayPauseButton(
                (primary as PlayerBasicUiState).isPlaying,
                (secondary as State<() -> Unit>).value
            )
        }
        1 -> invokeComposable<RowScope, Unit>(p1, p2, p3) {
            // Both the UI state and the action set come from the captured values, so a new
            // instance is needed to pass new ones.
            ControlBarVideoOptionButtons(primary as PlayerBasicUiState, secondary as PlayerActions)
        }
        // The column always fills the box and paints the subtle background, even when the state
        // has no data to show.
        2 -> invokeComposable<BoxScope, Unit>(p1, p2, p3) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.sternColorsPalette.bgSubtle)
                    .padding(horizontal = AppTheme.dimensions.space30),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val state = primary as ForceUpdateScreenState
                // Only the Data state draws the image, texts and button. Any other
                // ForceUpdateScreenState leaves an empty background column.
                if (state is ForceUpdateScreenState.Content.Data) {
                    Image(painterResource(de.obvovan.stern.ui.force_update.R.drawable.ic_force_update), null)
                    SimpleTextView(
                        stringResource(de.obvovan.stern.ui.common.R.string.force_update_title),
                        "forceUpdateTitle",
                        Modifier.padding(top = AppTheme.dimensions.space40),
                        TextAlign.Center,
                        AppTheme.typography.factTypography.headlineScLg,
                        AppTheme.sternColorsPalette.txtDefault
                    )
                    SimpleTextView(
                        stringResource(de.obvovan.stern.ui.common.R.string.force_update_subtitle),
                        "forceUpdateSubtitle",
                        Modifier.padding(top = AppTheme.dimensions.space10),
                        TextAlign.Center,
                        AppTheme.typography.factTypography.bodyBase,
                        AppTheme.sternColorsPalette.txtDefault
                    )
                    val context = secondary as Context
                    // The click handler is remembered with the context and state as keys. It is
                    // built again only when one of them changes, not on every recomposition.
                    BorderButton(
                        stringResource(de.obvovan.stern.ui.common.R.string.force_update_button),
                        remember(context, state) {
                            {
                                // Opens the app's store page so the user can update
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            }
                        },
                        "updateButton",
                        Modifier.padding(top = AppTheme.dimensions.space25),
                        borderColor = AppTheme.sternColorsPalette.bdDefault,
                        textColor = AppTheme.sternColorsPalette.txtDefault,
                        font = AppTheme.typography.factTypography.interactivePrimaryBaseStrong
                    )
                }
            }
        }
        // The receiver here is FactTypography. The TextStyle comes from reading the property held
        // in primary off the TeaserTypographyConfig in secondary. For example, a property
        // reference to some headline style returns that style from the captured config.
        3 -> invokeComposable<FactTypography, TextStyle>(p1, p2, p3) {
            (primary as KProperty1<TeaserTypographyConfig, TextStyle>).get(secondary as TeaserTypographyConfig)
        }
        4 -> invokeComposable<RowScope, Unit>(p1, p2, p3) {
            val selectedIndex = primary as MutableIntState
            val onClose = secondary as () -> Unit
            // The first argument is true only while an index of zero or more is selected. The
            // check treats -1 as no selection, which matches the value the click handler writes.
            CloseButton(
                selectedIndex.intValue >= 0,
                remember(selectedIndex, onClose) {
                    {
                        // The selection is cleared before onClose runs, so the callback already
                        // sees -1 if it reads the index.
                        selectedIndex.intValue = -1
                        onClose()
                    }
                },
                null
            )
        }
        // This builds a small panel with two brand-coloured buttons stacked from the top, 8 dp in
        // from every edge.
        5 -> invokeComposable<BoxScope, Unit>(p1, p2, p3) {
            Column(
                modifier = Modifier.fillMaxSize().padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val context = primary as Context
                // The handler opens the network log with the captured context. It is remembered
                // per context so recompositions reuse the same lambda.
                Button(
                    onClick = remember(context) { { openNetworkLog(context) } },
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500)
                ) {
                    Text("Open log")
                }
                val onClearClick = secondary as () -> Unit
                // The Clear button only forwards to the captured callback. Keying on that callback
                // builds a new wrapper whenever a different one is captured.
                Button(
                    onClick = remember(onClearClick) { { onClearClick() } },
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500)
                ) {
                    Text("Clear")
                }
            }
        }
        // The section shows two widths taken from the captured configurations next to the live
        // width. This lets the current window be compared against the range they mark.
        6 -> invokeComposable<LazyItemScope, Unit>(p1, p2, p3) {
            Text(
                text = "viewport widths".uppercase(Locale.ROOT),
                color = AppTheme.sternColorsPalette.txtSubtle500,
                style = TextStyle.Default
            )
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = "Min width: ${(primary as Configuration).screenWidthDp}",
                    color = AppTheme.sternColorsPalette.txtSubtle900,
                    style = TextStyle.Default
                )
                Text(
                    text = "Max width: ${(secondary as Configuration).screenWidthDp}",
                    color = AppTheme.sternColorsPalette.txtSubtle900,
                    style = TextStyle.Default
                )
                // Reading LocalConfiguration here makes this text recompose whenever the
                // configuration changes, such as on rotation or a window resize. The two captured
                // widths stay fixed.
                Text(
                    text = "Current width: ${LocalConfiguration.current.screenWidthDp}",
                    color = AppTheme.sternColorsPalette.txtSubtle900,
                    style = TextStyle.Default
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
        // The section renders the same sample sentence in six headline and body styles, with 8 dp
        // between them and 64 dp after the last one.
        7 -> invokeComposable<LazyItemScope, Unit>(p1, p2, p3) {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = "Paid marker".uppercase(Locale.ROOT),
                    color = AppTheme.sternColorsPalette.txtSubtle500,
                    style = TextStyle.Default
                )
                Spacer(modifier = Modifier.height(8.dp))
                val typography = primary as FactTypography
                val windowType = secondary as WindowType
                // The second argument is true for each sample, so every sample is drawn with the
                // paid marker this section previews. The window type from secondary is passed
                // through unchanged.
                Headline("The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog.", true, windowType, Modifier.fillMaxWidth(), style = typography.headlineLg)
                Spacer(modifier = Modifier.height(8.dp))
                Headline("The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog.", true, windowType, Modifier.fillMaxWidth(), style = typography.headlineBase)
                Spacer(modifier = Modifier.height(8.dp))
                Headline("The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog.", true, windowType, Modifier.fillMaxWidth(), style = typography.headlineXl)
                Spacer(modifier = Modifier.height(8.dp))
                Headline("The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog.", true, windowType, Modifier.fillMaxWidth(), style = typography.headlineScMd)
                Spacer(modifier = Modifier.height(8.dp))
                Headline("The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog.", true, windowType, Modifier.fillMaxWidth(), style = typography.bodyBase)
                Spacer(modifier = Modifier.height(8.dp))
                Headline("The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog.", true, windowType, Modifier.fillMaxWidth(), style = typography.bodyCompactXs)
                Spacer(modifier = Modifier.height(64.dp))
            }
        }
        8 -> invokeComposable<LazyItemScope, Unit>(p1, p2, p3) {
            // The search field is shown only while the captured flag is true. The Spacer and the
            // Tokens label below it are drawn in both cases.
            if ((primary as MutableState<Boolean>).value) {
                val filter = secondary as MutableState<String>
                // The field shows filter.value, and every edit writes the new text back into the
                // same MutableState. That write triggers the recomposition that displays it.
                OutlinedTextField(
                    value = filter.value,
                    onValueChange = remember { { text: String -> filter.value = text } },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(56.dp),
                    placeholder = { Text("Search") },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = Color.Red,
                        unfocusedTextColor = Color.Red,
                        focusedContainerColor = AppTheme.sternColorsPalette.bgDefault,
                        unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault,
                        focusedIndicatorColor = AppTheme.sternColorsPalette.txtSubtle500,
                        unfocusedIndicatorColor = AppTheme.sternColorsPalette.txtSubtle500
                    )
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Tokens".uppercase(Locale.ROOT),
                color = AppTheme.sternColorsPalette.txtSubtle500,
                style = TextStyle.Default
            )
        }
        9 -> invokeComposable<LazyItemScope, Unit>(p1, p2, p3) {
            // The LazyItemScope receiver is saved before the nested lambdas run, so the column
            // call gets the outer item scope rather than whatever receiver applies inside
            // introLayout.
            val scope = this
            val windowType = primary as WindowType
            val header = secondary as HeaderUiModel
            // The header section and the column are passed as two separate content slots. Any
            // arrangement between them is left to introLayout.
            introLayout(
                { headerSection(windowType, header) },
                { column(scope) },
                null
            )
        }
        10 -> invokeComposable<FlowRowScope, Unit>(p1, p2, p3) {
            val items = primary as List<ContentDataUiModel.MenuButtonItem>
            val onMenuButtonClick = secondary as (ContentDataUiModel.MenuButtonItem, Any?) -> Unit
            // One chip is emitted per menu item in list order. An empty list emits nothing.
            for (index in 0 until items.size) {
                // The click lambda is remembered with the callback, the list and the index as
                // keys. It forwards the chip's value together with the item at that index.
                ChipItem(
                    items[index].title,
                    items[index].properties,
                    remember(onMenuButtonClick, items, index) {
                        { value: Any? -> onMenuButtonClick(items[index], value) }
                    }
                )
            }
        }
        11 -> invokeComposable<Int, Unit>(p1, p2, p3) {
            // Here the receiver is an Int index rather than a layout scope. It picks which
            // text-box item this call shows.
            val contentIndex = this
            val scrollState = rememberScrollState()
            // The items are sorted by position on each call, and getOrNull turns an out-of-range
            // index into null. For example, positions 3, 1, 2 with index 0 select the item at
            // position 1, while index 5 gives null. A null item list also gives null.
            val element = (primary as ContentDataUiModel.ShortTextBox).items
                ?.sortedBy { it.position }
                ?.getOrNull(contentIndex)
            // The box wraps its content height and sits below a top gap. It draws a thin subtle
            // border around the text item.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = AppTheme.dimensions.space15)
                    .border(BorderStroke(AppTheme.dimensions.space01, SolidColor(AppTheme.sternColorsPalette.bdSubtle300))),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // A null element passes null headline and description on to shortTextBoxTextItem
                // rather than skipping the call. The scroll state is remembered above, so it
                // survives recomposition for this index.
                shortTextBoxTextItem(element?.headline, element?.descriptionHtml, scrollState, secondary as WindowType, null)
            }
        }
        12 -> {
            // In this case all three invoke arguments are plain values, and the two captured
            // strings are handed to the factory ahead of the tab and content.
            val factory = p1 as CommandFactory
            val content = p2 as TrackableContent
            val tab = p3 as TrackableTab
            factory.createLinkClickedCommand(primary as String, secondary as String, tab, content)
        }
        13 -> {
            val factory = p1 as CommandFactory
            val content = p2 as TrackableContent
            val tab = p3 as TrackableTab
            // The captured bookmark state and location are wrapped into BookmarkTrackingParams,
            // and the command built from them is returned as the result of invoke.
            factory.createBookmarkClickedCommand(
                tab,
                content,
                BookmarkTrackingParams(primary as BookmarkState, secondary as BookmarkLocation)
            )
        }
        14 -> {
            // Only p3 is read in this case. It supplies the coroutine context used when the
            // captured handler receives the captured element through callUndeliveredElement.
            val context = p3 as CoroutineContext
            (primary as (Any?) -> Unit).callUndeliveredElement(secondary, context)
            // Unit is returned explicitly so that this branch still yields a value for the
            // Function3 contract.
            Unit
        }
        else -> {
            // This branch handles every case id not matched above. The span style supplies the
            // font settings, and start and end bound the range of text to style.
            val spanStyle = p1 as SpanStyle
            val start = p2 as Int
            val end = p3 as Int
            // Unset style fields fall back to defaults before the resolver is called. For example,
            // a style with only a font family resolves with FontWeight.Normal, FontStyle.Normal
            // and FontSynthesis.All.
            val typeface = (secondary as (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface).invoke(
                spanStyle.fontFamily,
                spanStyle.fontWeight ?: FontWeight.Normal,
                spanStyle.fontStyle ?: FontStyle.Normal,
                spanStyle.fontSynthesis ?: FontSynthesis.All
            )
            (primary as Spannable).setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Text inserted exactly at start or end is not covered by the span, because it is set
            // with SPAN_EXCLUSIVE_EXCLUSIVE.
            Unit
        }
    }

    // A composable lambda with receiver compiles to a Function3 of (receiver, Composer, changed flags);
    // this runs it with the composer handed to invoke.
    private fun <S, R> invokeComposable(scope: Any?, composer: Any?, changed: Any?, content: @Composable S.() -> R): R =
        (content as Function3<S, Composer, Int, R>).invoke(scope as S, composer as Composer, changed as Int)
}
