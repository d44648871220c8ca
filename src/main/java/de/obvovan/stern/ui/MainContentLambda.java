/*
 * Composable body for MainActivity's content, with two variants selected by the variant field.
 * Variant 0 wraps a remembered variant-1 instance in AppTheme, and any other variant calls
 * activity.Content with the view cache factory, so the activity's content is drawn inside the
 * theme. Both skip their work and keep the previous output when the changed flags show nothing
 * needs recomposing.
 */
package de.obvovan.stern.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import de.obvovan.stern.ui.common.theme.AppThemeKt;
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainContentLambda implements Function2 {
    public final int variant;
    public final MainActivity activity;
    public final ViewCacheFactory viewCacheFactory;

    public MainContentLambda(MainActivity activity, ViewCacheFactory viewCacheFactory, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.viewCacheFactory = viewCacheFactory;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // When the low two bits of changedArg equal 2 nothing has changed and the composer
                // may skip: changedArg 2 gives 2 & 3 = 2 and permits a skip, while 1 gives 1 & 3 =
                // 1 and forces execution, and bit 0 also forces it.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1317763899, intValue, -1, "de.obvovan.stern.ui.MainActivity.showContent.<anonymous> (MainActivity.kt:168)");
                    }
                    // The replace group opened here must be closed by endReplaceGroup before
                    // tracing ends, or the composer's group structure is unbalanced.
                    composer.startReplaceGroup(-1502890496);
                    // rememberComposableLambda keeps one variant-1 instance under a fixed key
                    // across recompositions, so AppTheme receives the same content lambda each
                    // time instead of a fresh object.
                    AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1378269931, true, new MainContentLambda(this.activity, this.viewCacheFactory, 1), composer, 54), composer, 48, 1);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1378269931, intValue2, -1, "de.obvovan.stern.ui.MainActivity.showContent.<anonymous>.<anonymous> (MainActivity.kt:176)");
                    }
                    // The view cache factory captured at construction is passed unchanged, so
                    // every recomposition draws Content with the same factory instance.
                    this.activity.Content(this.viewCacheFactory, composer2, ViewCacheFactory.$stable);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
