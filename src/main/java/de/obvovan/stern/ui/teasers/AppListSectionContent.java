/*
 * A composable lambda body that calls InfoBoxElementKt.ContentSection with the captured app list
 * element, window type and footer. The third argument is fixed to false and the callback is null.
 * invoke runs the call only when the composer says it should execute; otherwise it skips to the
 * end of the group. Trace events wrap the call only while tracing is in progress.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppListSectionContent implements Function2 {
    public final ContentDataUiModel.AppListElement $content;
    public final WindowType $windowType;
    public final Function2 $footer;

    public AppListSectionContent(ContentDataUiModel.AppListElement appListElement, WindowType windowType, Function2 function2) {
        this.$content = appListElement;
        this.$windowType = windowType;
        this.$footer = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Both the low two bits of the changed value and its lowest bit go to shouldExecute. When
        // it returns false, nothing is drawn and the group is skipped.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1213030338, intValue, -1,
                        "de.obvovan.stern.ui.teasers.ExpandableContent.<anonymous>.<anonymous>.<anonymous> (InfoBoxElement.kt:241)");
            }
            // The WindowType stable flag is shifted left by three, one three-bit slot along, to
            // line up with the second argument. The check for zero changes nothing, because zero
            // shifted is still zero.
            int i = WindowType.$stable;
            if (i != 0) {
                i <<= 3;
            }
            // The footer is passed through as captured, and the computed flags are ORed with a
            // fixed mask before the call.
            InfoBoxElementKt.ContentSection(this.$content, this.$windowType, false, this.$footer, (Function0) null, composer, i | 384, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
