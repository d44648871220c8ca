/*
 * Serves three unrelated composable bodies through one `Function4`. The `kind` value set at
 * construction picks which body runs. `captured` must match that body: a composable `(Int) ->
 * Unit` for kind 0, a `HomeScreenNavigator` for kind 1, or an `(Any?) -> Unit` click handler
 * otherwise. `first` and `second` become the body's receiver and argument.
 */
package de.obvovan.stern.ui.common.components.pager

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.DayNightModeSettingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.mediaplayer.components.PlaybackSpeedChip

// Shared content lambda: kind 0 renders a FiniteHorizontalPager page, kind 1 the day/night mode
// settings destination, any other kind the playback speed chip of the audio player controls.
@Suppress("UNCHECKED_CAST")
class PagerContentLambda(
    private val captured: Any,
    private val kind: Int
) : Function4<Any?, Any?, Composer, Int, Unit> {

    /**
     * For kind 0, `first` is the `PagerScope` and `second` is the page index passed to the
     * captured lambda.
     */
    private val pageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        (captured as @Composable (Int) -> Unit)(page)
    }

    /**
     * For kind 1, the back stack entry is ignored and only the captured navigator is used.
     */
    private val settingsScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
        DayNightModeSettingsScreen(captured as HomeScreenNavigator)
    }

    /**
     * For any other kind, `first` is the speed label and `second` is the selection flag.
     */
    private val playbackSpeedChipContent: @Composable (String, Boolean) -> Unit = { speedText, isSelected ->
        PlaybackSpeedChip(
            speedText,
            isSelected,
            captured as (Any?) -> Unit,
            textColor = AppTheme.sternColorsPalette.txtLight
        )
    }

    override fun invoke(
        first: Any?,
        second: Any?,
        composer: Composer,
        changed: Int
    ) {
        // `kind` is fixed per instance, so each call picks the same body.
        val body: Any = when (kind) {
            0 -> pageContent
            1 -> settingsScreenContent
            else -> playbackSpeedChipContent
        }
        (body as Function4<Any?, Any?, Composer, Int, Unit>).invoke(first, second, composer, changed)
    }
}
