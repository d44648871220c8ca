/*
 * Serves as a disposable-effect body for full-draw reporting. If the reporter already reports
 * fully drawn, it returns a disposal result built with no arguments. Otherwise it builds a
 * ReportDrawnComposition from the reporter and the block and returns a result wrapping that
 * composition.
 */
package androidx.activity.compose;

import androidx.activity.FullyDrawnReporter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    public final Function0 $block;
    public final FullyDrawnReporter $reporter;

    public h(FullyDrawnReporter fullyDrawnReporter, Function0 function0) {
        this.$reporter = fullyDrawnReporter;
        this.$block = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        FullyDrawnReporter reporter = this.$reporter;
        if (reporter.isFullyDrawnReported()) {
            return new ReportDrawnKt$ReportDrawnWhen$lambda$4$lambda$3$$inlined$onDispose$1();
        }
        ReportDrawnComposition reportDrawnComposition = new ReportDrawnComposition(reporter, this.$block);
        return new ReportDrawnKt$ReportDrawnWhen$lambda$4$lambda$3$$inlined$onDispose$2(reportDrawnComposition);
    }
}
