/*
 * Replays one of two composables from a single set of stored arguments, so Compose can run that
 * call again as a function of composer and int. The mode fixes which one is replayed, and $style
 * holds whichever typed argument that call needs. Each branch casts the shared fields back to the
 * types its call expects and rebuilds the change flags from the stored $$changed with the low bit
 * set.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.mediaplayer.components.EmbeddedPlayerComponenetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Modes 0 and 1 recompose the teaser kicker, mode 2 the playback speed chip. */
public final class TeaserKickerContent implements Function2 {
    /**
     * Only the second constructor sets mode 2, and modes 0 and 1 take identical paths.
     */
    public final int mode;
    public final String $text;
    public final boolean $useToken;
    // TextStyle for the teaser kicker, Function1 for the playback speed chip
    public final Object $style;
    public final long $color;
    public final Modifier $modifier;
    public final long $backgroundColor;
    public final int $$changed;
    public final int $$default;

    /**
     * The mode passed here must be 0 or 1, because any other value reaches the chip branch, which
     * casts $style to Function1 and fails with ClassCastException for a TextStyle.
     */
    public TeaserKickerContent(String str, boolean z, TextStyle textStyle, long j, Modifier modifier, long j2, int i, int i2, int mode) {
        this.mode = mode;
        this.$text = str;
        this.$useToken = z;
        this.$style = textStyle;
        this.$color = j;
        this.$modifier = modifier;
        this.$backgroundColor = j2;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * The modifier comes before the color here, which is the reverse of the first constructor, yet
     * each value still ends up in its matching field.
     */
    public TeaserKickerContent(String str, boolean z, Function1 function1, Modifier modifier, long j, long j2, int i, int i2) {
        this.mode = 2;
        this.$text = str;
        this.$useToken = z;
        this.$style = function1;
        this.$modifier = modifier;
        this.$color = j;
        this.$backgroundColor = j2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object o, Object o2) {
        // In each branch the second argument is unboxed only to check that it is a Number, and the
        // value itself never reaches the call.
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer)o;
                int i = ((Number)o2).intValue();
                TeaserKickerKt.TeaserKicker_3XDdZGQ((String)this.$text, (boolean)this.$useToken, (TextStyle)this.$style, (long)this.$color, (Modifier)this.$modifier, (long)this.$backgroundColor, (Composer)composer, (int)RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), (int)this.$$default);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)o;

                int i2 = ((Number)o2).intValue();
                TeaserKickerKt.TeaserKicker_3XDdZGQ((String)this.$text, (boolean)this.$useToken, (TextStyle)this.$style, (long)this.$color, (Modifier)this.$modifier, (long)this.$backgroundColor, (Composer)composer, (int)RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), (int)this.$$default);
                return Unit.INSTANCE;
            }
        }
        // Every mode other than 0 and 1 falls through to this point, and this constructor only
        // ever sets mode 2.
        Composer composer = (Composer)o;

        int i = ((Number)o2).intValue();
        // The text, token flag, colors and modifier are reused as the chip's arguments, and $style
        // is passed as the chip's callback.
        EmbeddedPlayerComponenetsKt.PlaybackSpeedChip_wBJOh4Y((String)this.$text, (boolean)this.$useToken, (Function1)this.$style, (Modifier)this.$modifier, (long)this.$color, (long)this.$backgroundColor, (Composer)composer, (int)RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), (int)this.$$default);
        return Unit.INSTANCE;
    }
}
