package app.ui.dropcap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.text.DropCapParagraphKt;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for DropCapParagraph. It keeps one call's arguments so the paragraph can be
 * recomposed with the same inputs.
 */
public final class DropCapParagraphLambda implements Function2 {
    public final int kind;
    public final AnnotatedString text;
    public final PartnerBrand brand;
    public final Modifier modifier;
    public final TextStyle style;
    public final TextStyle secondaryStyle;
    public final boolean hasDropCap;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The trailing ints are, in order, changedFlags, defaultFlags and kind. Kind comes last here
     * but is stored first, so callers must follow the parameter order, not the field order.
     */
    public DropCapParagraphLambda(AnnotatedString annotatedString, PartnerBrand partnerBrand, Modifier modifier, TextStyle textStyle, TextStyle textStyle2, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.text = annotatedString;
        this.brand = partnerBrand;
        this.modifier = modifier;
        this.style = textStyle;
        this.secondaryStyle = textStyle2;
        this.hasDropCap = z;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        // The incoming int is unused in each branch. Bit 0 is forced on the stored flags so the
        // body runs rather than skips.
        switch (kind) {
            case 0: {
                ((Integer) integer).intValue();
                DropCapParagraphKt.DropCapParagraph(this.text, this.brand, this.modifier, this.style, this.secondaryStyle, this.hasDropCap, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) integer).intValue();
                DropCapParagraphKt.DropCapParagraph(this.text, this.brand, this.modifier, this.style, this.secondaryStyle, this.hasDropCap, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
