/*
 * Packs three zero-argument actions into one Function0, selected by kind and fed the two captured
 * objects: kind 0 calls an optional Context callback, kind 1 builds Koin parameters from an id and
 * a lifecycle scope, and any other kind toggles the controls from the current UI state.
 */
package de.cyletra.player.basic.ui.components;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Brush;
import androidx.lifecycle.LifecycleCoroutineScope;

import de.cyletra.player.basic.ui.data.PlayerActions;
import de.cyletra.player.basic.ui.data.PlayerBasicUiState;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.parameter.ParametersHolderKt;

public final class PlayerBasicStateLambda implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerBasicStateLambda(int n, Object object, Object object2) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke() {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0: {
                Function1 function = (Function1) first;
                // A null callback makes this branch a no-op that still returns Unit.
                if (function != null) {
                    function.invoke((Context) second);
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Parameter order is id then scope, so a consumer reading them by position must
                // expect that order.
                return ParametersHolderKt.parametersOf((UUID) first, (LifecycleCoroutineScope) second);
            default: {
                Brush brush = PlayerUIKt.backgroundBrush;
                // The State value is read at invoke time, not at construction, so the toggle
                // follows the latest UI state.
                boolean uiVisible = ((PlayerBasicUiState) ((State) second).getValue()).isUiVisible();
                PlayerActions actions = (PlayerActions) first;
                // Toggles the controls overlay
                if (uiVisible) {
                    actions.hideControls();
                } else {
                    actions.showControls(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
