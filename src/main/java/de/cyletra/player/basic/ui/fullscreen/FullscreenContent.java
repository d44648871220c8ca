/*
 * Renders the fullscreen player screen as a Compose content function that receives a Composer and
 * an integer of change flags. It collects two flows as lifecycle-aware states: the view model's
 * fullscreen PlayerView flow and the activity's content state flow. It then launches an effect
 * keyed on the current PlayerView and draws FullscreenContentLambda inside BasicUITheme, handing
 * it both states and the activity. The effect block is kept across recompositions and rebuilt only
 * when the activity instance or the PlayerView state object changes.
 */
package de.cyletra.player.basic.ui.fullscreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import com.google.android.exoplayer2.ui.PlayerView;

import de.cyletra.player.basic.ui.themes.BasicUIThemeKt;
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class FullscreenContent implements Function2 {

    public final PlayerBasicUIFullscreenVideoPlayerActivity activity;

    public FullscreenContent(PlayerBasicUIFullscreenVideoPlayerActivity playerBasicUIFullscreenVideoPlayerActivity) {
        this.activity = playerBasicUIFullscreenVideoPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        PlayerBasicUIFullscreenVideoPlayerActivity.Companion companion = PlayerBasicUIFullscreenVideoPlayerActivity.Companion;
        // When the low two flag bits equal 2, the first argument is false and the composer may
        // skip the body, taking the else branch to skipToGroupEnd; any other value, such as 0 or
        // 3, runs it.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1094266412, intValue, -1, "de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity.onCreate.<anonymous>.<anonymous> (PlayerBasicUIFullscreenVideoPlayerActivity.kt:151)");
            }
            PlayerBasicUIFullscreenVideoPlayerActivity playerBasicUIFullscreenVideoPlayerActivity = this.activity;
            // The three nulls with the mask 7 leave lifecycle owner, minimum active state and
            // coroutine context at their defaults, so collection pauses while the lifecycle is
            // below its default state.
            State collectAsStateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle(((PlayerBasicUIViewModel) playerBasicUIFullscreenVideoPlayerActivity.playerViewModel.getValue()).getFullscreenModePlayerViewFlow(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            State collectAsStateWithLifecycle2 = FlowExtKt.collectAsStateWithLifecycle((StateFlow) playerBasicUIFullscreenVideoPlayerActivity.contentStateFlow, (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            PlayerView value = (PlayerView) collectAsStateWithLifecycle.getValue();
            // A non-short-circuit OR makes both checks run on every pass, so each records its slot
            // in the composer and slot positions stay aligned between compositions.
            boolean changedInstance = composer.changedInstance(playerBasicUIFullscreenVideoPlayerActivity) | composer.changed(collectAsStateWithLifecycle);
            Object rememberedValue = composer.rememberedValue();
            // Empty is the sentinel for a slot with nothing stored, so the effect block is created
            // on first composition as well as after a key change.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new PlayerBasicUIFullscreenVideoPlayerActivity$onCreate$1$1$1$1(playerBasicUIFullscreenVideoPlayerActivity, collectAsStateWithLifecycle, null);
                composer.updateRememberedValue(rememberedValue);
            }
            // Keyed on the PlayerView value, the effect cancels its running coroutine and starts
            // again whenever a different view arrives.
            EffectsKt.LaunchedEffect(value, (Function2) rememberedValue, composer, 0);
            // The State objects are passed rather than their values, so the reads happen inside
            // the themed lambda and recompose only that scope when a flow emits.
            BasicUIThemeKt.BasicUITheme((Function2) ComposableLambdaKt.rememberComposableLambda(1634319624, true, (Function2) (obj3, obj4) -> { new FullscreenContentLambda(collectAsStateWithLifecycle, playerBasicUIFullscreenVideoPlayerActivity, collectAsStateWithLifecycle2).content((Composer) obj3, 0); return Unit.INSTANCE; }, composer, 54), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
