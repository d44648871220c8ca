/*
 * Holds every argument of a DebugLabeledText call so Compose can run that call again when its
 * scope is recomposed. The constructor captures the values once. Each invoke forwards them
 * unchanged, together with the composer it receives, marks the changed flags as forced, and
 * returns Unit. Because all fields are final, every restart replays the same arguments.
 */
package app.ui.dropcap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import de.obvovan.stern.ui.common.components.text.DebugLabeledTextKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DebugLabeledTextLambda implements Function2 {
    public final boolean singleLine;
    public final TextStyle textStyle;
    public final long color;
    public final TextAlign textAlign;
    public final int maxLines;
    public final boolean softWrap;
    public final int overflow;
    public final Function1 onTextLayout;
    public final String label;
    public final Modifier modifier;
    public final String tag;
    public final AnnotatedString text;
    public final Map inlineContent;
    /**
     * These are Compose's per-parameter changed bits. Each parameter takes three bits, so one int
     * covers only ten parameters, and the thirteen forwarded values need both this field and
     * changedFlags1.
     */
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * This default bitmask is passed through untouched, unlike the changed masks, so the callee
     * still sees which parameters were left at their defaults.
     */
    public final int defaultFlags;

    public DebugLabeledTextLambda(boolean z, TextStyle textStyle, long j, TextAlign textAlign, int i, boolean z2, int i2, Function1 function1, String str, Modifier modifier, String str2, AnnotatedString annotatedString, Map map, int i3, int i4, int i5) {
        this.singleLine = z;
        this.textStyle = textStyle;
        this.color = j;
        this.textAlign = textAlign;
        this.maxLines = i;
        this.softWrap = z2;
        this.overflow = i2;
        this.onTextLayout = function1;
        this.label = str;
        this.modifier = modifier;
        this.tag = str2;
        this.text = annotatedString;
        this.inlineContent = map;
        this.changedFlags = i3;
        this.changedFlags1 = i4;
        this.defaultFlags = i5;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        ((Integer) integer).intValue();
        // OR-ing 1 into the first mask sets the force bit, so DebugLabeledText re-executes instead
        // of skipping. The second mask only goes through updateChangedFlags, because the force bit
        // lives in the first int.
        DebugLabeledTextKt.DebugLabeledText_gvLs9HI(this.singleLine, this.textStyle, this.color, this.textAlign, this.maxLines, this.softWrap, this.overflow, this.onTextLayout, this.label, this.modifier, this.tag, this.text, this.inlineContent, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
