/*
 * Replays a DropCapParagraph call when Compose restarts its scope. The captured text, brand,
 * modifier, both styles and the drop-cap flag are passed back unchanged, together with the
 * composer given to invoke. The changed mask is forced, and the default mask is passed as
 * captured.
 */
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
     * The constructor takes kind last even though the field is declared first, so callers pass it
     * after the two flag masks.
     */
    public DropCapParagraphLambda(AnnotatedString text, PartnerBrand brand, Modifier modifier, TextStyle style, TextStyle secondaryStyle, boolean hasDropCap, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.brand = brand;
        this.modifier = modifier;
        this.style = style;
        this.secondaryStyle = secondaryStyle;
        this.hasDropCap = hasDropCap;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Case 0 and the default branch make the identical DropCapParagraph call, so every kind
        // value yields the same composition.
        switch (kind) {
            case 0: {
                // Setting bit 0 of the changed mask forces DropCapParagraph to run rather than
                // skip on this restart. defaultFlags stays as captured, so defaulted parameters
                // remain defaulted.
                DropCapParagraphKt.DropCapParagraph(this.text, this.brand, this.modifier, this.style, this.secondaryStyle, this.hasDropCap, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                DropCapParagraphKt.DropCapParagraph(this.text, this.brand, this.modifier, this.style, this.secondaryStyle, this.hasDropCap, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
