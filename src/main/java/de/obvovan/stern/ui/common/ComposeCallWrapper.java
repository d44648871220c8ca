/*
 * Stores the arguments of one composable call so that call can be run again later with a new
 * Composer. A constructor captures the values, and invoke casts them back and replays either the
 * Screen call or a MediaIndicatorAndCounter call. The fields are typed Object so both constructors
 * can share them. Which value sits in which field depends on the constructor used, and mode tells
 * invoke how to read them.
 */
package de.obvovan.stern.ui.common;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.components.MediaIndicatorAndCounterKt;
import de.obvovan.stern.ui.entities.MediaInfoType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeCallWrapper implements Function2 {
    public final int changedBits;
    public final int extraFlags;
    public final Object context;
    public final Object type;
    public final Object padding;
    public final Modifier modifier;
    public final Object textStyle;
    public final long width;
    public final Object filter;
    // Selects which composable is re-invoked: 0 = Screen, otherwise MediaIndicatorAndCounter.
    public final int mode;

    /**
     * Used for the MediaIndicatorAndCounter calls, with the caller choosing mode. With mode 1 the
     * type must be a MediaInfoType.Article, or the cast in invoke throws a ClassCastException.
     */
    public ComposeCallWrapper(Context context, MediaInfoType type, PaddingValues padding, Modifier modifier, TextStyle textStyle, long width, ColorFilter colorFilter, int changedBits, int extraFlags, int mode) {
        this.mode = mode;
        this.context = context;
        this.type = type;
        this.padding = padding;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.width = width;
        this.filter = colorFilter;
        this.changedBits = changedBits;
        this.extraFlags = extraFlags;
    }

    /**
     * Used for the Screen call and fixes mode at 0. The shared fields hold different values here:
     * context holds the window insets, type the header, padding the footer, textStyle the overlay
     * and filter the content lambda.
     */
    public ComposeCallWrapper(Modifier modifier, long width, WindowInsets contentWindowInsets, Function2 header, Function2 footer, Function2 overlay, Function3 content, int changedBits, int extraFlags) {
        this.mode = 0;
        this.modifier = modifier;
        this.width = width;
        this.context = contentWindowInsets;
        this.type = header;
        this.padding = footer;
        this.textStyle = overlay;
        this.filter = content;
        this.changedBits = changedBits;
        this.extraFlags = extraFlags;
    }

    /**
     * The second argument is cast to Integer but its value is never used. The stored changedBits
     * go to the call instead, with 1 ORed in before updateChangedFlags, so stored bits 6 are
     * passed as 7.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ScreenKt.Screen_oC9nPe0(this.modifier, this.width, (WindowInsets) this.context, (Function2) this.type, (Function2) this.padding, (Function2) this.textStyle, (Function3) this.filter, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Same call as the default branch, except that type is cast to the narrower
                // MediaInfoType.Article.
                MediaIndicatorAndCounterKt.MediaIndicatorAndCounter_cd68TDI((Context) this.context, (MediaInfoType.Article) this.type, (PaddingValues) this.padding, this.modifier, (TextStyle) this.textStyle, this.width, (ColorFilter) this.filter, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MediaIndicatorAndCounterKt.MediaIndicatorAndCounter_cd68TDI((Context) this.context, (MediaInfoType) this.type, (PaddingValues) this.padding, this.modifier, (TextStyle) this.textStyle, this.width, (ColorFilter) this.filter, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
