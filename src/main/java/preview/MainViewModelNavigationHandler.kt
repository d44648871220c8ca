/*
 * Maps an integer selector to one fixed behaviour that is chosen again on every call to invoke.
 * Cases 0 to 2 pass a Koin Scope and ParametersHolder to a PlayerCoreKoinModules provider. Cases
 * 4, 11 and 12 return a Boolean from comparing chosen fields of two values, and every other case
 * runs a preview composable through compose. The selector is set at construction, so one instance
 * always takes the same branch, and the caller must pass arguments whose types match it or the
 * casts fail. No state is kept between calls.
 */
package preview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.fillMaxSize
import de.cyletra.player.basic.ui.components.ad.PlayerUILinearAd
import de.cyletra.player.basic.ui.components.ad.model.AdControlBarState
import de.cyletra.player.basic.ui.components.ad.model.AdProgressState
import de.cyletra.player.basic.ui.components.ad.model.PlayerBasicUiAdState
import de.cyletra.player.basic.ui.components.content.PlayerUIAudioContent
import de.cyletra.player.basic.ui.components.content.PlayerUILive
import de.cyletra.player.basic.ui.components.content.PlayerUIVod
import de.cyletra.player.basic.ui.components.partials.LiveSeekbar
import de.cyletra.player.basic.ui.components.partials.LiveStatusText
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.vp2gen.di.PlayerCoreKoinModules
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.common.AppSnackBar
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two-argument function that, depending on [selector], runs a Koin factory, compares two values
 * or renders a composable preview with the composer and change flags it is given.
 */
