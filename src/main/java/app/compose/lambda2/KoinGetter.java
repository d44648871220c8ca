/*
 * Hands out the Koin, or its root scope, of the one KoinApplication given at construction. It
 * looks the value up again on every invoke rather than holding it.
 */
package app.compose.lambda2;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.KoinApplication;

public final class KoinGetter implements Function0 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ KoinApplication application;

    public /* synthetic */ KoinGetter(KoinApplication koinApplication, int i) {
        this.variant = i;
        this.application = koinApplication;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ProvidableCompositionLocal compositionLocal = KoinApplicationKt.a;
                // Variants 0 and 1 behave identically and return the application's Koin.
                return this.application.getKoin();
            case 1:
                ProvidableCompositionLocal compositionLocal2 = KoinApplicationKt.a;
                return this.application.getKoin();
            case 2:
                ProvidableCompositionLocal compositionLocal3 = KoinApplicationKt.a;
                // Variant 2 and every other value return the root scope, reached through the
                // Koin's scope registry.
                return this.application.getKoin().getScopeRegistry().getRootScope();
            default:
                ProvidableCompositionLocal compositionLocal4 = KoinApplicationKt.a;
                return this.application.getKoin().getScopeRegistry().getRootScope();
        }
    }
}
