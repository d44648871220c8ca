package de.obvovan.stern.ui.developerOptions.push;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PushToggleAction implements Function0 {
    public final int switching_field;
    public final Function1 callback;
    public final MutableState state;

    public PushToggleAction(MutableState mutableState, Function1 function1, int i) {
        this.switching_field = i;
        this.state = mutableState;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                Boolean bool = Boolean.FALSE;
                this.state.setValue(bool);
                this.callback.invoke(bool);
                return Unit.INSTANCE;
            case 1:
                // Unlike case 0, the state is cleared but the callback receives true.
                Boolean bool2 = Boolean.FALSE;
                this.state.setValue(bool2);
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                Boolean bool3 = (Boolean) this.state.getValue();
                // Throws NullPointerException when state holds null, so the callback never
                // receives null.
                bool3.getClass();
                this.callback.invoke(bool3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Always selects the default branch, which reports the current state.
     */
    public PushToggleAction(MutableState state, Function1 function1) {
        this.switching_field = 2;
        this.callback = function1;
        this.state = state;
    }
}
