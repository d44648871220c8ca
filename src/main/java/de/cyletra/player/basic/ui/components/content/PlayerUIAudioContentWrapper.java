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

    public PlayerUIAudioContentWrapper(Modifier modifier, boolean bl, StateFlow stateFlow, StateFlow stateFlow2, StateFlow stateFlow3, StateFlow stateFlow4, StateFlow stateFlow5, StateFlow stateFlow6, Function0 function0, Function0 function02, Function0 function03, Function1 function1, int n, int n2, int n3) {
        this.modifier = modifier;
        this.enabled = bl;
        this.positionFlow = stateFlow;
        this.durationFlow = stateFlow2;
        this.titleFlow = stateFlow3;
        this.isPlayingFlow = stateFlow4;
        this.isLoadingFlow = stateFlow5;
        this.controlsStateFlow = stateFlow6;
        this.onSeekBackward = function0;
        this.onSeekForward = function02;
        this.onTogglePlayPause = function03;
        this.onSeek = function1;
        this.changed = n;
        this.changed1 = n2;
        this.defaults = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        // Only the first flag word gets the force bit. The defaults mask is passed on unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // onSeek comes after the three Function0 callbacks here, unlike in
        // PlayerUIAudioContentBody. The order must match the PlayerUIAudioContent signature.
        PlayerUIAudioKt.PlayerUIAudioContent(this.modifier, this.enabled, this.positionFlow, this.durationFlow, this.titleFlow, this.isPlayingFlow, this.isLoadingFlow, this.controlsStateFlow, this.onSeekBackward, this.onSeekForward, this.onTogglePlayPause, this.onSeek, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
        return Unit.INSTANCE;
    }

}
