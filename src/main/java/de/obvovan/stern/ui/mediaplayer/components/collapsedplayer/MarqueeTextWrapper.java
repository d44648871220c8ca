/*
 * Restart lambda that runs MarqueeText_DTcfvLk again with the text, two packed long values,
 * modifier and style captured when it was built. Invoking it with a composer replays that call.
 * The changed argument of invoke is only unboxed. Instead, the stored changed mask gets its low
 * bit set, goes through updateChangedFlags and reaches the callee with the stored defaults mask.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MarqueeTextWrapper implements Function2 {
    public final String text;
    /**
     * Both packed values are handed to the callee exactly as received, without being decoded here.
     */
    public final long firstPackedValue;
    public final long secondPackedValue;
    public final Modifier modifier;
    public final TextStyle textStyle;
    public final int changed;
    public final int defaults;

    public MarqueeTextWrapper(String text, long firstPackedValue, long secondPackedValue, Modifier modifier, TextStyle textStyle, int changed, int defaults) {
        this.text = text;
        this.firstPackedValue = firstPackedValue;
        this.secondPackedValue = secondPackedValue;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        MarqueeTextKt.MarqueeText_DTcfvLk(this.text, this.firstPackedValue, this.secondPackedValue, this.modifier, this.textStyle, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
