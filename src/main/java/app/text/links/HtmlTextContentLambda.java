/*
 * Replays one of two text composables, DebugLabeledHtmlText_3wSsPdc or HtmlTextContent_3wSsPdc,
 * with the same stored inputs. These are an AnnotatedString, size and line limits, a click
 * callback, a link colour index, a brand and a selection state. invoke takes a Composer and an
 * Integer, recomputes both change masks, makes the call the variant selects and returns Unit.
 */
package app.text.links;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.htmltext.elements.DebugLabeledHtmlTextKt;
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlTextKt;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HtmlTextContentLambda implements Function2 {
    public final int changed;
    public final int changed1;
    public final int defaults;
    public final AnnotatedString text;
    public final boolean softWrap;
    public final int minLines;
    public final int maxLines;
    public final Function1 onClick;
    public final int linkColorIndex;
    public final PartnerBrand partnerBrand;
    public final boolean isSelected;
    public final Modifier modifier;
    public final int variant;
    public final int sizeOption;
    public final TextStyle textStyle;

    /**
     * The constructor takes maxLines before minLines, and both calls keep that order. Swapping
     * them at a call site would silently swap the limits, since both are ints.
     */
    public HtmlTextContentLambda(AnnotatedString text, int sizeOption, TextStyle textStyle, boolean softWrap, int maxLines, int minLines, Function1 onClick, int linkColorIndex, PartnerBrand partnerBrand, boolean isSelected, Modifier modifier, int changed, int changed1, int defaults, int variant) {
        this.variant = variant;
        this.text = text;
        this.sizeOption = sizeOption;
        this.textStyle = textStyle;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onClick = onClick;
        this.linkColorIndex = linkColorIndex;
        this.partnerBrand = partnerBrand;
        this.isSelected = isSelected;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // The Composer cast happens before the switch, so a wrong first argument fails whichever
        // variant is set.
        Composer composer = (Composer) obj;
        // Variant 0 selects the debug-labelled composable. Any other value selects
        // HtmlTextContent_3wSsPdc.
        switch (variant) {
            case 0: {
                ((Integer) obj2).intValue();
                // Same mask rule as the other branch: bit 0 is forced on changed, changed1 is left
                // as is and defaults is untouched.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                DebugLabeledHtmlTextKt.DebugLabeledHtmlText_3wSsPdc(this.text, this.sizeOption, this.textStyle, this.softWrap, this.maxLines, this.minLines, this.onClick, this.linkColorIndex, this.partnerBrand, this.isSelected, this.modifier, composer, changedFlags, changedFlags1, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                HtmlTextKt.HtmlTextContent_3wSsPdc(this.text, this.sizeOption, this.textStyle, this.softWrap, this.maxLines, this.minLines, this.onClick, this.linkColorIndex, this.partnerBrand, this.isSelected, this.modifier, composer, changedFlags, changedFlags1, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
