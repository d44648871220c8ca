/*
 * Adapts a BasicNavigator into a no-argument callback that returns Unit, so navigation can be
 * passed wherever a click handler is expected.
 */
package de.obvovan.stern.ui.common.components;

import de.obvovan.stern.ui.common.navigation.BasicNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Navigation callback: kind 0 navigates up, any other kind navigates back. */
public final class NavigationAction implements Function0 {
    public final int kind;
    public final BasicNavigator navigator;

    public NavigationAction(BasicNavigator navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        navigate();
        return Unit.INSTANCE;
    }

    /**
     * Each call makes exactly one navigator call, chosen from kind, and reads nothing else.
     */
    public final void navigate() {
        switch (this.kind) {
            case 0:
                this.navigator.navigateUp();
                return;
            default:
                this.navigator.navigateBack();
                return;
        }
    }
}
