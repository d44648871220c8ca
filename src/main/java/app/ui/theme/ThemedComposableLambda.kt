/*
 * Holds either composable content or a playback speed and draws it in the given colour when
 * invoked. Each public constructor fixes the mode. Mode 0 gives the wrapped content a default text
 * colour, and mode 1 draws the speed value next to a small close icon.
 */
package app.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.player.controls.ThemedSlotContent
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The content field is typed Any so one field can hold either form; the mode records which one is
 * stored.
 */
class ThemedComposableLambda private constructor(
    private val mode: Int,
    private val color: Color,
    private val content: Any,
) : (Composer, Int) -> Unit {

    /**
     * Mode 0 means content is a composable lambda.
     */
    constructor(
        color: Color,
        content: @Composable () -> Unit,
    ) : this(mode = 0, color = color, content = content)

    /**
     * Mode 1 means content is a PlaybackSpeed.
     */
    constructor(
        content: PlaybackSpeed,
        color: Color,
    ) : this(mode = 1, color = color, content = content)

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Only the mode 0 constructor is used with a composable, so this cast matches what
                // was stored.
                @Suppress("UNCHECKED_CAST")
                val contentLambda = content as @Composable () -> Unit
                // Material3 merges this style into the current text style, so only the colour
                // changes and font and size are inherited.
                ProvideTextStyle(
                    value = TextStyle(color = color),
                    content = ThemedSlotContent(1, contentLambda),
                )
            }

            else -> {
                val playbackSpeed = content as PlaybackSpeed
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Forcing alpha to 1 keeps the text opaque even if the passed colour is
                    // translucent, for example alpha 0.5 is drawn at 1.0; the test tag lets UI
                    // tests find this text.
                    SimpleTextView(
                        text = playbackSpeed.value.toString(),
                        testTag = "playbackSpeedItem",
                        style = AppTheme.typography.factTypography.bodyCompactBase,
                        color = color.copy(alpha = 1f),
                    )
                    // A null content description keeps accessibility services from announcing the
                    // icon, which sits at 12dp beside the text.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = color.copy(alpha = 1f),
                    )
                }
            }
        }
    }
}
