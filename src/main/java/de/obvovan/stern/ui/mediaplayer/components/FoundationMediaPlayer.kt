/*
 * Draws one media item as either an audio player or a video player, depending on whether its
 * videoConfig reports audio. Audio items take one of three paths: a lead player, a standard player
 * with a footer, or a basic library audio view when the footer is hidden. The active audio state
 * and its callbacks come from LocalAudioController. They are used only when the item is active and
 * the controller has a state; otherwise an idle state is built with toAvailableMediaState and a
 * play click goes to onPlayMediaClick. Footer draws credits, description and teaser text under the
 * players, and draws nothing when all three are empty.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.components.PlayerBasicVideoUI
import de.cyletra.player.basic.ui.components.content.PlayerUIAudio
import de.cyletra.player.basic.ui.components.content.PlayerUIAudioContent
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage
import de.obvovan.stern.functionality.mediaplayer.PlayerConfiguratorProvider
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.FadingOverlayContainer
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio.AspectRatio
import de.obvovan.stern.ui.home.components.TeaserFooterContent
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Picks the player variant for one media item and wires playback callbacks either to the shared
 * audio controller or to onPlayMediaClick, based on whether this item is the live audio.
 */
@Composable
fun FoundationMediaPlayer(
    media: ContentDataUiModel.Media,
    aspectRatio: AspectRatio,
    isActive: Boolean,
    showCredits: Boolean,
    onPlayMediaClick: (ContentDataUiModel.Media) -> Unit,
    onExternalUrlClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    header: HeaderUiModel? = null,
    hideFooter: Boolean = false,
    isLead: Boolean = false,
    extraContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The controller may be absent. Every controller callback below is invoked with ?., so with no
    // controller the seek, speed and play-pause actions do nothing, while an inactive play click
    // still reaches onPlayMediaClick.
    val audioController = LocalAudioController.current
    val audioState = audioController?.active
    val audioBackground = AppTheme.sternColorsPalette.bgEmphasized100
    val backgroundColor = media.image?.backgroundColor

    // Parsed once per backgroundColor string and fallback. audioBackground is passed as the
    // fallback and is also a key, so a theme change recomputes this.
    val resolvedColor = remember(backgroundColor, audioBackground) {
        // This reads media.image?.backgroundColor again rather than the local, but that is the
        // same value used as the remember key, so the cached result stays consistent.
        parseColor(media.image?.backgroundColor, audioBackground)
    }
    // A missing videoConfig yields null, which falls into the video branch together with false.
    when (media.videoConfig?.let { it.isAudio() }) {
        true -> {
            if (isLead) {
                // Both conditions are needed. With isActive true but no controller state,
                // isActiveAudio is false, so the lead player is disabled and shows the idle state
                // built from the media.
                val isActiveAudio = isActive && audioState != null
                val audioModel = if (isActiveAudio) audioState else null
                val dispatchedAudio =
                    (audioModel?.copy(backgroundColor = resolvedColor) ?: media.toAvailableMediaState(resolvedColor))
                val togglePlayPause = audioController?.togglePlayPause
                val setPositionSeconds = audioController?.seekTo
                val setPlaybackRate = audioController?.selectSpeed
                // isActiveAudio and media are keys so the lambda is rebuilt when the item becomes
                // or stops being the live one; without them it would keep routing clicks by a
                // stale flag.
                val onPlayClick: () -> Unit = remember(isActiveAudio, togglePlayPause, onPlayMediaClick, media) {
                    { if (isActiveAudio) togglePlayPause?.invoke() else onPlayMediaClick(media) }
                }
                // Seeking is ignored unless this item is the live audio, so an idle player cannot
                // move another item's playback.
                val onSeek = remember(isActiveAudio, setPositionSeconds) {
                    { position: Duration -> if (isActiveAudio) setPositionSeconds?.invoke(position) }
                }
                val onPlaybackRate = remember(isActiveAudio, setPlaybackRate) {
                    { speed: PlaybackSpeed -> if (isActiveAudio) setPlaybackRate?.invoke(speed) }
                }

                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LeadEmbeddedAudioPlayer(
                        media = dispatchedAudio,
                        isEnabled = isActiveAudio,
                        onPlayPauseClick = onPlayClick,
                        onSeekTo = onSeek,
                        onSpeedSelect = onPlaybackRate,
                        modifier = Modifier.fillMaxWidth(),
                        kickerAlways = header?.isPaidContent == true,
                        isVisible = header?.isLive == true,
                        brand = header?.brand,
                        onClick = onClick,
                        secondary = extraContent,
                    )

                    // The footer sits on bgDefault so it does not take on the emphasized audio
                    // background.
                    if (!hideFooter) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(AppTheme.sternColorsPalette.bgDefault),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Footer(
                                credits = media.credits,
                                showCredits = showCredits,
                                description = media.descriptionHtml,
                                header = header,
                                dimensions = AppTheme.dimensions,
                                onExternalUrlClick = onExternalUrlClick,
                            )
                        }
                    }
                }
            } else {
                if (!hideFooter) {
                    val windowSize = getAppWindowSize()
                    val dimensions = AppTheme.dimensions
                    // Medium width gets no padding here, while Footer uses contentHorizontalInset
                    // for every width except Compact, so the player and its footer can be inset
                    // differently.
                    val horizontalPadding = when (windowSize.widthInfo) {
                        WindowType.Compact -> dimensions.compactHorizontalPadding
                        WindowType.Medium -> 0.dp
                        else -> dimensions.contentHorizontalInset
                    }
                    val isActiveAudio = isActive && audioState != null
                    // Unlike the lead branch, a media item without its own color falls back to
                    // bgDark here instead of the emphasized audio background.
                    val baseBackground = if (media.image?.backgroundColor != null) resolvedColor else AppTheme.sternColorsPalette.bgDark

                    val audioModel = if (isActiveAudio) audioState else null
                    val dispatchedAudio = (audioModel?.copy(backgroundColor = baseBackground)
                        ?: media.toAvailableMediaState(baseBackground))
                    val togglePlayPause = audioController?.togglePlayPause
                    val setPositionSeconds = audioController?.seekTo
                    val setPlaybackRate = audioController?.selectSpeed
                    val onPlayClick: () -> Unit = remember(isActiveAudio, togglePlayPause, onPlayMediaClick, media) {
                        { if (isActiveAudio) togglePlayPause?.invoke() else onPlayMediaClick(media) }
                    }
                    val onSeek = remember(isActiveAudio, setPositionSeconds) {
                        { position: Duration -> if (isActiveAudio) setPositionSeconds?.invoke(position) }
                    }
                    val onPlaybackRate = remember(isActiveAudio, setPlaybackRate) {
                        { speed: PlaybackSpeed -> if (isActiveAudio) setPlaybackRate?.invoke(speed) }
                    }
                    Column(
                        modifier = modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The same onClick handler is passed to both the fallback and the
                        // secondary action, so both lead to one destination.
                        StandardAudioPlayer(
                            media = dispatchedAudio,
                            onPlayPauseClick = onPlayClick,
                            onSeekTo = onSeek,
                            onSpeedSelect = onPlaybackRate,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = horizontalPadding),
                            onFallbackClick = onClick,
                            onSecondaryClick = onClick,
                        )

                        Footer(
                            credits = media.credits,
                            showCredits = showCredits,
                            description = media.descriptionHtml,
                            header = header,
                            dimensions = dimensions,
                            onExternalUrlClick = onExternalUrlClick,
                        )
                    }
                } else {
                    // This path is reached only when hideFooter is true, so AudioPlayer below
                    // never draws its own footer from here.
                    val onSelect = remember(onPlayMediaClick, media) {
                        { onPlayMediaClick(media) }
                    }
                    AudioPlayer(
                        media = media,
                        header = header,
                        isActive = isActive,
                        showCredits = showCredits,
                        hideFooter = hideFooter,
                        onExternalUrlClick = onExternalUrlClick,
                        onSelect = onSelect,
                        modifier = modifier,
                    )
                }
            }
        }

        // Video items get a fresh onSelect only when onPlayMediaClick or media changes, which
        // keeps the play button's handler stable across recompositions.
        false, null -> {
            val onSelect = remember(onPlayMediaClick, media) {
                { onPlayMediaClick(media) }
            }
            VideoPlayer(
                media = media,
                header = header,
                aspectRatio = aspectRatio,
                isActive = isActive,
                showCredits = showCredits,
                onExternalUrlClick = onExternalUrlClick,
                onSelect = onSelect,
                modifier = modifier,
            )
        }
    }
}

