/*
 * Restarts one composable that takes a single Function1, the composer and a changed mask, with the
 * target chosen by the kind fixed at construction. Kinds 0 and 1 both call ReportDrawnAfter, kind
 * 2 calls the control bar share button, kind 3 calls the tab scroll-to-top handler, and any other
 * value calls the image loading width options. Each branch sets bit 0 of the stored mask, runs it
 * through updateChangedFlags and forwards the result.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarShareButtonKt;
import de.obvovan.stern.ui.common.TabScrollToTopHandlerKt;
import de.obvovan.stern.ui.developerOptions.imageLoading.ImageLoadingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class i_2 implements Function2 {
    public final Function1 $blockSuspend;
    public final int $$changed;
    public final int kind;

    /**
     * Parameters come in this order: function, changed mask, then kind. Every branch passes the
     * same field, so the function must fit whichever target the kind selects.
     */
    public i_2(Function1 function1, int i, int i2) {
        this.kind = i2;
        this.$blockSuspend = function1;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind_ = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind_) {
            case 0:
                ReportDrawnKt.ReportDrawnAfter(this.$blockSuspend, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                ReportDrawnKt.ReportDrawnAfter(this.$blockSuspend, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                ControlBarShareButtonKt.ControlBarShareButton(this.$blockSuspend, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 3: {
                ProvidableCompositionLocal scrollToTopLocal = TabScrollToTopHandlerKt.LocalTabScrollToTopHandler;
                TabScrollToTopHandlerKt.TabScrollToTopHandler(this.$blockSuspend, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default:
                ImageLoadingScreenKt.WidthOptions(this.$blockSuspend, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
