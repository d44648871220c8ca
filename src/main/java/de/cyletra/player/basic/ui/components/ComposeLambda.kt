/*
 * Renders one of several pieces of Compose UI from a single function object, where the integer
 * kind picks a branch and the four untyped captures are cast to that branch's inputs. Callers
 * build it either with a kind and four captures, or with the four-argument constructor that fixes
 * kind 2. The Compose runtime calls invoke with its composer and change flags, which passes them
 * to the stored content lambda and so runs Content. Content switches on kind, casts each capture
 * to the type that branch expects and emits the layout. A capture whose runtime type does not
 * match its branch throws ClassCastException during composition.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import de.cyletra.player.basic.ui.components.ad.PlayerUILinearAd
import de.cyletra.player.basic.ui.components.partials.PlayerTimestampsText
import de.cyletra.player.basic.ui.components.partials.Seekbar
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.vp2gen.error.PlayerCoreError
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast
import de.obvovan.stern.navigation.AppBottomNavigation
import de.obvovan.stern.ui.TabClickHandler
import de.obvovan.stern.ui.common.TabScrollToTopDispatcher
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.home.closeButton
import de.obvovan.stern.ui.home.ctaButton
import de.obvovan.stern.ui.home.giftImage
import de.obvovan.stern.ui.home.headlineHtml
import de.obvovan.stern.ui.home.sublineHtml
import de.obvovan.stern.ui.shared.PlaceholderClickAction
import de.obvovan.stern.ui.shared.icon
import de.obvovan.stern.ui.teasers.LargeBlockHeaderBody
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Composable content shared by several screens; [kind] selects which content is rendered
 * and the captured values are interpreted accordingly.
 */