/**
 * Shows non-lead audio with the basic library audio views, which read headline, subline and poster
 * image from state flows.
 */
@Composable
private fun AudioPlayer(
    media: ContentDataUiModel.Media,
    header: HeaderUiModel?,
    isActive: Boolean,
    showCredits: Boolean,
    hideFooter: Boolean,
    onExternalUrlClick: (String, String) -> Unit,
    onSelect: () -> Unit,
    modifier: Modifier
) {
    // The flows are remembered without keys, so they are created once. The LaunchedEffect below
    // pushes new text into them when media changes, rather than replacing the flows the library
    // views collect from.
    val headline =
        remember { MutableStateFlow(Headline(media.kicker ?: "", !media.kicker.isNullOrBlank())) }
    val subline =
        remember { MutableStateFlow(Headline(media.headline ?: "", !media.headline.isNullOrBlank())) }
    // The poster flow holds a fixed PosterImage built from an empty string and false, and nothing
    // here updates it.
    val image = remember { MutableStateFlow(PosterImage("", false)) }

    // This runs on first composition, rewriting the same values, and again whenever media changes.
    // It keeps the remembered flows in step with the item.
    LaunchedEffect(media) {
        headline.value = Headline(media.kicker ?: "", !media.kicker.isNullOrBlank())
        subline.value = Headline(media.headline ?: "", !media.headline.isNullOrBlank())
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When active, only the position is passed, taken from startAt. A new MutableStateFlow is
        // created on each recomposition, so the view restarts from that start position whenever
        // this recomposes.
        if (isActive) {
            PlayerUIAudio(
                modifier = Modifier,
                headlineFlow = headline,
                subHeadlineFlow = subline,
                posterImageFlow = image,
                positionFlow = MutableStateFlow(media.startAt.inWholeSeconds),
            )
        } else {
            // The inactive view shows a paused, control-less preview with no-op seek handlers;
            // only play-pause does anything, and it calls onSelect.
            PlayerUIAudioContent(
                modifier = Modifier,
                showControls = false,
                currentPositionInSecondsFlow = MutableStateFlow(media.startAt.inWholeSeconds),
                totalDurationInSecondsFlow = MutableStateFlow(media.videoConfig?.meta?.duration ?: 0L),
                isPlayingFlow = MutableStateFlow(false),
                headlineFlow = headline,
                subHeadlineFlow = subline,
                posterImageFlow = image,
                onPlayPauseClick = onSelect,
                onSeekBackward = {},
                onSeekForward = {},
                onSeek = {},
            )
        }

        if (!hideFooter) {
            Footer(
                credits = media.credits,
                showCredits = showCredits,
                description = media.descriptionHtml,
                header = header,
                dimensions = AppTheme.dimensions,
                onExternalUrlClick = onExternalUrlClick
            )
        }
    }
}

