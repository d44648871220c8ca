/*
 * Uses one callback shape, a function of one argument returning a value, for five unrelated jobs,
 * and selector picks which one runs. The jobs are registering an activity-result launcher with
 * cleanup on dispose, drawing a text cursor, starting legacy text input, adding a navigation
 * back-stack entry with its intermediate entries, and turning home-screen content commands into
 * events or navigator calls. The five constructor slots are untyped, and each branch casts them to
 * the types it needs. A caller must therefore fill them in the order the chosen branch expects,
 * and a wrong type fails with ClassCastException only when invoke runs. Any selector other than 0
 * to 3 falls to the content-command branch.
 */
package androidx.activity.compose

import app.adapters.DelegatingAdapter
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.shared.ContentCommand
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

/**
 * Shared callback for several unrelated lambdas; [selector] picks which one runs
 * and how the captured values are interpreted.
 */
class ComposeCallbackDispatcher(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val selector: Int,
) : (Any?) -> Any? {
    /**
     * Each branch also casts p1 to its own type. Branch 0 returns the result of onDispose, and
     * every other branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                // The registry's result callback is built from the State held in quinary.
                val onResult = DelegatingAdapter(quinary as State<*>, 2)
                // The launcher is registered under the key in tertiary with the contract in
                // quaternary, and is stored in the holder in primary before the effect returns.
                val register = (secondary as ActivityResultRegistry)
                    .register(
                        tertiary as String,
                        quaternary as ActivityResultContract<Any, Any>,
                        onResult
                    )

                (primary as ActivityResultLauncherHolder<Any>).launcher = register

                // Unregistering through the holder runs when the effect leaves composition,
                // pairing with the register call above.
                return disposableEffectScope.onDispose {
                    primary.unregister()
                }
            }

            1 -> {
                val contentDrawScope = p1 as ContentDrawScope
                // Content is drawn first so the cursor line is painted on top of it.
                contentDrawScope.drawContent()
                val cursorAlpha = (primary as CursorAnimationState).cursorAlpha
                // An alpha of exactly 0 skips all cursor measuring and drawing.
                if (cursorAlpha != 0f) {
                    // The selection start is an index into the original text, so it is mapped to
                    // the transformed text that the layout result measures.
                    val cursorIndex =
                        (tertiary as androidx.compose.ui.text.input.TextFieldValue).selection.start
                    val transformedCursorIndex =
                        (secondary as OffsetMapping).originalToTransformed(
                            cursorIndex
                        )
                    // Without a layout result the rectangle is all zeros, so a zero-height line is
                    // drawn near the left edge.
                    val cursorRect =
                        (quaternary as LegacyTextFieldState).layoutResult?.value?.getCursorRect(
                            transformedCursorIndex
                        )
                            ?: Rect(0F, 0F, 0F, 0F)
                    // Thickness in pixels is floored and kept at 1 or more: 2.75 px becomes 2, and
                    // 0.4 px becomes 1.
                    val cursorWidth = floor(with(contentDrawScope) { DefaultCursorThickness.toPx() })
                        .coerceAtLeast(1F)
                    // The centre is clamped so the whole stroke stays inside the width. With w = 2
                    // and left = 0, x = 0 + 1 = 1. If the width is smaller than w, the lower bound
                    // w/2 wins because it is applied last.
                    val cursorX = (cursorRect.left + cursorWidth / 2)
                        .coerceAtMost(contentDrawScope.size.width - cursorWidth / 2)
                        .coerceAtLeast(cursorWidth / 2)
                    // Start and end share the same x, so this draws a vertical line from the
                    // rectangle's top to its bottom.
                    contentDrawScope.drawLine(
                        brush = quinary as Brush,
                        start = Offset(
                            x = if (cursorWidth.toInt() % 2 == 1) {
                                // Odd widths are centred on a half pixel so the stroke covers
                                // whole pixels: w = 1 at x = 10.7 gives 10.5, covering 10 to 11.
                                floor(cursorX) + 0.5F
                            } else {
                                // Even widths are centred on a pixel edge: w = 2 at x = 10.7
                                // rounds to 11, covering 10 to 12.
                                round(cursorX)
                            },
                            y = cursorRect.top
                        ),
                        end = Offset(
                            x = if (cursorWidth.toInt() % 2 == 1) {
                                floor(cursorX) + 0.5F
                            } else {
                                round(cursorX)
                            },
                            y = cursorRect.bottom
                        ),
                        strokeWidth = cursorWidth,
                        alpha = cursorAlpha
                    )
                }
                return Unit
            }

            // Starts an input session with the text value, the adapter's modifier node, the IME
            // options, and the callbacks for edit commands and IME actions.
            2 -> {
                (p1 as LegacyTextInputMethodRequest)
                    .startInput(
                        primary as androidx.compose.ui.text.input.TextFieldValue,
                        (secondary as AndroidLegacyPlatformTextInputServiceAdapter)
                            .textInputModifierNode,
                        tertiary as androidx.compose.ui.text.input.ImeOptions,
                        quaternary as (List<androidx.compose.ui.text.input.EditCommand>) -> Unit,
                        quinary as (androidx.compose.ui.text.input.ImeAction) -> Unit
                    )
                return Unit
            }

            3 -> {
                val navBackStackEntry = p1 as NavBackStackEntry
                // The flag in primary is set whether or not the entry is found in the list.
                with(NavControllerImpl.Companion) {
                    (primary as Ref.BooleanRef).element = true
                    // The intermediates run from the previously consumed position through this
                    // entry inclusive, and the counter then moves past the entry. For example, a
                    // counter of 1 with the entry at index 3 yields indices 1 to 3 and sets the
                    // counter to 4.
                    val targetIntermediates =
                        (secondary as ArrayList<NavBackStackEntry>).indexOf(navBackStackEntry)
                            .let { index ->
                                if (index != -1) {
                                    val previousIndex = (tertiary as Ref.IntRef).element
                                    tertiary.element = index + 1
                                    secondary.subList(previousIndex, index + 1)
                                } else {
                                    // An entry that is not in the list adds no intermediates and
                                    // leaves the counter unchanged.
                                    emptyList()
                                }
                            }
                    (quaternary as NavControllerImpl).addEntryToBackStack(
                        navBackStackEntry.destination,
                        quinary as Bundle?,
                        navBackStackEntry,
                        targetIntermediates
                    )
                }
                return Unit
            }

            else -> {
                // Most commands become a HomeScreenEvent passed to the handler in primary. Others
                // go straight to the navigator in quinary, the placeholder callback in secondary
                // or the purchase callback in tertiary. The content state is read only for its
                // config when opening that content screen.
                val command = p1 as ContentCommand
                val contentState = quaternary as HomeScreenState.Content
                val eventsHandler = primary as (HomeScreenEvent) -> Unit
                when (command) {
                    is ContentCommand.AcceptVendorClicked -> eventsHandler(HomeScreenEvent.OnConsentAccepted(command.value))
                    is ContentCommand.BookmarkClick -> eventsHandler(
                        HomeScreenEvent.OnBookmarkClick(
                            command.value,
                            command.isBookmarked,
                            command.paidCategory
                        )
                    )

                    is ContentCommand.ExternalUrlClicked -> eventsHandler(
                        HomeScreenEvent.ExternalUrlClicked(command.url, command.title, command.trackable)
                    )

                    // Object commands like this one are matched by equality rather than with is.
                    ContentCommand.LoginClick -> eventsHandler(HomeScreenEvent.Login)
                    is ContentCommand.MenuClick -> (quinary as HomeScreenNavigator).navigateArticleDetailScreen(
                        command.linkUrl,
                        DestinationType.Details
                    )

                    is ContentCommand.PaywallShown -> eventsHandler(HomeScreenEvent.PaywallShown)
                    is ContentCommand.PlaceholderClick -> {
                        // The tracking event is sent before the action, and only when the command
                        // carries a trackable menu.
                        command.trackableMenu?.let { eventsHandler(HomeScreenEvent.TrackMenuClicked(it)) }
                        // Login placeholders become a login event, and every other placeholder is
                        // handed to the callback in secondary.
                        if (command.value is PlaceholderProperties.Login) {
                            eventsHandler(HomeScreenEvent.Login)
                        } else {
                            (secondary as (PlaceholderProperties) -> Unit).invoke(command.value)
                        }
                    }

                    is ContentCommand.PlayMediaClicked -> eventsHandler(HomeScreenEvent.PlayMedia(command.data))
                    is ContentCommand.MediaVisibilityChanged -> eventsHandler(
                        HomeScreenEvent.MediaVisibilityChanged(command.mediaKey, command.isVisible)
                    )

                    is ContentCommand.PurchaseClicked -> (tertiary as (String, String, String, Double?, Double?, String?) -> Unit).invoke(
                        command.productId,
                        command.basePlanId,
                        command.itemName,
                        command.itemPrice,
                        command.introPrice,
                        command.currency
                    )

                    ContentCommand.RefreshClick -> eventsHandler(HomeScreenEvent.Refresh)
                    is ContentCommand.SocialMediaItemClick -> {
                        // Tracking comes first here too. The resulting URL event carries only the
                        // url, while ExternalUrlClicked above also passes a title and a trackable.
                        command.trackableMenu?.let { eventsHandler(HomeScreenEvent.TrackMenuClicked(it)) }
                        eventsHandler(HomeScreenEvent.ExternalUrlClicked(command.url))
                    }

                    is ContentCommand.TeaserClick -> eventsHandler(HomeScreenEvent.TeaserClicked(command.teaser))
                    is ContentCommand.RelatedTeaserShown -> eventsHandler(HomeScreenEvent.RelatedTeaserShown(command.teaser))
                    is ContentCommand.TeaserCarouselSwiped -> eventsHandler(HomeScreenEvent.TeaserCarouselSwiped)
                    is ContentCommand.TickarooContentClicked -> (quinary as HomeScreenNavigator)
                        .navigateTickarooContentScreen(command.value, contentState.tickarooConfig)

                    // ShowPaywall navigates directly, whereas PaywallShown only reports an event.
                    ContentCommand.ShowPaywall -> (quinary as HomeScreenNavigator).navigateToPaywall()
                    ContentCommand.AdShown -> eventsHandler(HomeScreenEvent.AdShown)
                    is ContentCommand.NavigationClick -> eventsHandler(
                        HomeScreenEvent.NavigationClick(command.linkUrl, command.title)
                    )

                    // Some command types only report an event that has no payload, such as the
                    // start of navigation scrolling.
                    ContentCommand.NavigationScrollStart -> eventsHandler(HomeScreenEvent.NavigationScrollStart)
                    is ContentCommand.ExtraCtaClicked -> eventsHandler(HomeScreenEvent.ExtraCtaClicked(command.url))
                }
                return Unit
            }
        }
    }
}
