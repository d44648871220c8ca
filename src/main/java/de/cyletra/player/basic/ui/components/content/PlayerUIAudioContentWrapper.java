/*
 * Replays one PlayerUIAudioContent call with the captured flows, callbacks and flags when Compose
 * invokes this lambda to recompose that scope. The composer argument supplies the Composer, and
 * the changed argument is ignored in favour of the saved flag words.
 */
package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class PlayerUIAudioContentWrapper implements Function2 {
    public final Modifier modifier;
    /**
     * showControls is passed through unchanged; this class makes no choice based on it.
     */
    public final boolean showControls;
    public final StateFlow currentPositionInSecondsFlow;
    public final StateFlow totalDurationInSecondsFlow;
    public final StateFlow isPlayingFlow;
    public final StateFlow headlineFlow;
    public final StateFlow subHeadlineFlow;
    public final StateFlow posterImageFlow;
    public final Function0 onPlayPauseClick;
    public final Function0 onSeekBackward;
    public final Function0 onSeekForward;
    public final Function1 onSeek;
    /**
     * changed and changed1 are the saved change-flag words for the target's many parameters, and
     * defaults records which optional parameters took their default values in the captured call.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Constructor parameters follow the same order as the target call, so each captured value goes
     * back into the slot it came from.
     */
    public PlayerUIAudioContentWrapper(Modifier modifier, boolean showControls, StateFlow currentPositionInSecondsFlow, StateFlow totalDurationInSecondsFlow, StateFlow isPlayingFlow, StateFlow headlineFlow, StateFlow subHeadlineFlow, StateFlow posterImageFlow, Function0 onPlayPauseClick, Function0 onSeekBackward, Function0 onSeekForward, Function1 onSeek, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.showControls = showControls;
        this.currentPositionInSecondsFlow = currentPositionInSecondsFlow;
        this.totalDurationInSecondsFlow = totalDurationInSecondsFlow;
        this.isPlayingFlow = isPlayingFlow;
        this.headlineFlow = headlineFlow;
        this.subHeadlineFlow = subHeadlineFlow;
        this.posterImageFlow = posterImageFlow;
        this.onPlayPauseClick = onPlayPauseClick;
        this.onSeekBackward = onSeekBackward;
        this.onSeekForward = onSeekForward;
        this.onSeek = onSeek;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The Composer cast fails with ClassCastException if Compose passes anything else first.
        Composer composer = (Composer) composerArg;
        // Only the first flag word gets the force bit. The defaults mask is passed on unchanged.
        // onSeek comes after the three Function0 callbacks here, unlike in
        // PlayerUIAudioContentBody. The order must match the PlayerUIAudioContent signature.
        PlayerUIAudioKt.PlayerUIAudioContent(this.modifier, this.showControls, this.currentPositionInSecondsFlow, this.totalDurationInSecondsFlow, this.isPlayingFlow, this.headlineFlow, this.subHeadlineFlow, this.posterImageFlow, this.onPlayPauseClick, this.onSeekBackward, this.onSeekForward, this.onSeek, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        // Unit is returned to satisfy Function2; the composable itself produces no value.
        return Unit.INSTANCE;
    }

}