class ComposeLambda(
    val kind: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val fourthCapture: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the bottom-bar variant by reordering the arguments, so navController lands in
     * firstCapture and hideBottomBar in secondCapture, which is where branch 2 of Content reads
     * them.
     */
    constructor(
        hideBottomBar: State<Boolean>,
        navController: NavHostController,
        scope: CoroutineScope,
        dispatcher: TabScrollToTopDispatcher,
    ) : this(2, navController, hideBottomBar, scope, dispatcher)

    /**
     * Every invoke runs Content with this instance's kind and captures.
     */
    private val content: @Composable () -> Unit = { Content() }

    // A compiled composable lambda takes the composer and the change flags as plain arguments
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * Each branch expects a fixed type in each capture slot. Any kind other than 0 to 5 takes the
     * else branch and casts the captures as icon-button inputs.
     */
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        when (kind) {
            0 -> {
                // In this branch, firstCapture is the player view model, secondCapture the UI
                // state, thirdCapture the content type and fourthCapture the error. The three
                // State captures are read through value, so the branch recomposes when they
                // change.
                val uiState = secondCapture as State<PlayerBasicUiState>
                // Keyed on the whole state value, so a new PlayerBasicUiState re-seeds the flag
                // from isAdPlaying. While the state stays equal, the remembered flag keeps its
                // value across recompositions.
                val adPlaying = remember(uiState.value) {
                    mutableStateOf(uiState.value.isAdPlaying)
                }
                if (adPlaying.value) {
                    // ad is playing - show the linear ad ui instead of the player ui
                    val owner = LocalViewModelStoreOwner.current
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Resolving through the owner's viewModelStore ties the ad view model's
                    // lifetime to that owner rather than to this composition.
                    val extras = defaultExtras(owner)
                    val scope = currentKoinScope()
                    val adViewModel: PlayerBasicUIAdViewModel = resolveViewModel(
                        PlayerBasicUIAdViewModel::class,
                        owner.viewModelStore,
                        null,
                        extras,
                        null,
                        scope,
                        null,
                    )
                    // Collection pauses while the lifecycle is below STARTED, so the ad UI
                    // receives no updates while it is in the background.
                    val adState = adViewModel.stateFlow.collectAsStateWithLifecycle()
                    PlayerUILinearAd(
                        adState.value,
                        adViewModel,
                    )
                } else {
                    // ad is not playing - show actual player ui
                    val viewModel = firstCapture as PlayerBasicUIViewModel
                    // The content type and error are passed as current values, but the UI state
                    // goes in as the flow itself, not as a collected value.
                    PlayerUI(
                        (thirdCapture as State<PlayerBasicContentType?>).value,
                        viewModel.playerUiStateFlow,
                        viewModel,
                        (fourthCapture as State<PlayerCoreError?>).value,
                    )
                }
            }

            1 -> {
                // The time text and the seek bar both read the same MutableLongState, so they
                // always show the same position. Reading longValue here makes this branch
                // recompose whenever that position changes.
                val playbackPosition = fourthCapture as MutableLongState
                val timeStamps = firstCapture as PlayerBasicTimestamps
                PlayerTimestampsText(
                    playbackPosition.longValue,
                    timeStamps.totalDurationInSec,
                )
                // Both callbacks are unwrapped from State at composition time, so a replaced
                // callback reaches the seek bar on the next recomposition.
                Seekbar(
                    playbackPosition.longValue,
                    timeStamps.totalDurationInSec,
                    (secondCapture as State<(Long) -> Unit>).value,
                    (thirdCapture as State<() -> Unit>).value,
                )
            }

            2 -> {
                // When hideBottomBar is true nothing is emitted at all, including the divider
                // line.
                val hideBottomBar = (secondCapture as State<Boolean>).value
                if (!hideBottomBar) {
                    Column {
                        // A half-dp divider in light grey at half alpha is drawn directly above
                        // the navigation bar.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(Color.LightGray.copy(alpha = 0.5f)),
                        )
                        val navController = firstCapture as NavHostController
                        val scope = thirdCapture as CoroutineScope
                        val dispatcher = fourthCapture as TabScrollToTopDispatcher
                        // Keyed on all three inputs, so the click handler is rebuilt only when the
                        // controller, scope or dispatcher instance changes. Otherwise
                        // AppBottomNavigation receives the same handler object on every
                        // recomposition.
                        val onTabClick = remember(navController, scope, dispatcher) {
                            TabClickHandler(navController, scope, dispatcher)
                        }
                        AppBottomNavigation(
                            navController,
                            onTabClick,
                        )
                    }
                }
            }

            3 -> {
                // This branch lays out the subscription toast. secondCapture is the close callback
                // and fourthCapture the call-to-action callback, despite their slot order.
                val windowType = firstCapture as WindowType
                val subscription = thirdCapture as SubscriptionToast
                val onClose = secondCapture as () -> Unit
                val onCtaClick = fourthCapture as () -> Unit
                // Compact and Medium stack the toast vertically and centred, while Expanded puts
                // image, text and button in one row with start-aligned text.
                when (windowType) {
                    WindowType.Compact, WindowType.Medium -> {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 28.dp),
                        ) {
                            // The close button is aligned to the top-right corner of the padded
                            // Box, independently of the column laid out after it.
                            closeButton(onClose, Modifier.align(Alignment.TopEnd).size(24.dp))
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                giftImage(null)
                                Spacer(Modifier.height(AppTheme.dimensions.space20))
                                headlineHtml(subscription.headline, windowType, TextAlign.Center, null)
                                Spacer(Modifier.height(4.dp))
                                sublineHtml(subscription.subline, windowType, TextAlign.Center, null)
                                Spacer(Modifier.height(AppTheme.dimensions.space25))
                                // The button fills the width but is capped at 400dp. On a 360dp
                                // screen the Box padding leaves 328dp, so the button is 328dp
                                // wide; on a 600dp screen 568dp remain and the cap gives 400dp.
                                ctaButton(
                                    subscription.ctaButton,
                                    onCtaClick,
                                    Modifier.widthIn(max = 400.dp).fillMaxWidth(),
                                )
                            }
                        }
                    }

                    WindowType.Expanded -> {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 16.dp),
                        ) {
                            closeButton(onClose, Modifier.align(Alignment.TopEnd).size(24.dp))
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 30.dp, vertical = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                giftImage(null)
                                Spacer(Modifier.width(24.dp))
                                // The weight gives the text column whatever width is left after
                                // the image, both 24dp spacers, the 240dp button and the trailing
                                // 8dp spacer. Long text therefore wraps instead of pushing the
                                // button aside.
                                Column(Modifier.weight(1f)) {
                                    headlineHtml(subscription.headline, windowType, TextAlign.Start, null)
                                    Spacer(Modifier.height(4.dp))
                                    sublineHtml(subscription.subline, windowType, TextAlign.Start, null)
                                }
                                Spacer(Modifier.width(24.dp))
                                ctaButton(
                                    subscription.ctaButton,
                                    onCtaClick,
                                    Modifier.width(240.dp).height(48.dp),
                                )
                                Spacer(Modifier.width(8.dp))
                            }
                        }
                    }
                }
            }

            4 -> {
                val onClick = secondCapture as (Any?) -> Unit
                val placeholderProperties = thirdCapture as PlaceholderProperties
                // Remembered on the callback and the properties, so clickable receives the same
                // action object across recompositions until either of them changes.
                val clickAction = remember(onClick, placeholderProperties) {
                    PlaceholderClickAction(onClick, placeholderProperties, 1)
                }
                // The caller's modifier comes first in the chain, so any padding it carries sits
                // outside the brand background and the clickable area.
                Box(
                    modifier = (firstCapture as Modifier)
                        .background(AppTheme.sternColorsPalette.bgBrand500, RoundedCornerShape(4.dp))
                        .clickable(onClick = clickAction)
                        .height(60.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Color.Unspecified keeps the brand artwork's own colours instead of tinting
                    // it with the current content colour.
                    Icon(
                        painterResource(icon(fourthCapture as PartnerBrand, 60.dp, true)),
                        "brandIcon",
                        tint = Color.Unspecified,
                    )
                }
            }

            5 -> {
                // This branch only forwards its captures, in the order group, click callback,
                // window type and modifier, with the constant true placed before the modifier.
                LargeBlockHeaderBody(
                    firstCapture as ContentDataUiModel.TeaserGroup,
                    secondCapture as (Any?) -> Unit,
                    thirdCapture as WindowType,
                    true,
                    fourthCapture as Modifier,
                )
            }

            else -> {
                // The same shape bounds the container colour in background and the clip, and the
                // padding comes after the clip, so the inner content sits inside that outline.
                // Only containerColor is read from the IconButtonColors, so none of its other
                // colours are used here.
                val shape = secondCapture as Shape
                Box(
                    modifier = Modifier
                        .background((firstCapture as IconButtonColors).containerColor, shape)
                        .clip(shape)
                        .padding(thirdCapture as PaddingValues),
                    contentAlignment = Alignment.Center,
                ) {
                    (fourthCapture as @Composable () -> Unit)()
                }
            }
        }
    }
}
