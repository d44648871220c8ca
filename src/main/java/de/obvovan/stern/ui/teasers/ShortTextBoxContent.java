/*
 * A recomposition callback that calls ShortTextBoxKt.ShortTextBox_DzVHIIc again with the captured
 * text box, float padding, window type and modifier. It forwards the captured changed value with
 * bit 0 set, and changed1 as is. The changed number passed to invoke is unboxed but not used.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShortTextBoxContent implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final float $padding;
    public final ContentDataUiModel.ShortTextBox $shortTextBox;
    public final WindowType $windowType;
    public final Modifier $themeModifier$inlined;

    /**
     * The parameters come in the same order as the arguments of ShortTextBox_DzVHIIc, followed by
     * the two flag words.
     */
    public ShortTextBoxContent(ContentDataUiModel.ShortTextBox shortTextBox, float f, WindowType windowType, Modifier modifier, int i, int i2) {
        this.$shortTextBox = shortTextBox;
        this.$padding = f;
        this.$windowType = windowType;
        this.$themeModifier$inlined = modifier;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 before updateChangedFlags turns, for example, a captured 2 into 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int i = this.$$changed1;
        ShortTextBoxKt.ShortTextBox_DzVHIIc(this.$shortTextBox, this.$padding, this.$windowType, this.$themeModifier$inlined, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
