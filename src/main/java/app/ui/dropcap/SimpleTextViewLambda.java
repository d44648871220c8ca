/*
 * Stores every argument of a SimpleTextView call on an AnnotatedString so Compose can repeat the
 * call on recomposition. invoke hands the captured values and the incoming composer to
 * SimpleTextView_SDymiYg and returns Unit. No field changes after construction, so each restart
 * draws the same text, tag, styling, inline content, clickable flag and layout callback.
 */
package app.ui.dropcap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import de.obvovan.stern.ui.common.components.text.SimpleTextViewKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SimpleTextViewLambda implements Function2 {
    public final AnnotatedString text;
    public final String tag;
    public final Modifier modifier;
    public final TextAlign textAlign;
    public final TextStyle style;
    /**
     * This is a Compose Color packed into a long, passed through as is.
     */
    public final long color;
    public final int maxLines;
    public final boolean softWrap;
    public final int overflow;
    public final Map inlineContent;
    public final boolean clickable;
    public final Function1 onTextLayout;
    /**
     * Twelve forwarded parameters at three changed bits each exceed one int, so the mask is split
     * across this field and changedFlags1.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public SimpleTextViewLambda(AnnotatedString annotatedString, String str, Modifier modifier, TextAlign textAlign, TextStyle textStyle, long j, int i, boolean z, int i2, Map map, boolean z2, Function1 function1, int i3, int i4, int i5) {
        this.text = annotatedString;
        this.tag = str;
        this.modifier = modifier;
        this.textAlign = textAlign;
        this.style = textStyle;
        this.color = j;
        this.maxLines = i;
        this.softWrap = z;
        this.overflow = i2;
        this.inlineContent = map;
        this.clickable = z2;
        this.onTextLayout = function1;
        this.changedFlags = i3;
        this.changedFlags1 = i4;
        this.defaultFlags = i5;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        ((Integer) integer).intValue();
        // Only the first mask gets the OR with 1, which sets the force bit so SimpleTextView
        // re-executes. The second mask is only normalised by updateChangedFlags, and defaultFlags
        // passes through unchanged.
        SimpleTextViewKt.SimpleTextView_SDymiYg(this.text, this.tag, this.modifier, this.textAlign, this.style, this.color, this.maxLines, this.softWrap, this.overflow, this.inlineContent, this.clickable, this.onTextLayout, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
