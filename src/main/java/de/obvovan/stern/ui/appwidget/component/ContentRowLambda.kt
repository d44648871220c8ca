package de.obvovan.stern.ui.appwidget.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.pullrefresh.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayerContent
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedPlayerCallback
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import androidx.glance.layout.Box as GlanceBox
import androidx.glance.layout.ColumnScope as GlanceColumnScope

// kind 0: row content of the widget's content row; kind 1: card content of the collapsed audio player.
class ContentRowLambda private constructor(
    private val kind: Int,
    private val textSize: Any?,
    private val state: Any?,
    private val model: Any?,
    private val provider: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the widget row: a 55dp light-gray rounded square followed by a column with kicker and
     * headline. Each field holds the value its name says only for this kind.
     */
    constructor(state: MutableState<*>, model: ContentUIModel, provider: ColorProvider, textSize: TextUnit) :
        this(0, textSize, state, model, provider)

    /**
     * Reuses the fields for the player: textSize holds the color, state the media, model
     * onPlayPauseClick and provider onClick. The casts in invoke depend on this order, so
     * reordering either side fails with a ClassCastException during composition.
     */
    constructor(media: StickyMediaState.Available, color: Color, onPlayPauseClick: () -> Unit, onClick: () -> Unit) :
        this(1, color, media, onPlayPauseClick, onClick)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only the two constructors set kind, so it is always 0 or 1 and the else branch serves
        // kind 1.
        when (kind) {
            0 -> {
                val content: @Composable RowScope.() -> Unit = {
                    GlanceBox(
                        modifier = GlanceModifier.size(55.dp).cornerRadius(4.dp).background(Color.LightGray),
                        contentAlignment = Alignment.Center,
                        content = f(state as MutableState<*>, 7) as @Composable () -> Unit,
                    )
                    Column(
                        modifier = GlanceModifier.padding(start = 8.dp),
                        content = ContentRowHeadlineLambda(
                            model as ContentUIModel,
                            provider as ColorProvider,
                            textSize as TextUnit,
                            0,
                        ) as @Composable GlanceColumnScope.() -> Unit,
                    )
                }
                // Runs the composable body with the caller's scope, composer and change flags.
                (content as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
            }
            else -> {
                val content: @Composable ColumnScope.() -> Unit = {
                    Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                        // The player spans the full width up to maxTeaserSize and is centred in
                        // the Box when the screen is wider.
                        val modifier = Modifier
                            .fillMaxWidth()
                            .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                            .align(androidx.compose.ui.Alignment.Center)
                            .semantics(
                                properties = remember { HomeLambdaSwitch(6) } as SemanticsPropertyReceiver.() -> Unit,
                            )
                        val media = state as StickyMediaState.Available
                        val onClick = provider as () -> Unit
                        // onPlayPauseClick is passed through as is, while the onClick wrapper is
                        // remembered and rebuilt only when onClick changes.
                        CollapsedAudioPlayerContent(
                            textSize as Color,
                            media.headline,
                            media.isPlaying,
                            media.isLoading,
                            model as () -> Unit,
                            remember(onClick) { CollapsedPlayerCallback(0, onClick) } as () -> Unit,
                            modifier,
                        )
                    }
                }
                // Runs the composable body with the caller's scope, composer and change flags.
                (content as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
            }
        }
        // Always Unit; the composable bodies return nothing.
        return Unit
    }
}
