/*
 * One class serves as the restart block for two different composables, and which one depends on
 * the constructor that built it. Each constructor writes its arguments into a shared set of fields
 * and fixes $variant. invoke then casts the Object fields back to the types that constructor
 * stored and replays the call with the captured change and default masks.
 */
package de.obvovan.stern.ui.home.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.buttons.AppButtonWithIconKt;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.HeaderUiModel;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/*
 * Shared recomposition lambda: variant 0 recomposes the article facts column,
 * variant 1 an app button with icon. The Object fields hold different types per variant.
 */
public final class ArticleHeaderButtonLambda implements Function2 {
    /**
     * 0 comes from the facts-column constructor and 1 from the button constructor. In invoke, any
     * value other than 0 takes the button path.
     */
    public final int $variant;
    /**
     * Holds a PartnerBrand in variant 0 and the click Function0 in variant 1.
     */
    public final Object $partnerBrand;
    /**
     * Holds a HeaderUiModel in variant 0 and the content description String in variant 1.
     */
    public final Object $headerModel;
    public final String $label;
    /**
     * Holds an AnnotatedString in variant 0 and the icon Painter in variant 1.
     */
    public final Object $annotatedText;
    public final int $flags;
    public final long $textColor;
    public final long $tint;
    /**
     * Holds a WindowType in variant 0 and PaddingValues in variant 1.
     */
    public final Object $windowType;
    public final Modifier $modifier;
    /**
     * Holds an Alignment.Horizontal in variant 0 and a TextStyle in variant 1.
     */
    public final Object $horizontalAlignment;
    public final boolean $enabled;
    /**
     * Both targets take two change-flag words plus a default mask, unlike the single-word restart
     * blocks elsewhere in this package.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * Builds the facts-column variant. Each shared field receives the value that invoke casts back
     * for variant 0.
     */
    public ArticleHeaderButtonLambda(PartnerBrand partnerBrand, HeaderUiModel headerModel, String label, AnnotatedString annotatedText, int flags, long textColor, long tint, WindowType windowType, Modifier modifier, Alignment.Horizontal horizontalAlignment, boolean enabled, int changed, int changed1, int defaults) {
        this.$variant = 0;
        this.$partnerBrand = partnerBrand;
        this.$headerModel = headerModel;
        this.$label = label;
        this.$annotatedText = annotatedText;
        this.$flags = flags;
        this.$textColor = textColor;
        this.$tint = tint;
        this.$windowType = windowType;
        this.$modifier = modifier;
        this.$horizontalAlignment = horizontalAlignment;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    /**
     * Builds the button variant. The fields do not follow their names here: for example, onClick
     * lands in $partnerBrand, the icon in $annotatedText and textStyle in $horizontalAlignment.
     */
    public ArticleHeaderButtonLambda(String label, Function0 onClick, String contentDescription, Modifier modifier, Painter icon, boolean enabled, int flags, PaddingValues paddingValues, long textColor, TextStyle textStyle, long tint, int changed, int changed1, int defaults) {
        this.$variant = 1;
        this.$label = label;
        this.$partnerBrand = onClick;
        this.$headerModel = contentDescription;
        this.$modifier = modifier;
        this.$annotatedText = icon;
        this.$enabled = enabled;
        this.$flags = flags;
        this.$windowType = paddingValues;
        this.$textColor = textColor;
        this.$horizontalAlignment = textStyle;
        this.$tint = tint;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.$variant) {
            case 0:
                ((Integer) changedArg).intValue();
                // Only the first change word gets bit 0 set before updateChangedFlags. The second
                // word goes through updateChangedFlags unchanged, and $$default is passed as is.
                ArticleHeaderFactsKt.articleFactsColumn((PartnerBrand) this.$partnerBrand, (HeaderUiModel) this.$headerModel, this.$label, (AnnotatedString) this.$annotatedText, this.$flags, this.$textColor, this.$tint, (WindowType) this.$windowType, this.$modifier, (Alignment.Horizontal) this.$horizontalAlignment, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                // The casts mirror the button constructor's field assignments. Because $variant is
                // final and set to 1 only by that constructor, every cast matches what was stored.
                AppButtonWithIconKt.AppButtonWithIcon_dZ4Vu8Y(this.$label, (Function0) this.$partnerBrand, (String) this.$headerModel, this.$modifier, (Painter) this.$annotatedText, this.$enabled, this.$flags, (PaddingValues) this.$windowType, this.$textColor, (TextStyle) this.$horizontalAlignment, this.$tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
