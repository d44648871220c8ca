/*
 * A recomposition callback that calls InfoBoxElementKt.ExpandableContent again with the captured
 * element, window type, collapsed flag, divider padding, inner content lambda and toggle callback.
 * Only one changed value is captured, and invoke forwards it with bit 0 set. The changed number
 * given to invoke is ignored.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InfoBoxElementContent implements Function2 {
    /**
     * This lambda is passed as the fifth argument of ExpandableContent, between the padding and
     * the toggle callback.
     */
    public final Function2 $$this$ExpandableContent;
    public final int $$changed$iv1;
    public final ContentDataUiModel.AppListElement $content;
    public final boolean $isCollapsed;
    public final Function1 $onToggleCollapse;
    public final WindowType $windowType;
    public final float $dividerPaddingBottom;

    /**
     * The constructor parameter order differs from the field declaration order. It matches the
     * argument order used in invoke, except that the changed value goes last.
     */
    public InfoBoxElementContent(ContentDataUiModel.AppListElement appListElement, WindowType windowType, boolean z, float f, Function2 function2, Function1 function1, int i) {
        this.$content = appListElement;
        this.$windowType = windowType;
        this.$isCollapsed = z;
        this.$dividerPaddingBottom = f;
        this.$$this$ExpandableContent = function2;
        this.$onToggleCollapse = function1;
        this.$$changed$iv1 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ExpandableContent receives a single flags word, so nothing like changed1 is passed. For
        // example, a captured changed of 4 is forwarded as 5 before updateChangedFlags.
        InfoBoxElementKt.ExpandableContent(this.$content, this.$windowType, this.$isCollapsed, this.$dividerPaddingBottom, this.$$this$ExpandableContent, this.$onToggleCollapse, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed$iv1 | 1));
        return Unit.INSTANCE;
    }
}
