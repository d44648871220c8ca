/*
 * Supplies the body of a bottom sheet: invoke either runs the captured content lambda with the
 * captured ColumnScope as receiver or, when the changed flags allow it, tells the composer to skip
 * the group. Trace events bracket the call only while tracing is active.
 */
package de.obvovan.stern.navigation;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomSheetContentLambda implements Function2 {
    public final ColumnScope columnScope;
    public final Function3 content;

    public BottomSheetContentLambda(Function3 content, ColumnScope columnScope) {
        this.content = content;
        this.columnScope = columnScope;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // For example, changed 2 gives (false, 0), so the composer may skip and jump to the group
        // end, while changed 0 gives (true, 0) and the content runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The numeric key and the source label identify this group in traces; skipping the
                // call when no trace is running avoids building the event.
                ComposerKt.traceEventStart(1776069860, changed, -1, "de.obvovan.stern.navigation.BottomSheetContainer.<anonymous>.<anonymous> (ModalDialog.kt:201)");
            }
            // Passes 0 as the flags, so the content receives no change information from this
            // caller.
            this.content.invoke(this.columnScope, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
