package androidx.activity.compose;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.components.error.GeneralErrorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda. Kinds 0 and 1 come from the five-argument constructor, where content
 * must be a Function0. Kind 2 comes from the Modifier constructor. If kind and content type do not
 * match, the cast in invoke throws ClassCastException.
 */
public final class c_2 implements Function2 {
    public final int changedFlags;
    public final Object content;
    public final int defaultFlags;
    public final boolean enabled;
    public final int kind;

    public c_2(boolean enabled, Function0 onBack, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.content = onBack;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public c_2(Modifier modifier, boolean enabled, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.content = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                // Bit 0 is ORed into the stored mask before updateChangedFlags. Every branch does
                // the same and passes defaultFlags through unchanged.
                BackHandlerKt.BackHandler(this.enabled, (Function0) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                BackHandler_androidKt.BackHandler(this.enabled, (Function0) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                GeneralErrorKt.GeneralError((Modifier) this.content, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
