/*
 * Holds the inputs of an HtmlText_1TvNC_A call and replays that composable with a Composer. The
 * inputs run from the html string and modifier through colours, span style, line limits, overflow
 * and two click callbacks. invoke unboxes the Integer argument, derives both change masks, passes
 * everything along and returns Unit.
 */
package app.text.links;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlTextKt;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HtmlTextLambda implements Function2 {
    /**
     * The variant is the last constructor argument, after defaults. Both branches of invoke make
     * the same call.
     */
    public final int variant;
    public final String html;
    public final Modifier modifier;
    public final int colorIndex;
    public final TextStyle textStyle;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    /**
     * onLinkClick and onClick are separate callbacks, each forwarded in its own parameter slot.
     */
    public final Function1 onLinkClick;
    public final Function2 content;
    public final int overflow;
    public final int lineHeight;
    public final Color color;
    public final SpanStyle spanStyle;
    public final PartnerBrand partnerBrand;
    public final Function1 onClick;
    public final boolean isSelected;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public HtmlTextLambda(String html, Modifier modifier, int colorIndex, TextStyle textStyle, boolean softWrap, int maxLines, int minLines, Function1 onLinkClick, Function2 content, int overflow, int lineHeight, Color color, SpanStyle spanStyle, PartnerBrand partnerBrand, Function1 onClick, boolean isSelected, int changed, int changed1, int defaults, int variant) {
        this.variant = variant;
        this.html = html;
        this.modifier = modifier;
        this.colorIndex = colorIndex;
        this.textStyle = textStyle;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onLinkClick = onLinkClick;
        this.content = content;
        this.overflow = overflow;
        this.lineHeight = lineHeight;
        this.color = color;
        this.spanStyle = spanStyle;
        this.partnerBrand = partnerBrand;
        this.onClick = onClick;
        this.isSelected = isSelected;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Whether variant is 0 or not, the same HtmlText_1TvNC_A call runs with the same
        // arguments.
        switch (variant) {
            case 0: {
                ((Integer) obj2).intValue();
                // With changed 2 and changed1 0, the call receives updateChangedFlags(3) and
                // updateChangedFlags(0).
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // Argument order must match HtmlText_1TvNC_A exactly. colorIndex, maxLines,
                // minLines, overflow and lineHeight are all ints, so a swap among them would
                // compile without error.
                HtmlTextKt.HtmlText_1TvNC_A(this.html, this.modifier, this.colorIndex, this.textStyle, this.softWrap, this.maxLines, this.minLines, this.onLinkClick, this.content, this.overflow, this.lineHeight, this.color, this.spanStyle, this.partnerBrand, this.onClick, this.isSelected, composer, changedFlags, changedFlags1, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                HtmlTextKt.HtmlText_1TvNC_A(this.html, this.modifier, this.colorIndex, this.textStyle, this.softWrap, this.maxLines, this.minLines, this.onLinkClick, this.content, this.overflow, this.lineHeight, this.color, this.spanStyle, this.partnerBrand, this.onClick, this.isSelected, composer, changedFlags, changedFlags1, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
