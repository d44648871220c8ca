package androidx.activity.compose;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.components.error.GeneralErrorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda. Kinds 0 and 1 come from the five-argument constructor, where $content
 * must be a Function0. Kind 2 comes from the Modifier constructor. If kind and content type do not
 * match, the cast in invoke throws ClassCastException.
 */
public final class c_2 implements Function2 {
    public final int $$changed;
    public final Object $content;
    public final int $default;
    public final boolean $enabled;
    public final int kind;

    public c_2(boolean z, Function0 function0, int i, int i2, int i4) {
        this.kind = i4;
        this.$enabled = z;
        this.$content = function0;
        this.$$changed = i;
        this.$default = i2;
    }

    public c_2(Modifier modifier, boolean z, int i, int i2) {
        this.kind = 2;
        this.$content = modifier;
        this.$enabled = z;
        this.$$changed = i;
        this.$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind_ = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind_) {
            case 0:
                // Bit 0 is ORed into the stored mask before updateChangedFlags. Every branch does
                // the same and passes $default through unchanged.
                BackHandlerKt.BackHandler(this.$enabled, (Function0) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
            case 1:
                BackHandler_androidKt.BackHandler(this.$enabled, (Function0) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
            default:
                GeneralErrorKt.GeneralError((Modifier) this.$content, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
        }
    }
}
