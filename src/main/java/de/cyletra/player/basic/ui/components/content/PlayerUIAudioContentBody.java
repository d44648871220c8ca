/*
 * Renders the audio player body inside the basic audio theme and keeps the seek slider in step
 * with playback. The captured StateFlows and callbacks go to the themed content, while this lambda
 * itself collects the playback position and launches an effect keyed on it. That effect works on
 * the shared sliderPosition and seekCommitted states, which the seek callbacks also write.
 */
package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import de.cyletra.player.basic.ui.themes.PlayerBasicThemeKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class PlayerUIAudioContentBody implements Function2 {
    public final StateFlow positionFlow;
    /**
     * sliderPosition and seekCommitted are shared by the themed content and the effect, so the
     * slider and the position sync read and write the same state.
     */
    public final MutableLongState sliderPosition;
    public final Modifier modifier;
    public final StateFlow durationFlow;
    public final StateFlow titleFlow;
    public final StateFlow isPlayingFlow;
    public final StateFlow isLoadingFlow;
    public final StateFlow controlsStateFlow;
    public final Function1 onSeek;
    public final Function0 onSeekBackward;
    public final Function0 onSeekForward;
    public final Function0 onTogglePlayPause;
    public final MutableState seekCommitted;

    public PlayerUIAudioContentBody(StateFlow stateFlow, MutableLongState mutableLongState, Modifier modifier, StateFlow stateFlow2, StateFlow stateFlow3, StateFlow stateFlow4, StateFlow stateFlow5, StateFlow stateFlow6, Function1 function1, Function0 function0, Function0 function02, Function0 function03, MutableState mutableState) {
        this.positionFlow = stateFlow;
        this.sliderPosition = mutableLongState;
        this.modifier = modifier;
        this.durationFlow = stateFlow2;
        this.titleFlow = stateFlow3;
        this.isPlayingFlow = stateFlow4;
        this.isLoadingFlow = stateFlow5;
        this.controlsStateFlow = stateFlow6;
        this.onSeek = function1;
        this.onSeekBackward = function0;
        this.onSeekForward = function02;
        this.onTogglePlayPause = function03;
        this.seekCommitted = mutableState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = (Integer) object2;
        // The first argument is false only when the low two bits of the flags equal 2, the
        // not-forced pattern; the composer then decides whether the group can be skipped.
        if (composer.shouldExecute((n & 3) != 2, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-680056190, n, -1,
                        "de.cyletra.player.basic.ui.components.content.PlayerUIAudioContent.<anonymous> (PlayerUIAudio.kt:144)");
            }
            MutableLongState sliderPosition = this.sliderPosition;
            MutableState seekCommitted = this.seekCommitted;
            // The themed content is wrapped in a remembered composable lambda with a fixed key, so
            // the same instance is reused across recompositions instead of being rebuilt each
            // time.
            PlayerBasicThemeKt.PlayerBasicAudioUITheme((Function2) ComposableLambdaKt.rememberComposableLambda(1201695329,
                    true, new PlayerUIAudioThemedContent(this.modifier, this.durationFlow, this.titleFlow, this.isPlayingFlow,
                            this.isLoadingFlow, this.controlsStateFlow, sliderPosition, this.onSeek, this.onSeekBackward,
                            this.onSeekForward, this.onTogglePlayPause, seekCommitted), composer, 54), composer, 6);
            // Passing null for owner, minimum state and context along with the last mask leaves
            // all three at their defaults, so collection follows the current lifecycle owner.
            State state = FlowExtKt.collectAsStateWithLifecycle(this.positionFlow, (LifecycleOwner) null, (Lifecycle.State) null,
                    (CoroutineContext) null, composer, 0, 7);
            Long position = ((Number) state.getValue()).longValue();
            // The effect lambda is rebuilt only when sliderPosition or the collected State object
            // differs from the last composition; Empty marks the first pass, when nothing is
            // remembered yet.
            boolean changed = composer.changed(sliderPosition) | composer.changed(state);
            Object effect = composer.rememberedValue();
            if (changed || effect == Composer.Companion.getEmpty()) {
                effect = new PlayerUIAudioKt$PlayerUIAudioContent$1$2$1(seekCommitted, state, sliderPosition, null);
                composer.updateRememberedValue(effect);
            }
            // Re-runs whenever the collected position changes
            EffectsKt.LaunchedEffect(position, (Function2) effect, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
