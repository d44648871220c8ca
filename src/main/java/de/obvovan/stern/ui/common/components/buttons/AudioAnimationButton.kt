/*
 * Draws an icon button whose content is a Lottie audio-wave animation loaded from a raw resource.
 * The wave is tinted with the content color of the given IconButtonColors, and the playing flag
 * sets how many times the animation runs. Clicks go straight to onToggle, so the caller owns the
 * playing state and must flip it.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AudioAnimationButton(
    playing: Boolean,
    onToggle: () -> Unit,
    animationWidth: Dp,
    colors: IconButtonColors,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
) {
    // The delegated composition is null until the raw resource has been parsed, and both the
    // progress state and LottieAnimation below take that nullable value.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.audiowave))
    // The "**" key path matches every layer, so the whole wave takes the content color of the
    // colors passed in.
    val dynamicPropertiesAudioWave = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = colors.contentColor.toArgb(),
            keyPath = arrayOf("**")
        )
    )

    // Runs a single pass when playing, otherwise loops endlessly
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = if (playing) 1 else LottieConstants.IterateForever
    )

    // The caller's modifier is chained after an empty Modifier, and the padding comes from the
    // theme's space05 token, which leaves animationWidth to size the content.
    AppIconButton(
        onClick = onToggle,
        modifier = Modifier.then(modifier),
        colors = colors,
        interactionSource = interactionSource,
        contentPadding = PaddingValues(AppTheme.dimensions.space05),
    ) {
        // Progress is handed over as a lambda, so the animated value is read when LottieAnimation
        // asks for it rather than in this function's body.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            dynamicProperties = dynamicPropertiesAudioWave,
            modifier = Modifier.width(animationWidth),
        )
    }
}
