/*
 * Re-runs the BackgroundScrim composable from ModalDialogKt with captured scaffold state, peek
 * height and dismiss callback, serving as the restart callback Compose calls with a Composer and
 * an Integer. Both lambdaId branches make the same call, so the id does not change behavior. The
 * flags passed are the captured $changed with its low bit set, run through updateChangedFlags.
 */
package de.obvovan.stern.navigation;

import androidx.compose.material3.BottomSheetScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetScaffoldLambda implements Function2 {
    public final int lambdaId;
    public final int $changed;
    /**
     * Held as a raw long and passed through unchanged to BackgroundScrim.
     */
    public final long peekHeight;
    public final Function1 onDismiss;
    public final BottomSheetScaffoldState scaffoldState;

    /**
     * The last two arguments are swapped relative to the field list: i is the changed flags and i2
     * is the lambdaId.
     */
    public SheetScaffoldLambda(BottomSheetScaffoldState bottomSheetScaffoldState, long j, Function1 function1, int i, int i2) {
        this.lambdaId = i2;
        this.scaffoldState = bottomSheetScaffoldState;
        this.peekHeight = j;
        this.onDismiss = function1;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                ((Integer) obj2).intValue();
                // intValue() throws if the Integer is null, but the value itself is unused; the
                // composer argument is cast and forwarded.
                ModalDialogKt.BackgroundScrim(this.scaffoldState, this.peekHeight, this.onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                ModalDialogKt.BackgroundScrim(this.scaffoldState, this.peekHeight, this.onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
