package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-invokes PlayerUIAudioContent with every captured argument, two changed-flag words and the
 * defaults mask.
 */
public final class PlayerUIAudioContentWrapper implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final StateFlow positionFlow;
    public final StateFlow durationFlow;
    public final StateFlow titleFlow;
    public final StateFlow isPlayingFlow;
    public final StateFlow isLoadingFlow;
    public final StateFlow controlsStateFlow;
    public final Function0 onSeekBackward;
    public final Function0 onSeekForward;
    public final Function0 onTogglePlayPause;
    public final Function1 onSeek;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public PlayerUIAudioContentWrapper(Modifier modifier, boolean enabled, StateFlow positionFlow, StateFlow durationFlow, StateFlow titleFlow, StateFlow isPlayingFlow, StateFlow isLoadingFlow, StateFlow controlsStateFlow, Function0 onSeekBackward, Function0 onSeekForward, Function0 onTogglePlayPause, Function1 onSeek, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.positionFlow = positionFlow;
        this.durationFlow = durationFlow;
        this.titleFlow = titleFlow;
        this.isPlayingFlow = isPlayingFlow;
        this.isLoadingFlow = isLoadingFlow;
        this.controlsStateFlow = controlsStateFlow;
        this.onSeekBackward = onSeekBackward;
        this.onSeekForward = onSeekForward;
        this.onTogglePlayPause = onTogglePlayPause;
        this.onSeek = onSeek;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only the first flag word gets the force bit. The defaults mask is passed on unchanged.
        // onSeek comes after the three Function0 callbacks here, unlike in
        // PlayerUIAudioContentBody. The order must match the PlayerUIAudioContent signature.
        PlayerUIAudioKt.PlayerUIAudioContent(this.modifier, this.enabled, this.positionFlow, this.durationFlow, this.titleFlow, this.isPlayingFlow, this.isLoadingFlow, this.controlsStateFlow, this.onSeekBackward, this.onSeekForward, this.onTogglePlayPause, this.onSeek, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }

}
