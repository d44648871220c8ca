/*
 * Replays an AppButton call with the arguments it first received, as a two-argument function that
 * takes a Composer and an Integer it unboxes but never uses. Every argument, including both
 * changed-flag words and the default mask, is captured at construction in final fields, so each
 * replay draws the same button. Only the changed flags are adjusted before the call.
 */
package app.compose.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.buttons.AppButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppButtonLambda implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final String contentDescription;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean secondary;
    public final int maxLines;
    public final PaddingValues padding;
    public final long backgroundColor;
    public final long textColor;
    public final Shape shape;
    public final TextStyle textStyle;
    /**
     * Bit masks Compose passed to the first call; the first word carries the force bit, and the
     * second covers the parameters that do not fit in the first.
     */
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * Marks which parameters were left at their defaults; passed through unchanged so the callee
     * fills the same defaults again.
     */
    public final int defaultFlags;

    public AppButtonLambda(String text, Function0 onClick, String contentDescription, Modifier modifier, boolean enabled, boolean secondary, int maxLines, PaddingValues padding, long backgroundColor, long textColor, Shape shape, TextStyle textStyle, int changedFlags, int changedFlags1, int defaultFlags) {
        this.text = text;
        this.onClick = onClick;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.enabled = enabled;
        this.secondary = secondary;
        this.maxLines = maxLines;
        this.padding = padding;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.shape = shape;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 tells the callee to run rather than skip, because a replay happens only
        // when its scope was invalidated.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word is not ORed with 1, since only the first word holds the force bit.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        AppButtonKt.AppButton_Q9P6zNU(this.text, this.onClick, this.contentDescription, this.modifier, this.enabled, this.secondary, this.maxLines, this.padding, this.backgroundColor, this.textColor, this.shape, this.textStyle, composer, updateChangedFlags, updateChangedFlags2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