class MainViewModelNavigationHandler(val selector: Int) : (Any?, Any?) -> Any? {
    /**
     * Returns the provider's result for cases 0 to 2, a Boolean for cases 4, 11 and 12, and Unit
     * for every composable case, since compose returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (selector) {
            // p1 and p2 must be a non-null Scope and ParametersHolder; cases 1 and 2 follow the
            // same contract with other providers.
            0 -> PlayerCoreKoinModules.provideAddToPlaylistUseCase(p1 as Scope, p2 as ParametersHolder)
            1 -> PlayerCoreKoinModules.provideSwitchToSdUseCase(p1 as Scope, p2 as ParametersHolder)
            2 -> PlayerCoreKoinModules.provideGeoBlockingFacade(p1 as Scope, p2 as ParametersHolder)

            // Preview of a linear ad with one ad remaining, three completed and 20 seconds left;
            // isVisible is false here while hasSuccessor is true.
            3 -> compose(p1, p2) {
                PlayerUILinearAd(
                    state = PlayerBasicUiAdState(
                        progressState = AdProgressState(
                            animationDuration = 10.seconds,
                            paused = false,
                            scale = 0.3f,
                        ),
                        controlBarState = AdControlBarState(
                            remainingCount = 1,
                            completedCount = 3,
                            remainingTime = 20.seconds,
                            clickable = true,
                        ),
                        hasPredecessor = false,
                        hasSuccessor = true,
                        isClickable = true,
                        isVisible = false,
                    ),
                    {},
                )
            }

            // Only animationDuration and paused are compared, so scale is ignored: two states of
            // 10 s, not paused, with scales 0.3 and 0.5 compare equal. Two nulls compare equal,
            // because both sides yield null for each field; a null against a state whose fields
            // are set is false.
            4 -> (p1 as AdProgressState?)?.animationDuration == (p2 as AdProgressState?)?.animationDuration &&
                (p1 as AdProgressState?)?.paused == (p2 as AdProgressState?)?.paused

            // Audio player preview in its loading state; every flow starts with a fixed value, so
            // the preview shows one frozen snapshot.
            5 -> compose(p1, p2) {
                PlayerUIAudioContent(
                    isLoading = true,
                    poster = MutableStateFlow(42L),
                    durationSeconds = MutableStateFlow(100L),
                    isReady = MutableStateFlow(false),
                    currentHeadline = MutableStateFlow(Headline("Green Day")),
                    headline = MutableStateFlow(Headline("Wake Me Up When September Ends")),
                    mainImage = MutableStateFlow(PosterImage("")),
                    onPlayPause = {},
                    onNextAudio = {},
                    onPreviousAudio = {},
                    onPosterClick = {},
                )
            }

            // Same as case 5 but not loading and with a long headline, for checking how long text
            // is laid out.
            6 -> compose(p1, p2) {
                PlayerUIAudioContent(
                    isLoading = false,
                    poster = MutableStateFlow(42L),
                    durationSeconds = MutableStateFlow(100L),
                    isReady = MutableStateFlow(false),
                    currentHeadline = MutableStateFlow(Headline("Lorem ipsum dolor sit")),
                    headline = MutableStateFlow(Headline("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore")),
                    mainImage = MutableStateFlow(PosterImage("")),
                    onPlayPause = {},
                    onNextAudio = {},
                    onPreviousAudio = {},
                    onPosterClick = {},
                )
            }

            // Case 5's data with isLoading false and 30 dp of padding on every side, applied as
            // horizontal then vertical padding.
            7 -> compose(p1, p2) {
                PlayerUIAudioContent(
                    modifier = Modifier.padding(horizontal = 30.dp).padding(vertical = 30.dp),
                    isLoading = false,
                    poster = MutableStateFlow(42L),
                    durationSeconds = MutableStateFlow(100L),
                    isReady = MutableStateFlow(false),
                    currentHeadline = MutableStateFlow(Headline("Green Day")),
                    headline = MutableStateFlow(Headline("Wake Me Up When September Ends")),
                    mainImage = MutableStateFlow(PosterImage("")),
                    onPlayPause = {},
                    onNextAudio = {},
                    onPreviousAudio = {},
                    onPosterClick = {},
                )
            }

            // Renders the live status text and the live seekbar one after the other inside a
            // single composable.
            8 -> compose(p1, p2) {
                LiveStatusText()
                LiveSeekbar()
            }

            // Live player preview fed one fixed PlayerBasicUiState built from the positional flags
            // true, false, false.
            9 -> compose(p1, p2) {
                PlayerUILive(
                    state = MutableStateFlow(PlayerBasicUiState(true, false, false)),
                ) {}
            }

            // VOD player preview at position 0 of a 10 ms content duration, so progress starts at
            // the beginning.
            10 -> compose(p1, p2) {
                PlayerUIVod(
                    state = MutableStateFlow(PlayerBasicUiState(true, false, false)),
                    {},
                    timecodes = PlayerBasicTimestamps(
                        contentPositionMs = 0L,
                        totalContentDurationMs = 10L,
                    ),
                )
            }

            // Compares only the second components as Long and ignores the first: (a, 5) and (b,
            // 5L) are equal, and a Double second of 5.9 also equals 5 because toLong truncates.
            // Both arguments and their second values must be non-null.
            11 -> ((p1 as Pair<*, *>).second as Number).toLong() == ((p2 as Pair<*, *>).second as Number).toLong()
            // Two nulls compare equal; otherwise only hasSubscription decides, so users differing
            // in any other field still match.
            12 -> (p1 as UserInfo?)?.hasSubscription == (p2 as UserInfo?)?.hasSubscription

            // Glance image filling its parent with the large widget preview drawable.
            13 -> compose(p1, p2) {
                Image(
                    provider = ImageProvider(de.obvovan.stern.ui.appwidget.R.drawable.preview_large_widget),
                    contentDescription = "Brand icon",
                    modifier = GlanceModifier.fillMaxSize(),
                )
            }

            // Glance loading spinner in the theme's inversePrimary colour; case 17 renders the
            // same.
            14 -> compose(p1, p2) {
                // Show loading UI
                CircularProgressIndicator(
                    color = GlanceTheme.colors.inversePrimary,
                )
            }

            // Brand logo at its own size, without fillMaxSize; case 18 renders the same.
            15 -> compose(p1, p2) {
                Image(
                    provider = ImageProvider(de.obvovan.stern.ui.common.R.drawable.ic_stern_logo),
                    contentDescription = "Brand icon",
                )
            }

            // Like case 13 but with the small widget preview drawable.
            16 -> compose(p1, p2) {
                Image(
                    provider = ImageProvider(de.obvovan.stern.ui.appwidget.R.drawable.preview_small_widget),
                    contentDescription = "Brand icon",
                    modifier = GlanceModifier.fillMaxSize(),
                )
            }

            17 -> compose(p1, p2) {
                // Show loading UI
                CircularProgressIndicator(
                    color = GlanceTheme.colors.inversePrimary,
                )
            }

            18 -> compose(p1, p2) {
                Image(
                    provider = ImageProvider(de.obvovan.stern.ui.common.R.drawable.ic_stern_logo),
                    contentDescription = "Brand icon",
                )
            }

            // Snack bar preview with a message and a "Try again" action label.
            19 -> compose(p1, p2) {
                AppSnackBar(
                    message = "Lorem ipsum dolor sit ame",
                    actionLabelText = "Try again",
                )
            }

            // Cases 20 to 28 render nothing but still pass through compose, so p1 and p2 must
            // still be a Composer and an Int.
            20 -> compose(p1, p2) {}
            21 -> compose(p1, p2) {}
            22 -> compose(p1, p2) {}
            23 -> compose(p1, p2) {}
            24 -> compose(p1, p2) {}
            25 -> compose(p1, p2) {}
            26 -> compose(p1, p2) {}
            27 -> compose(p1, p2) {}
            28 -> compose(p1, p2) {}
            else -> compose(p1, p2) {
                // Every selector not matched above, negative values included, renders this
                // headline; its style comes from the Large teaser group header typography.
                val config = AppTheme.typography.factTypography
                    .byTeaserGroupHeaderType(TeaserGroupHeaderType.Large)
                // Long text at WindowType.Medium for checking wrapping; the meaning of the
                // positional true argument is set by Headline itself.
                de.obvovan.stern.ui.common.components.Headline(
                    "Some very very very very very very very very very very very annoyingly long Text",
                    true,
                    WindowType.Medium,
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = config.headline,
                )
            }
        }
    }

    // Runs a composable lambda with the composer and change flags that invoke received.
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
