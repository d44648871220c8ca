/*
 * Renders a full-screen audio player for the sticky media that the main view model reports as
 * available, plus a playback-speed picker that takes its place on the same screen.
 * OpulentAudioPlayer owns the screen state. It reads the player state from the activity-scoped
 * MainViewModel, keeps a flag for which of the two views is shown, and stores the measured content
 * height so the picker can use the same height. OpulentAudioPlayerContent lays out the header
 * buttons, artwork, titles, seekbar and controls, and turns each user action into a
 * MainScreenEvents value or a callback. Dismissal runs through the modal dismiss handler when one
 * is provided, and otherwise through the navigator's back navigation.
 */
package de.obvovan.stern.ui.opulentaudioplayer

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.state.MainScreenEvents
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.state.MainViewModel

/**
 * Entry point that switches between the player and the speed picker. The view model is taken from
 * the hosting activity, so this screen shares player state with other screens of that activity.
 * The cast requires that activity to be a ComponentActivity.
 */
@Composable
fun OpulentAudioPlayer(
    mainNavigator: HomeScreenNavigator,
    model: MainViewModel = hiltViewModel(LocalActivity.current as ComponentActivity),
) {
    val onDismiss = LocalModalDismissHandler.current ?: remember(mainNavigator) { // The usual case is to use the dismiss handler when rendering the screen via a modal/bottom
        mainNavigator::navigateBack               // sheet. However, it is possible to render the screen from the main navigator, too. In that case,
    }                                             // the back navigation is a simple back navi pop backstack

    // Lifecycle-aware collection, so state updates stop being collected while the lifecycle is
    // below STARTED.
    val state = model.stickyUiPlayerState.collectAsStateWithLifecycle()
    // Kept only while this composable stays in composition, so it resets when the screen is left.
    // True means the speed picker is shown instead of the player.
    val isSpeedSelectionVisible = remember { mutableStateOf(false) }
    // Last measured height of the player content. It is 0.dp until the first layout reports a
    // size, and it keeps its value while the picker is shown so the picker matches the player's
    // size.
    val playerHeight = remember { mutableStateOf(0.dp) }

    val availableState = state.value.mediaState as? StickyMediaState.Available ?: return // Nothing to show without available media

    // Always enabled, so system back is consumed here. With the picker open it only closes the
    // picker; otherwise it dismisses the whole screen.
    BackHandler(
        enabled = true,
        onBack = remember(onDismiss) {
            {
                if (isSpeedSelectionVisible.value) {
                    isSpeedSelectionVisible.value = false
                } else {
                    onDismiss()
                }
            }
        }
    )

    // Only one of the two views is composed at a time. The player content is removed while the
    // picker is visible, so playerHeight is not updated during that time.
    if (isSpeedSelectionVisible.value.not()) {
        // Minimise and close both dismiss the screen, but each first sends its own event: minimise
        // sends a tracking event, while close asks the view model to close the sticky player.
        OpulentAudioPlayerContent(
            available = availableState,
            onEvent = remember(model) { model::onEvent },
            onMinimise = remember(model, onDismiss) {
                {
                    model.onEvent(MainScreenEvents.TrackMinimizeStickyPlayer)
                    onDismiss()
                }
            },
            onClose = remember(model, onDismiss) {
                {
                    model.onEvent(MainScreenEvents.CloseStickyPlayer)
                    onDismiss()
                }
            },
            onContentClick = remember(availableState, mainNavigator) {

                // Without an article id the handler is an empty function, so image and titles stay
                // clickable but do nothing. With an id, a click opens the article detail screen as
                // a Details destination.
                availableState.articleId?.let {
                    fun() = mainNavigator.navigateArticleDetailScreen(it, DestinationType.Details)
                } ?: fun() {}
            },
            onSpeedClick = remember {
                { isSpeedSelectionVisible.value = true }
            },
            onPositioned = remember {
                { playerHeight.value = it }
            }
        )
    } else {
        // Speeds are offered as the string of each PlaybackSpeed value. A chosen string is parsed
        // back with toFloatOrNull and mapped through PlaybackSpeed.fromFloat, so the event carries
        // the string of a PlaybackSpeed value. The picker is hidden before the event is sent.
        OpulentAudioSpeedSelection(
            items = PlaybackSpeed.entries.map { it.value.toString() },
            selected = availableState.speed,
            height = playerHeight.value,
            onSelect = remember(model) {
                { numericValue: String ->
                    isSpeedSelectionVisible.value = false

                    // Change speed via main:
                    model.onEvent(
                        MainScreenEvents.UpdatePlaybackSpeed(
                            PlaybackSpeed.fromFloat(numericValue.toFloatOrNull()).value.toString()
                        )
                    )
                }
            },
            onBackButtonClick = remember {
                { isSpeedSelectionVisible.value = false }
            }
        )
    }
}

/**
 * Stateless layout of the player in which every action leaves through a callback, and playback
 * actions are wrapped into MainScreenEvents for onEvent. After each layout it reports its own
 * height in dp through onPositioned.
 */