/**
 * Draws credits, description and teaser text below a player inside a container that fades with
 * showCredits.
 */
@Composable
private fun Footer(
    credits: String?,
    showCredits: Boolean,
    description: String?,
    header: HeaderUiModel?,
    dimensions: AppDimensions,
    onExternalUrlClick: (String, String) -> Unit
) {
    // Compact width uses compactHorizontalPadding; every other width, Medium included, uses
    // contentHorizontalInset.
    val widthInfo = getAppWindowSize().widthInfo
    val horizontalPadding =
        when (widthInfo) {
            WindowType.Compact -> dimensions.compactHorizontalPadding
            else -> dimensions.contentHorizontalInset
        }

    // With no credits, no description and a null or blank teaserHtml, nothing is drawn and no
    // footer space is reserved.
    if (credits == null && description == null && header?.teaserHtml.isNullOrBlank()) return

    // Visibility is driven by showCredits, so the footer content stays composed but is faded in
    // and out rather than removed.
    FadingOverlayContainer(
        visible = showCredits,
        windowType = widthInfo,
        color = AppTheme.sternColorsPalette.bgDefault,
        content = {
            TeaserFooterContent(
                credits = credits,
                description = description,
                windowSize = widthInfo,
                dimensions = dimensions,
                horizontalPadding = horizontalPadding,
                onExternalUrlClick = onExternalUrlClick,
                header = header,
                showCredits = showCredits,
            )
        },
    )
}

