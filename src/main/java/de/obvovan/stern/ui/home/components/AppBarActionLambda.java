/*
 * Wraps one app bar command as a no-argument Kotlin function, so UI code can hand out a click
 * handler that calls a single method on the shared AppBarCommands object.
 */
package de.obvovan.stern.ui.home.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Runs one of the app bar commands, selected by action. */
public final class AppBarActionLambda implements Function0 {
    /**
     * Selects the command: 0, 1 and 2 map to fixed commands, and every other value, for example 3
     * or -1, falls through to share.
     */
    public final int action;
    public final AppBarCommands commands;

    public AppBarActionLambda(AppBarCommands commands, int action) {
        this.action = action;
        this.commands = commands;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.commands.showPaywall();
                return Unit.INSTANCE;
            case 1:
                this.commands.showSettings();
                return Unit.INSTANCE;
            case 2:
                this.commands.toggleStickyPlayer();
                return Unit.INSTANCE;
            default:
                this.commands.share();
                return Unit.INSTANCE;
        }
    }
}
