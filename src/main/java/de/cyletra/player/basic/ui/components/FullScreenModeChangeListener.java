/*
 * Adapts three Kotlin callbacks to OnFullScreenModeChanged: each mode change first reports the new
 * flag to onChanged, then runs exactly one of onEnter or onExit.
 */
package de.cyletra.player.basic.ui.components;

import de.cyletra.player.basic.ui.config.OnFullScreenModeChanged;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FullScreenModeChangeListener implements OnFullScreenModeChanged {
    public final Function1 onChanged;
    public final Function0 onEnter;
    public final Function0 onExit;

    /**
     * None of the three callbacks is checked for null, so a null one fails only when a mode change
     * reaches it.
     */
    public FullScreenModeChangeListener(Function1 onChanged, Function0 onEnter, Function0 onExit) {
        this.onChanged = onChanged;
        this.onEnter = onEnter;
        this.onExit = onExit;
    }

    @Override
    public final void onFullScreenModeChange(boolean isFullscreen) {
        this.onChanged.invoke(isFullscreen);
        if (isFullscreen) {
            this.onEnter.invoke();
        } else {
            this.onExit.invoke();
        }
    }
}
