/*
 * Composable slot content that draws a SnackbarHost for the captured SnackbarHostState, using a
 * shared lambda from AppContent's composable singletons as the snackbar content.
 */
package de.obvovan.stern.ui;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SnackbarHostContent implements Function2 {
    public final SnackbarHostState snackbarHostState;

    public SnackbarHostContent(SnackbarHostState snackbarHostState) {
        this.snackbarHostState = snackbarHostState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        SnackbarHostState hostState = this.snackbarHostState;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // The body is skipped when the low two bits of the changed flags equal 2 and the composer
        // allows skipping; skipToGroupEnd then keeps the snackbar host already composed.
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-346459738, intValue, -1, "de.obvovan.stern.ui.AppContent.<anonymous> (AppContent.kt:203)");
            }
            // The snackbar content lambda comes from a singleton, so the same instance is passed
            // on every recomposition and does not by itself mark this call as changed.
            SnackbarHostKt.SnackbarHost(hostState, null, ComposableSingletons$AppContentKt.INSTANCE.getLambda$36002745$sterngeocapitalapp_v10_2_0_2026020901_sternRelease(), composer, 390, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
