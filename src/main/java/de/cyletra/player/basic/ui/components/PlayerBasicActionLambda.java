/*
 * Bundles five zero-argument actions into one Function0, where kind is fixed at construction and
 * picks the branch, and target is cast to the type that branch needs. Kinds 0 and 1 build
 * StateFlows in the target model's scope, 2 finishes a hosting activity, 3 wraps a coroutine scope
 * as Koin parameters, and any other kind asks player actions to reload.
 */
package de.cyletra.player.basic.ui.components;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.graphics.Brush;

import de.cyletra.player.basic.ui.data.PlayerActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import org.koin.core.parameter.ParametersHolderKt;

public final class PlayerBasicActionLambda implements Function0 {
    public final int kind;
    public final Object target;

    public PlayerBasicActionLambda(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        Activity activity = null;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                PlayerBasicVideoContentModel model = (PlayerBasicVideoContentModel) target;
                // Combines the instance id, the registry's active basic-video id and the audio
                // service running flag, and hands each set of latest values to the combine lambda.
                Flow flow = FlowKt.combine(model.instanceIdFlow, model.uiInstanceRegistry.getBasicVideoUiActiveInstanceIdFlow(),
                        model.audioServiceStatus.isAudioServiceRunningFlow(),
                        new PlayerBasicVideoContentModel$isPlayerVisibleFlow$2$1(model, null));
                SharingStarted lazily = SharingStarted.Companion.getLazily();
                // Lazy sharing starts collection only at the first subscriber, and until then the
                // state reads false.
                Boolean initialValue = Boolean.FALSE;
                return FlowKt.stateIn(flow, model.scope, lazily, initialValue);
            }
            case 1: {
                PlayerBasicVideoPlayerModel model = (PlayerBasicVideoPlayerModel) target;
                // Each new fullscreen config cancels the inner flow started for the previous one,
                // as transformLatest does.
                Flow flow = FlowKt.transformLatest(model.getFullscreenConfigFlow(),
                        new PlayerBasicVideoPlayerModel$isFullscreenFlow_delegate$lambda$1$$inlined$flatMapLatest$1(null));
                SharingStarted eagerly = SharingStarted.Companion.getEagerly();
                // Eager sharing starts collecting right away in the model scope, and the state
                // holds null until the first value arrives.
                return FlowKt.stateIn(flow, model.scope, eagerly, null);
            }
            case 2: {
                Context context = (Context) target;
                // Only an AppCompatActivity context is finished; any other context, or null,
                // leaves activity null and the branch returns Unit without effect.
                if (context instanceof AppCompatActivity) {
                    activity = (AppCompatActivity) context;
                }
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 3:
                return ParametersHolderKt.parametersOf((CoroutineScope) target);
            default: {
                Brush brush = PlayerUIKt.backgroundBrush;
                ((PlayerActions) target).onReload();
                return Unit.INSTANCE;
            }
        }
    }
}
