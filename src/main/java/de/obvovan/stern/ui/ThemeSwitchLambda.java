/*
 * Zero-argument function over one untyped target: variant 0 clears a MutableState by setting it to
 * null, and any other variant reads the int value of an AppThemeSwitcher's edge-to-edge style and
 * returns it boxed as an Integer.
 */
package de.obvovan.stern.ui;

import androidx.compose.runtime.MutableState;

import de.obvovan.stern.ui.common.theme.AppThemeSwitcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThemeSwitchLambda implements Function0 {
    public final int variant;
    public final Object target;

    public ThemeSwitchLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            default:
                return ((AppThemeSwitcher) this.target).getEdgeToEdgeStyle().getIntValue();
        }
    }
}
