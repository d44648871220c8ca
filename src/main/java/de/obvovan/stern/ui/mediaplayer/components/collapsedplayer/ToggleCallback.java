/*
 * Click handler that, when enabled, records in a MutableState whether both conditions were false
 * and then runs the action. When disabled it does nothing.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleCallback implements Function0 {
    public final boolean enabled;
    public final boolean firstCondition;
    public final boolean secondCondition;
    public final Function0 action;
    public final MutableState state;

    public ToggleCallback(boolean enabled, boolean firstCondition, boolean secondCondition, Function0 action, MutableState state) {
        this.enabled = enabled;
        this.firstCondition = firstCondition;
        this.secondCondition = secondCondition;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            // For example, false and false store true, while either condition being true stores
            // false.
            boolean value = !this.firstCondition && !this.secondCondition;
            // The state is written first, so the new value is in place before the action is
            // called.
            this.state.setValue(Boolean.valueOf(value));
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
