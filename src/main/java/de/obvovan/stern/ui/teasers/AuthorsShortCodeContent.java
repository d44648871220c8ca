/*
 * A recomposition callback that calls AuthorsShortCodeKt.AuthorsShortCode again with the captured
 * title and modifier. It forwards the captured changed value with bit 0 set and changed1 as is.
 * The changed number passed to invoke is never read.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthorsShortCodeContent implements Function2 {
    // Selects which branch of invoke is used
    public final int variant;
    public final String title;
    public final Modifier modifier;
    public final int changed;
    public final int changed1;

    /**
     * The variant comes last in the parameter list but is stored first, and it is used only to
     * choose the switch branch in invoke.
     */
    public AuthorsShortCodeContent(String title, Modifier modifier, int changed, int changed1, int variant) {
        this.variant = variant;
        this.title = title;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                // Setting bit 0 forces this recomposition; changed1 is passed through unchanged.
                AuthorsShortCodeKt.AuthorsShortCode(this.title, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
                break;
            default:
                // Any variant other than 0, negatives included, reaches this branch.
                AuthorsShortCodeKt.AuthorsShortCode(this.title, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
                break;
        }
        return Unit.INSTANCE;
    }
}
