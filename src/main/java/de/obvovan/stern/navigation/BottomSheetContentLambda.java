package de.obvovan.stern.navigation;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Runs the sheet content inside the BottomSheetScaffold's ColumnScope.
 */
public final class BottomSheetContentLambda implements Function2 {
    public final ColumnScope $$this$BottomSheetScaffold;
    public final Function3 content;

    public BottomSheetContentLambda(Function3 function3, ColumnScope columnScope) {
        this.content = function3;
        this.$$this$BottomSheetScaffold = columnScope;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Skips only when the change bits report nothing new and skipping is permitted.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1776069860, intValue, -1, "de.obvovan.stern.navigation.BottomSheetContainer.<anonymous>.<anonymous> (ModalDialog.kt:201)");
            }
            // Passing 0 gives the content no change information, so it must compare its inputs
            // itself.
            Integer num = 0;
            this.content.invoke(this.$$this$BottomSheetScaffold, composer, num);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
