/*
 * Serves two button composables behind one Function2: a bookmark button for kind 0 and an audio
 * animation button for kind 1. Each constructor fixes the kind and fills the shared fields. invoke
 * casts onClick and extra back to the types that constructor accepted, then replays the matching
 * call with the force bit set. Each callee takes a single changed word plus the default mask.
 */
package app.compose.components;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.components.buttons.AppBookmarkButtonKt;
import de.obvovan.stern.ui.common.components.buttons.AudioAnimationButtonKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    /**
     * Set only by the constructors: 1 by the one taking a Function0 and an interaction source, 0
     * by the one taking a Function1 and a description.
     */
    public final int kind;
    public final boolean enabled;
    /**
     * Typed as the common Function supertype so it can hold either the no-argument or the
     * one-argument click handler.
     */
    public final Function onClick;
    public final float size;
    public final IconButtonColors colors;
    public final Modifier modifier;
    // MutableInteractionSource for the audio button, content description for the bookmark button
    public final Object extra;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Audio-button form; its arguments are stored in the order the audio button later receives
     * them.
     */
    public ButtonLambda(boolean enabled, Function0 onClick, float size, IconButtonColors colors, Modifier modifier, MutableInteractionSource interactionSource, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.size = size;
        this.colors = colors;
        this.modifier = modifier;
        this.extra = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Bookmark-button form; only this constructor takes the one-argument onClick and the String
     * description that the bookmark call expects.
     */
    public ButtonLambda(boolean enabled, Function1 onClick, Modifier modifier, IconButtonColors colors, String contentDescription, float size, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.colors = colors;
        this.extra = contentDescription;
        this.size = size;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts below hold because kind and the stored types are set together by the same
        // constructor; a mismatched pair would throw ClassCastException.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppBookmarkButtonKt.AppBookmarkButton_HYR8e34(this.enabled, (Function1) this.onClick, this.modifier, this.colors, (String) this.extra, this.size, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 is treated as the audio button, which only the first
            // constructor sets up.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AudioAnimationButtonKt.AudioAnimationButton_osbwsH8(this.enabled, (Function0) this.onClick, this.size, this.colors, this.modifier, (MutableInteractionSource) this.extra, composer, updateChangedFlags2, this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
