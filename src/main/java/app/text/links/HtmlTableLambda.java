/*
 * Stores the arguments of a Table_kUnSOEI call, with a scope, a jsoup Element and the table
 * dimensions, and replays that composable when invoked with a Composer and an Integer. Only one
 * change mask is kept; it gets bit 0 set and passes through updateChangedFlags, while defaults is
 * handed over as stored.
 */
package app.text.links;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope;
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlTableKt;
import de.obvovan.stern.ui.common.window.WindowType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jsoup.nodes.Element;

public final class HtmlTableLambda implements Function2 {
    /**
     * The variant is passed last to the constructor, after defaults, although it is the first
     * field assigned.
     */
    public final int variant;
    public final HtmlElementsScope scope;
    public final Element element;
    public final String tag;
    public final int columnCount;
    public final int rowCount;
    public final WindowType windowType;
    public final Function2 content;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public HtmlTableLambda(HtmlElementsScope scope, Element element, String tag, int columnCount, int rowCount, WindowType windowType, Function2 content, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.element = element;
        this.tag = tag;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.windowType = windowType;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same Table_kUnSOEI call with the same arguments, so the value of
        // variant, whether 0 or anything else, does not change the outcome.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // For example, changed 4 is sent as updateChangedFlags(5). defaults is not
                // altered.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HtmlTableKt.Table_kUnSOEI(this.scope, this.element, this.tag, this.columnCount, this.rowCount, this.windowType, this.content, this.modifier, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HtmlTableKt.Table_kUnSOEI(this.scope, this.element, this.tag, this.columnCount, this.rowCount, this.windowType, this.content, this.modifier, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
