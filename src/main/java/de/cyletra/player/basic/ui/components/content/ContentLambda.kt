/*
 * Renders one of two screens from a single composable object: an audio player (variant 0) or an
 * image gallery (variant 1). Each public constructor packs its arguments into the same untyped
 * fields in a fixed order and sets variant, and invoke() casts those fields back by position. So a
 * field like primary holds the duration flow in one case and the AppDimensions in the other. The
 * seek position lives in one MutableLongState that is shared by the timestamps, the seekbar and
 * both seek handlers. The gallery branch picks a compact or a default layout from the current
 * window type.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.cyletra.player.basic.ui.components.partials.Seekbar
import de.cyletra.player.basic.ui.components.partials.PlayerTimestampsText
import de.cyletra.player.basic.ui.components.partials.audio.AudioContentRow
import de.cyletra.player.basic.ui.components.partials.audio.AudioControlBarDefaultButtons
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.currentWindowType
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.teasers.gallery.IndexImageGalleryCompact
import de.obvovan.stern.ui.teasers.gallery.IndexImageGalleryDefault
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the arguments of either screen in shared slots, and what each slot means depends on
 * variant. Adding a slot or reordering arguments must be done in the matching constructor and in
 * invoke() together, or the casts there will throw ClassCastException.
 */
class ContentLambda private constructor(
    val variant: Int,
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val quaternary: Any,
    val quinary: Any,
    val callback: Function1<*, *>,
    val positionState: Any,
    val modifier: Modifier,
    val onSecondaryAction: Function<*>,
    val onPrimaryAction: Function<*>,
    val onTertiaryAction: Function<*>,
    val stateOrCallback: Any,
) {
    // Audio player content
    constructor(
        modifier: Modifier,
        duration: StateFlow<*>,
        playing: StateFlow<*>,
        posterImage: StateFlow<*>,
        title: StateFlow<*>,
        headline: StateFlow<*>,
        positionState: MutableLongState,
        callback: Function1<*, *>,
        onPlayPauseClick: () -> Unit,
        onRewindClick: () -> Unit,
        onForwardClick: () -> Unit,
        seekState: MutableState<*>,
    ) : this(
        0,
        duration,
        playing,
        posterImage,
        title,
        headline,
        callback,
        positionState,
        modifier,
        onPlayPauseClick,
        onRewindClick,
        onForwardClick,
        seekState,
    )

    // Image gallery, laid out by window width
    constructor(
        dimensions: AppDimensions,
        pagerState: PagerState,
        partnerBrand: PartnerBrand,
        iconUrl: String,
        imageGalleryItems: List<*>,
        lazyListState: LazyListState,
        callback: Function1<*, *>,
        itemContent: Function3<*, *, *, *>,
        composableContent: ComposableLambda,
        modifier: Modifier,
        slotContent: Function2<*, *, *>,
        onItemSelected: Function1<*, *>,
    ) : this(
        1,
        dimensions,
        pagerState,
        partnerBrand,
        iconUrl,
        imageGalleryItems,
        callback,
        lazyListState,
        modifier,
        itemContent,
        composableContent,
        slotContent,
        onItemSelected,
    )

    /**
     * The suppression is needed because flows and functions are stored with star or erased types
     * and cast back to concrete generic types, which the runtime cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only 0 selects the audio player; any other value, including the 1 that the gallery
        // constructor sets, falls through to the gallery.
        when (variant) {
            0 -> {
                // The theme background sits on the outer Box, while the caller's modifier goes to
                // the inner Column, so the caller's sizing and padding apply inside the
                // background.
                Box(
                    modifier = Modifier.background(MaterialTheme.colorScheme.background),
                ) {
                    // Arrangement.Bottom stacks the content row, timestamps, seekbar and buttons
                    // against the bottom edge when the Column is taller than its content.
                    Column(
                        modifier = modifier
                            .padding(horizontal = 2.dp)
                            .padding(bottom = 8.dp),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each flow is collected only while the lifecycle is at least STARTED.
                        // Because of erasure, a wrong element type would fail only where a value
                        // is used, not at this cast.
                        val duration by (primary as StateFlow<Long>).collectAsStateWithLifecycle()
                        val playing by (secondary as StateFlow<Boolean>).collectAsStateWithLifecycle()
                        val posterImage by (tertiary as StateFlow<PosterImage?>).collectAsStateWithLifecycle()
                        val title by (quaternary as StateFlow<Headline?>).collectAsStateWithLifecycle()
                        val headline by (quinary as StateFlow<Headline?>).collectAsStateWithLifecycle()

                        AudioContentRow(
                            posterImage,
                            title,
                            headline,
                        )

                        // Reading longValue here makes this scope recompose whenever the position
                        // changes, which keeps the timestamps and the seekbar in step with
                        // playback and dragging.
                        val positionLongState = positionState as MutableLongState
                        val position = positionLongState.longValue
                        PlayerTimestampsText(position, duration)

                        val seekState = stateOrCallback as MutableState<*>
                        // remember keeps one handler instance per positionLongState, so Seekbar
                        // does not receive a new object on every recomposition; a different
                        // position state creates a new handler.
                        val onSeekChange = remember(positionLongState) {
                            SeekChangeHandler(seekState, positionLongState, 0)
                        }
                        // This is also keyed on callback, so passing a different callback yields a
                        // fresh handler that uses it.
                        val onSeekFinished = remember(callback, positionLongState) {
                            SeekFinishedHandler(callback, seekState, positionLongState, 0)
                        }
                        Seekbar(
                            position,
                            duration,
                            onSeekChange,
                            onSeekFinished,
                        )

                        // The handlers are passed in the order onSecondaryAction, onPrimaryAction,
                        // onTertiaryAction. This maps back to play/pause, rewind and forward as
                        // the audio constructor stored them.
                        AudioControlBarDefaultButtons(
                            playing,
                            onSecondaryAction as () -> Unit,
                            onPrimaryAction as () -> Unit,
                            onTertiaryAction as () -> Unit,
                        )
                    }
                }
            }

            else -> {
                // The window type is read on each composition, so a resize that changes it swaps
                // the gallery layout.
                val windowTypeCompact = currentWindowType() == WindowType.Compact

                // These casts mirror the gallery constructor's argument order; for example, its
                // itemContent arrives in onSecondaryAction and its onItemSelected in
                // stateOrCallback.
                val dimensions = primary as AppDimensions
                val pagerState = secondary as PagerState
                val partnerBrand = tertiary as PartnerBrand
                val iconUrl = quaternary as String
                val imageGalleryItems = quinary as List<*>
                val lazyListState = positionState as LazyListState
                val itemContent = onSecondaryAction as Function3<*, *, *, *>
                val composableContent = onPrimaryAction as ComposableLambda
                val slotContent = onTertiaryAction as Function2<*, *, *>

                if (windowTypeCompact) {
                    IndexImageGalleryCompact(
                        dimensions,
                        pagerState,
                        partnerBrand,
                        iconUrl,
                        imageGalleryItems,
                        lazyListState,
                        callback,
                        itemContent,
                        composableContent,
                        modifier,
                        slotContent,
                    )
                } else {
                    // Only the default layout receives onItemSelected, and it takes iconUrl before
                    // partnerBrand, unlike the compact call.
                    IndexImageGalleryDefault(
                        dimensions,
                        pagerState,
                        iconUrl,
                        partnerBrand,
                        imageGalleryItems,
                        lazyListState,
                        callback,
                        itemContent,
                        stateOrCallback as Function1<*, *>,
                        composableContent,
                        modifier,
                        slotContent,
                    )
                }
            }
        }
    }
}