@Composable
fun OpulentAudioPlayerContent(
    available: StickyMediaState.Available,
    onEvent: (MainScreenEvents) -> Unit,
    onMinimise: () -> Unit,
    onClose: () -> Unit,
    onContentClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onPositioned: (Dp) -> Unit,
) {
    val density = LocalDensity.current
    // Compact-width windows get no top padding, and wider windows get space10.
    val topPadding =
        if (getAppWindowSize().widthInfo == WindowType.Compact) 0.dp else AppTheme.dimensions.space10
    // onGloballyPositioned sits before padding in the modifier chain, so the reported size
    // includes the top and bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .onGloballyPositioned(
                remember(density, onPositioned) {
                    {
                        // The layout size is in pixels, so dividing by the density gives dp. For
                        // example, a height of 960 px at density 3.0 gives 320.dp.
                        val height = it.size.height.dp / density.density
                        onPositioned(height)
                    }
                })
            .padding(top = topPadding, bottom = AppTheme.dimensions.space30),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = AppTheme.dimensions.space15),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AppIconButton(
                icon = painterResource(R.drawable.ic_caret_down),
                tag = "minimiseButton",
                onClick = onMinimise,
                iconSize = 24.dp,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = AppTheme.sternColorsPalette.txtLight,
                ),
                contentPadding = PaddingValues(AppTheme.dimensions.space05)
            )

            // The weighted spacer takes all free width, which pushes the close button to the end
            // of the row.
            Spacer(Modifier.weight(1f))

            AppIconButton(
                icon = painterResource(R.drawable.ic_close),
                tag = "close button",
                onClick = onClose,
                iconSize = 24.dp,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = AppTheme.sternColorsPalette.txtLightTransparent600,
                ),
                contentPadding = PaddingValues(AppTheme.dimensions.space05)
            )
        }

        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))

        // Image and titles share onContentClick, so both open the same article or both do nothing.
        OpulentAudioPlayerImage(
            image = available.image,
            backgroundColor = available.backgroundColor,
            onClick = onContentClick
        )

        OpulentAudioPlayerTitles(
            kicker = available.kicker,
            headline = available.headline,
            onClick = onContentClick
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space15))

        // Seeking sends SeekTo with the value the seekbar reports. Position and duration come
        // straight from the available state.
        OpulentAudioPlayerSeekbar(
            currentPosition = available.currentPosition,
            target = available.duration,
            onSeek = remember(onEvent) {
                { onEvent(MainScreenEvents.SeekTo(it)) }
            },
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.space30)
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space20))

        // Back, play/pause and forward each map to one fixed event. The speed button sends no
        // event and instead asks the parent to show the picker.
        OpulentAudioPlayerControlButtons(
            isPlaying = available.isPlaying,
            playbackSpeed = available.speed,
            onSeekBackward = remember(onEvent) {
                { onEvent(MainScreenEvents.SeekBackward) }
            },
            onPlayPauseClick = remember(onEvent) {
                { onEvent(MainScreenEvents.TogglePauseResume) }
            },
            onSeekForward = remember(onEvent) {
                { onEvent(MainScreenEvents.SeekForward) }
            },
            onSpeedSelectionClick = onSpeedClick,
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.space30)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
    }
}

/**
 * Square artwork at most 320 dp wide. A given image is drawn in a 1:1 ratio on the background
 * color, and a bundled fallback picture is drawn when there is no image.
 */
@Composable
fun OpulentAudioPlayerImage(
    image: ContentDataUiModel.Image?,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // clip comes before clickable, so the click ripple is also clipped to the rounded corners.
    // Both branches use this same modifier, so the fallback and the real image are sized and
    // clickable alike.
    val modifier = Modifier
        .padding(horizontal = AppTheme.dimensions.space80)
        .widthIn(max = 320.dp)
        .clip(RoundedCornerShape(16.dp))
        .clickable { onClick() }

    if (image != null) {
        AppImageView(
            data = image,
            modifier = modifier,
            ratio = ImageAspectRatio.AspectRatio.Ratio1X1,
            color = backgroundColor,
        )
    } else {
        // The fallback has no content description, so accessibility services treat it as
        // decorative.
        Image(
            painter = painterResource(de.obvovan.stern.functionality.mediaplayer.R.drawable.audio_sticky_player_fallbak_image),
            contentDescription = null,
            modifier = modifier
        )
    }
}

/**
 * Centered kicker and headline, each drawn only when its text is non-null. clickable follows
 * padding in the chain, so only the area inside the padding responds to clicks.
 */
@Composable
fun OpulentAudioPlayerTitles(kicker: String?, headline: String?, onClick: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.space50,
                top = AppTheme.dimensions.space30,
                end = AppTheme.dimensions.space50
            )
            .clickable { onClick() }
    ) {
        // The kicker is uppercased and limited to one line, using the kicker style of the small
        // standard teaser.
        if (kicker != null) {
            with(AppTheme) {
                SimpleTextView(
                    text = kicker.uppercase(),
                    tag = "kicker",
                    align = TextAlign.Center,
                    style = typography.factTypography.byTeaserType(TeaserType.StandardSmall).kicker,
                    color = sternColorsPalette.txtLightTransparent600,
                    maxLines = 1,
                )
            }
        }
        // The headline has no line limit, so a long headline wraps and increases the height the
        // content reports through onPositioned.
        if (headline != null) {
            with(AppTheme) {
                SimpleTextView(
                    text = headline,
                    tag = "headline",
                    align = TextAlign.Center,
                    style = typography.factTypography.bodyCompactBaseMedium,
                    color = sternColorsPalette.txtLight,
                )
            }
        }
    }

}
