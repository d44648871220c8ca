/*
 * Restarts one composable that takes a single Function0 plus the composer and a changed mask,
 * chosen by kind. Kinds 0 and 1 both call ReportDrawnWhen, kind 2 calls the platform window bounds
 * listener, and any other value calls the environment screen content. Before each call the stored
 * mask gets bit 0 set and passes through updateChangedFlags.
 */
package androidx.activity.compose;

import androidx.compose.material.ExposedDropdownMenu_android;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.developerOptions.environment.EnvironmentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class g implements Function2 {
    public final Function0 $block;
    public final int $$changed;
    public final int kind;

    /**
     * Parameters come in this order: changed mask, kind, then block, unlike the sibling lambdas
     * that take the function first. Swapping the two ints would select the wrong composable.
     */
    public g(int i, int i2, Function0 function0) {
        this.kind = i2;
        this.$block = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind_ = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind_) {
            case 0:
                ReportDrawnKt.ReportDrawnWhen(this.$block, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                ReportDrawnKt.ReportDrawnWhen(this.$block, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                ExposedDropdownMenu_android.OnPlatformWindowBoundsChange(this.$block, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                EnvironmentScreenKt.EnvironmentScreenContent(this.$block, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
