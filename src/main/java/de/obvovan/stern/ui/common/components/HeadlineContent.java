/*
 * Holds the text, token flag, window type and styling of one Headline_ghsvg9Q call, so Compose can
 * replay that headline as a function of composer and int. The generic invoke unboxes its arguments
 * into the typed invoke, which repeats the call with the stored values and refreshed change flags.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import de.obvovan.stern.ui.common.window.WindowType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeadlineContent implements Function2 {
    public final long $color;
    public final int $maxLines;
    public final Modifier $modifier;
    public final TextStyle $style;
    public final boolean $useToken;
    public final int $$changed;
    public final int $$default;
    public final TextAlign $alignment;
    public final int $lineHeight;
    public final String $text;
    public final WindowType $windowType;

    /**
     * The first int is stored as the line height and the second as the maximum line count; the
     * last two ints are the change and default masks.
     */
    public HeadlineContent(String str, boolean z, WindowType windowType, Modifier modifier, TextAlign textAlign, int i, long j, TextStyle textStyle, int i2, int i3, int i4) {
        this.$text = str;
        this.$useToken = z;
        this.$windowType = windowType;
        this.$modifier = modifier;
        this.$alignment = textAlign;
        this.$lineHeight = i;
        this.$color = j;
        this.$style = textStyle;
        this.$maxLines = i2;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The passed int is not used, and $$changed ORed with 1 is run through updateChangedFlags,
        // so a stored 2 is sent as flags derived from 3.
        HeadlineKt.Headline_ghsvg9Q(this.$text, this.$useToken, this.$windowType, this.$modifier, this.$alignment, this.$lineHeight, this.$color, this.$style, this.$maxLines, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
