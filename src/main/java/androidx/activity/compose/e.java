/*
 * Re-invokes one of four composables with the enabled flag, content lambda and flag masks captured
 * at construction. It acts as a restart lambda that the composer calls with a Composer and a
 * changed value. Kinds 0 and 1 call two predictive back handlers, kind 2 calls the app theme, and
 * any other value calls the navigation back handler. Each branch sets bit 0 on the stored changed
 * mask, converts it with updateChangedFlags and passes the default mask through unchanged.
 */
package androidx.activity.compose;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.compose.internal.NavComposeUtils_androidKt;

import de.obvovan.stern.ui.common.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class e implements Function2 {
    public final Function2 $content;
    public final int $default;
    public final boolean $enabled;
    public final int $$changed;
    public final int kind;

    /**
     * Arguments come in this order: enabled, content, changed mask, default mask, and finally
     * kind.
     */
    public e(boolean z, Function2 function2, int i, int i2, int i4) {
        this.kind = i4;
        this.$enabled = z;
        this.$content = function2;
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
                PredictiveBackHandlerKt.PredictiveBackHandler(this.$enabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
            case 1:
                BackHandler_androidKt.PredictiveBackHandler(this.$enabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
            case 2: {
                ProvidableCompositionLocal typographyLocal = AppThemeKt.getLocalAppTypography();
                AppThemeKt.AppTheme(this.$enabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
            }
            default:
                NavComposeUtils_androidKt.PredictiveBackHandler(this.$enabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$default);
                return Unit.INSTANCE;
        }
    }
}