/**
 * Round translucent play button laid over media previews.
 */
@Composable
internal fun PlayerButton(
    onClick: () -> Unit,
    modifier: Modifier,
    icon: ImageVector = Icons.Filled.PlayArrow
) {
    // 40% black keeps the white icon readable over both light and dark poster images.
    val containerColor = Color.Black.copy(alpha = 0.4f)
    val buttonColors =
        IconButtonDefaults.filledIconButtonColors(
            containerColor = containerColor,
            contentColor = Color.White
        )

    // The size is applied after the caller's modifier, so it sets the button at 44 dp whatever
    // that modifier adds first.
    FilledIconButton(
        onClick = { onClick() },
        modifier = modifier.size(44.dp),
        enabled = true,
        colors = buttonColors
    ) {
        // The content description is the fixed text "Start Video" whatever icon is passed.
        Icon(
            imageVector = icon,
            contentDescription = "Start Video",
        )
    }
}

/**
 * Draws a video item as an embedded player when active, or as a poster with a centered play button
 * when not, with the footer below.
 */
@Composable
private fun VideoPlayer(
    media: ContentDataUiModel.Media,
    header: HeaderUiModel?,
    aspectRatio: AspectRatio,
    isActive: Boolean,
    showCredits: Boolean,
    onExternalUrlClick: (String, String) -> Unit,
    onSelect: () -> Unit,
    modifier: Modifier
) {
    // Guards against ratios the aspectRatio modifier cannot use. A floatValue of 0f, a negative
    // value, NaN or infinity all fall back to 16:9.
    val resolvedAspectRatio =
        aspectRatio.floatValue.takeIf { it.isFinite() && it > 0f }
            ?: AspectRatio.Ratio16X9.floatValue

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier.aspectRatio(resolvedAspectRatio),
            contentAlignment = Alignment.TopStart
        ) {
            if (isActive) {
                val context = LocalContext.current
                val applicationContext = context.applicationContext
                // Box is inline, so these returns leave VideoPlayer itself. If the application
                // does not provide player configurations or the media has no playlist, the box
                // stays empty and the footer below is skipped too.
                val app = (applicationContext as? PlayerConfiguratorProvider) ?: return
                val playlist = media.playlist ?: return

                PlayerBasicVideoUI(
                    playerConfig = app.configurations.playerConfig.copy(allowFullscreen = media.allowFullscreen),
                    playlist = playlist,
                    playoutConfig = app.configurations.playerPlayoutConfig,
                )
            } else {
                // The poster uses the requested aspectRatio rather than the resolved one, and
                // nothing is drawn underneath when the media has no image.
                media.image?.let { image ->
                    AppImageView(
                        data = image,
                        modifier = Modifier.fillMaxWidth(),
                        scale = ContentScale.FillWidth,
                        ratio = aspectRatio
                    )
                }
                // The button is drawn after the image so it sits on top, centered in the box.
                PlayerButton(
                    onSelect, modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        // Unlike the audio paths, the video player always asks for a footer; Footer itself returns
        // early when there is nothing to show.
        Footer(
            credits = media.credits,
            showCredits = showCredits,
            description = media.descriptionHtml,
            header = header,
            dimensions = AppTheme.dimensions,
            onExternalUrlClick = onExternalUrlClick
        )

    }
}

/**
 * Builds the idle sticky-media state from the media alone. The result is paused at its start
 * position, at normal speed, with the given background color.
 */
internal fun ContentDataUiModel.Media.toAvailableMediaState(
    backgroundColor: Color,
): StickyMediaState.Available =
    StickyMediaState.Available(
        id = key,
        duration = videoConfig?.meta?.duration.let { it ?: 0L }.toDuration(DurationUnit.SECONDS),
        headline = headline,
        kicker = kicker,
        image = image,
        backgroundColor = backgroundColor,
        currentPosition = startAt,
        speed = PlaybackSpeed.Normal.value.toString(),
        isPlaying = false,
    )
