/*
 * Replays a BorderButton call from captured arguments whenever Compose invokes it with a Composer;
 * the Integer argument is unboxed and ignored. The text, click handler, rounded shape, border,
 * background and text colours and the text style are kept in final fields and forwarded in the
 * callee's own order. Both changed-flag words are passed through updateChangedFlags first, while
 * the default mask goes through untouched.
 */
package app.compose.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.buttons.AppBorderButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BorderButtonLambda implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final String contentDescription;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Unlike the plain button, this takes a RoundedCornerShape specifically, so any other Shape
     * cannot be stored.
     */
    public final RoundedCornerShape shape;
    public final int maxLines;
    public final PaddingValues padding;
    public final long borderColor;
    public final long backgroundColor;
    public final TextStyle textStyle;
    public final long textColor;
    /**
     * The first changed word is the one that receives the force bit on replay; the second only
     * continues the mask for later parameters.
     */
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * Records which arguments were defaulted, so the callee recomputes exactly the same defaults
     * on every replay.
     */
    public final int defaultFlags;

    public BorderButtonLambda(String text, Function0 onClick, String contentDescription, Modifier modifier, boolean enabled, RoundedCornerShape shape, int maxLines, PaddingValues padding, long borderColor, long backgroundColor, TextStyle textStyle, long textColor, int changedFlags, int changedFlags1, int defaultFlags) {
        this.text = text;
        this.onClick = onClick;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.maxLines = maxLines;
        this.padding = padding;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 forces the replayed call to execute instead of being skipped as unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // textStyle is passed before textColor here, matching the callee's parameter order rather
        // than the constructor's grouping of colours.
        AppBorderButtonKt.BorderButton_sOJl3Ng(this.text, this.onClick, this.contentDescription, this.modifier, this.enabled, this.shape, this.maxLines, this.padding, this.borderColor, this.backgroundColor, this.textStyle, this.textColor, composer, updateChangedFlags, updateChangedFlags2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
