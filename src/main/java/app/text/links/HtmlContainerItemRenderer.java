/*
 * Holds the arguments for one HtmlContainerItem call, including a jsoup Element and its
 * HtmlElementsScope, and replays that composable when invoked with a Composer and an Integer.
 * Recomputed change masks are passed along with the stored values, and Unit is returned. Unlike
 * HtmlContainerItemLambda, this form carries the parsed element, a depth and an index rather than
 * raw html, and it has no defaults mask.
 */
package app.text.links;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope;
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItemKt;
import de.obvovan.stern.ui.common.components.htmltext.style.ColorPalette;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jsoup.nodes.Element;

public final class HtmlContainerItemRenderer implements Function2 {
    public final HtmlElementsScope scope;
    public final boolean isInline;
    public final Element element;
    public final String text;
    public final int depthIndex;
    public final TextStyle textStyle;
    public final int spacing;
    public final ColorPalette colorPalette;
    public final Function2 content;
    public final WindowType windowType;
    public final Modifier modifier;
    public final int index;
    public final PartnerBrand partnerBrand;
    public final boolean isFirst;
    public final boolean isLast;
    /**
     * These are the raw masks as given to the constructor. They are only adjusted inside invoke
     * and never stored back, so repeated invokes produce the same flags.
     */
    public final int changed;
    public final int changed1;

    public HtmlContainerItemRenderer(HtmlElementsScope scope, boolean isInline, Element element, String text, int depthIndex, TextStyle textStyle, int spacing, ColorPalette colorPalette, Function2 content, WindowType windowType, Modifier modifier, int index, PartnerBrand partnerBrand, boolean isFirst, boolean isLast, int changed, int changed1) {
        this.scope = scope;
        this.isInline = isInline;
        this.element = element;
        this.text = text;
        this.depthIndex = depthIndex;
        this.textStyle = textStyle;
        this.spacing = spacing;
        this.colorPalette = colorPalette;
        this.content = content;
        this.windowType = windowType;
        this.modifier = modifier;
        this.index = index;
        this.partnerBrand = partnerBrand;
        this.isFirst = isFirst;
        this.isLast = isLast;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument's getClass() only checks it for null, throwing NullPointerException
        // if it is. A non-Integer fails the cast first.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on changed before updateChangedFlags while changed1 is left as is, the same
        // rule HtmlContainerItemLambda uses.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The fields are copied into locals first. The values handed to HtmlContainerItem are
        // identical to the fields, so the copying does not change the result.
        HtmlElementsScope scope = this.scope;
        Element element = this.element;
        int depthIndex = this.depthIndex;
        TextStyle textStyle = this.textStyle;
        int spacing = this.spacing;
        ColorPalette colorPalette = this.colorPalette;
        Function2 content = this.content;
        WindowType windowType = this.windowType;
        Modifier modifier = this.modifier;
        int index = this.index;
        PartnerBrand partnerBrand = this.partnerBrand;
        boolean isFirst = this.isFirst;
        boolean isLast = this.isLast;
        // Arguments follow the field order. isInline and text are read straight from the fields
        // rather than from locals.
        HtmlContainerItemKt.HtmlContainerItem(scope, this.isInline, element, this.text, depthIndex, textStyle, spacing, colorPalette, content, windowType, modifier, index, partnerBrand, isFirst, isLast, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
