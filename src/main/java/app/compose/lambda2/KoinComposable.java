/*
 * Replays a Koin composable during recomposition. It holds the configuration lambda, the content
 * and the changed flags captured when it was created, and invoke calls the Koin application
 * composable, its preview variant, or the scope composable, chosen by the variant.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;

public final class KoinComposable implements Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ Function1 configuration;
    public final /* synthetic */ Function2 content;
    public final /* synthetic */ int changed;

    /**
     * The variant is the last constructor argument, after the changed flags, so the argument order
     * differs from the field order.
     */
    public /* synthetic */ KoinComposable(Function1 function1, Function2 function2, int i, int i2) {
        this.variant = i2;
        this.configuration = function1;
        this.content = function2;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ProvidableCompositionLocal compositionLocal = KoinApplicationKt.a;
                // The stored flags get bit 0 set before updateChangedFlags, so 4 becomes 5. The
                // second invoke argument is read, but the flags passed on come only from the
                // stored value.
                KoinApplicationKt.KoinApplication(this.configuration, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ProvidableCompositionLocal compositionLocal2 = KoinApplicationKt.a;
                KoinApplicationKt.KoinApplicationPreview(this.configuration, this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                // Any variant other than 0 or 1 lands here and runs KoinScope with the same three
                // stored values.
                KoinScopeKt.KoinScope(this.configuration, this.content, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
