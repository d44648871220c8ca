/*
 * Builds handlers for a push setting from one MutableState and a Function1 callback, with kind
 * choosing the behaviour. Kinds 0 and 1 both reset the state to false, then report false or true
 * respectively. Any other kind, which the two-argument constructor fixes at 2, reports the state's
 * current value without changing it.
 */
package de.obvovan.stern.ui.developerOptions.push;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PushToggleAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public PushToggleAction(MutableState state, Function1 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                Boolean enabled = (Boolean) this.state.getValue();
                // getClass() throws NullPointerException if the state holds null, so the callback
                // is never given null on this path.
                enabled.getClass();
                this.callback.invoke(enabled);
                return Unit.INSTANCE;
        }
    }

    public PushToggleAction(MutableState state, Function1 callback) {
        this.kind = 2;
        this.callback = callback;
        this.state = state;
    }
}
