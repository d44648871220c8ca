/*
 * Stores the click handler, modifier, enabled state and colors of one top app bar icon button so
 * that Compose can replay it as a function of composer and int. The kind chooses which button
 * method on the stored AppTopAppBarDefaults is called, and every branch hands over the same stored
 * arguments and flags.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Recomposition content of the top app bar buttons: kind 0 settings, 1 close, any other up. */
public final class TopAppBarButtonContent implements Function2 {
    public final int kind;
    /**
     * The button methods are called on this instance, so it must not be null whenever invoke runs.
     */
    public final AppTopAppBarDefaults iconButtonsDefaults;
    public final Function0<Unit> onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final IconButtonColors colors;
    /**
     * changed is the stored change bitmask, and defaults marks which button parameters take their
     * default values; the second is passed on as it is.
     */
    public final int changed;
    public final int defaults;

    public TopAppBarButtonContent(AppTopAppBarDefaults iconButtonsDefaults, Function0<Unit> onClick, Modifier modifier, boolean enabled, IconButtonColors colors, int changed, int defaults, int kind) {
        this.iconButtonsDefaults = iconButtonsDefaults;
        this.onClick = onClick;
        this.kind = kind;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        // The changedArg value is never read, so only the composerArg cast has to succeed.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer)composerArg;
                // The flags come from the stored changed flags with the force bit set, not from the
                // invoke argument, so the restarted button always recomposes.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.iconButtonsDefaults.SettingsIconButton(this.onClick, this.modifier, this.enabled, this.colors, composer, n, this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer)composerArg;
                // The close button gets the same flag rebuild as the settings button, for example
                // a stored 8 is sent as flags derived from 9.
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.iconButtonsDefaults.CloseIconButton(this.onClick, this.modifier, this.enabled, this.colors, composer2, n2, this.defaults);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1, including negative values, replays the up button.
            default:
                Composer composer3 = (Composer)composerArg;
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.iconButtonsDefaults.UpIconButton(this.onClick, this.modifier, this.enabled, this.colors, composer3, n3, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
