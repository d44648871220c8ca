/*
 * This is the plain-String counterpart of SimpleTextViewLambda. It captures the arguments of a
 * SimpleTextView_fppUQn4 call and replays them with the given composer each time Compose restarts
 * the scope. Parameters keep the callee's order, which differs from the AnnotatedString form: the
 * flag named hasDropCap comes before overflow and softWrap comes after it, with no inline content
 * or clickable flag.
 */
package app.ui.dropcap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import de.obvovan.stern.ui.common.components.text.SimpleTextViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SimpleTextViewStringLambda implements Function2 {
    public final String text;
    public final String label;
    public final Modifier modifier;
    public final TextAlign textAlign;
    public final TextStyle style;
    public final long color;
    public final int maxLines;
    public final boolean hasDropCap;
    public final int overflow;
    public final boolean softWrap;
    public final Function1 onTextLayout;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * The two booleans sit on either side of overflow, z for hasDropCap and z2 for softWrap.
     * Swapping them at a call site still compiles but changes behaviour.
     */
    public SimpleTextViewStringLambda(String str, String str2, Modifier modifier, TextAlign textAlign, TextStyle textStyle, long j, int i, boolean z, int i2, boolean z2, Function1 function1, int i3, int i4, int i5) {
        this.text = str;
        this.label = str2;
        this.modifier = modifier;
        this.textAlign = textAlign;
        this.style = textStyle;
        this.color = j;
        this.maxLines = i;
        this.hasDropCap = z;
        this.overflow = i2;
        this.softWrap = z2;
        this.onTextLayout = function1;
        this.changedFlags = i3;
        this.changedFlags1 = i4;
        this.defaultFlags = i5;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        ((Integer) integer).intValue();
        // The changed masks are rebuilt here with the force bit set in the first one. defaultFlags
        // goes through untouched, so defaulted parameters stay defaulted.
        SimpleTextViewKt.SimpleTextView_fppUQn4(this.text, this.label, this.modifier, this.textAlign, this.style, this.color, this.maxLines, this.hasDropCap, this.overflow, this.softWrap, this.onTextLayout, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
