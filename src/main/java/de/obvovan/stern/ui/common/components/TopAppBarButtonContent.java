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
    public final AppTopAppBarDefaults $iconButtonsDefaults;
    public final Function0<Unit> $onClick;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final IconButtonColors $colors;
    public final int $$changed;
    public final int $$default;

    /**
     * kind is the last constructor argument. It is stored first but used only to choose the button
     * method.
     */
    public TopAppBarButtonContent(AppTopAppBarDefaults appTopAppBarDefaults, Function0<Unit> function0, Modifier modifier, boolean z, IconButtonColors iconButtonColors, int i, int i2, int kind) {
        this.$iconButtonsDefaults = appTopAppBarDefaults;
        this.$onClick = function0;
        this.kind = kind;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$colors = iconButtonColors;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object o, Object o2) {
        // All three branches pass identical arguments and differ only in the button method. Any
        // unmatched kind, negatives included, becomes the up button, so a new button needs its own
        // case before default.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer)o;
                int i = ((Number)o2).intValue();
                // The flags come from the stored $$changed with the force bit set, not from the
                // invoke argument, so the restarted button always recomposes.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                this.$iconButtonsDefaults.SettingsIconButton((Function0)this.$onClick, (Modifier)this.$modifier, (boolean)this.$enabled, (IconButtonColors)this.$colors, (Composer)composer, (int)n, (int)this.$$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer)o;

                int i2 = ((Number)o2).intValue();
                int n2 = RecomposeScopeImplKt.updateChangedFlags((int)(this.$$changed | 1));
                this.$iconButtonsDefaults.CloseIconButton((Function0)this.$onClick, (Modifier)this.$modifier, (boolean)this.$enabled, (IconButtonColors)this.$colors, (Composer)composer2, (int)n2, (int)this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer)o;
                int i3 = ((Number)o2).intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                this.$iconButtonsDefaults.UpIconButton((Function0)this.$onClick, (Modifier)this.$modifier, (boolean)this.$enabled, (IconButtonColors)this.$colors, (Composer)composer3, (int)n3, (int)this.$$default);
                return Unit.INSTANCE;
        }
    }
}
