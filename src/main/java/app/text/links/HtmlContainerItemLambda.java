/*
 * Holds every argument of one HtmlContainerItem_Z5dl1fA call so the composable can be run again
 * from a Compose Composer. invoke receives the Composer and an Integer, rebuilds the two change
 * masks, replays the call with the stored fields and returns Unit. The fields are final and set
 * once, so each replay sees the same html, styling, position flags and defaults mask.
 */
package app.text.links;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItemKt;
import de.obvovan.stern.ui.common.components.htmltext.style.ColorPalette;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HtmlContainerItemLambda implements Function2 {
    public final String html;
    public final WindowType windowType;
    public final Modifier modifier;
    public final boolean showBorder;
    public final String tag;
    public final int textColorIndex;
    public final TextStyle textStyle;
    public final int spacing;
    public final int padding;
    public final ColorPalette colorPalette;
    public final Function2 content;
    public final PartnerBrand partnerBrand;
    public final boolean isFirst;
    public final boolean isLast;
    /**
     * changed and changed1 are the two change bitmasks given to the composable, adjusted in invoke
     * before use. defaults is passed through untouched as the last argument.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public HtmlContainerItemLambda(String html, WindowType windowType, Modifier modifier, boolean showBorder, String tag, int textColorIndex, TextStyle textStyle, int spacing, int padding, ColorPalette colorPalette, Function2 content, PartnerBrand partnerBrand, boolean isFirst, boolean isLast, int changed, int changed1, int defaults) {
        this.html = html;
        this.windowType = windowType;
        this.modifier = modifier;
        this.showBorder = showBorder;
        this.tag = tag;
        this.textColorIndex = textColorIndex;
        this.textStyle = textStyle;
        this.spacing = spacing;
        this.padding = padding;
        this.colorPalette = colorPalette;
        this.content = content;
        this.partnerBrand = partnerBrand;
        this.isFirst = isFirst;
        this.isLast = isLast;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes this cast throw ClassCastException. The
        // Integer argument on the next line is only unboxed and its value dropped, so a null there
        // throws NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is ORed into changed before updateChangedFlags, so changed 6 is sent as
        // updateChangedFlags(7). changed1 goes through without that bit.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        HtmlContainerItemKt.HtmlContainerItem_Z5dl1fA(this.html, this.windowType, this.modifier, this.showBorder, this.tag, this.textColorIndex, this.textStyle, this.spacing, this.padding, this.colorPalette, this.content, this.partnerBrand, this.isFirst, this.isLast, composer, changedFlags, changedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
