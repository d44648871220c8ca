/*
 * A composable lambda body that calls InfoBoxElementKt.ContentSection with the captured element,
 * window type and footer. The third argument is derived from two captured flags. Like the version
 * without flags, it runs only when shouldExecute allows it, skips the group otherwise, and adds
 * trace events only while tracing is on.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppListSectionWithFlagsContent implements Function2 {
    public final ContentDataUiModel.AppListElement $content;
    public final WindowType $windowType;
    /**
     * Both booleans are read only to compute the third ContentSection argument.
     */
    public final boolean $isDefaultWidthUnderSpecified;
    public final boolean $isContentRepresentation;
    public final Function2 $footer;

    public AppListSectionWithFlagsContent(ContentDataUiModel.AppListElement appListElement, WindowType windowType, boolean z, boolean z2, Function2 function2) {
        this.$content = appListElement;
        this.$windowType = windowType;
        this.$isDefaultWidthUnderSpecified = z;
        this.$isContentRepresentation = z2;
        this.$footer = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1347180185, intValue, -1,
                        "de.obvovan.stern.ui.teasers.ExpandableContent.<anonymous>.<anonymous>.<anonymous> (InfoBoxElement.kt:256)");
            }
            // The third argument is true only when isDefaultWidthUnderSpecified is false and
            // isContentRepresentation is true. For example, (false, true) gives true, while (true,
            // true) and (false, false) give false. The WindowType stable flag shifted by three is
            // the only changed bit set here.
            InfoBoxElementKt.ContentSection(this.$content, this.$windowType, !this.$isDefaultWidthUnderSpecified && this.$isContentRepresentation, this.$footer, (Function0) null, composer, WindowType.$stable << 3, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
