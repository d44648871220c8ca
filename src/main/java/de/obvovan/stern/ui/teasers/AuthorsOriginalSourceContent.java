/*
 * A recomposition callback that calls AuthorsOriginalSourceKt.AuthorsOriginalSource_FNF3uiM again
 * with the captured title, modifier and tint value. invoke ignores the changed number it receives.
 * Instead it forces the lowest bit of the captured changed value through updateChangedFlags and
 * passes changed1 on unchanged.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthorsOriginalSourceContent implements Function2 {
    // Selects which branch of invoke is used
    public final int variant;
    public final String $title;
    public final Modifier $modifier;
    /**
     * The long tint value is forwarded as is and not read anywhere else.
     */
    public final long $tintColor;
    public final int $changed;
    public final int $changed1;

    public AuthorsOriginalSourceContent(String str, Modifier modifier, long j, int i, int i2, int variant) {
        this.variant = variant;
        this.$title = str;
        this.$modifier = modifier;
        this.$tintColor = j;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int i2 = this.$changed;
        Modifier modifier = this.$modifier;
        String str = this.$title;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing with 1 sets bit 0 before updateChangedFlags. For example, a captured
                // changed of 6 becomes 7.
                AuthorsOriginalSourceKt.AuthorsOriginalSource_FNF3uiM(str, modifier, this.$tintColor, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.$changed1);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AuthorsOriginalSourceKt.AuthorsOriginalSource_FNF3uiM(str, modifier, this.$tintColor, composer2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.$changed1);
                break;
        }
        return Unit.INSTANCE;
    }
}
