package de.cyletra.player.basic.ui.components;

import de.cyletra.player.basic.ui.config.OnFullScreenModeChanged;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Adapts three callbacks to OnFullScreenModeChanged.
 */
public final class FullScreenModeChangeListener implements OnFullScreenModeChanged {
    public final Function1 onChanged;
    public final Function0 onEnter;
    public final Function0 onExit;

    public FullScreenModeChangeListener(Function1 function1, Function0 function0, Function0 function02) {
        this.onChanged = function1;
        this.onEnter = function0;
        this.onExit = function02;
    }

    @Override
    public final void onFullScreenModeChange(boolean z) {
        // onChanged always runs first. Then exactly one of onEnter or onExit runs.
        this.onChanged.invoke(z);
        if (z) {
            this.onEnter.invoke();
        } else {
            this.onExit.invoke();
        }
    }
}
