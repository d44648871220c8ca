/*
 * Restart lambda with two modes, chosen by which constructor built it. Kind 0 calls
 * StandardControlsRow again with the audio state and callbacks, and kind 1 calls InfoFooter again
 * for a teaser. The shared untyped fields hold different arguments in each mode and are cast back
 * in invoke, so each field must keep the type its constructor stored. Both modes pass the changed
 * mask captured at construction, not the one given to invoke.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;
import de.obvovan.stern.ui.teasers.TeaserHorizontalItemKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TeaserAndPlayerLambda implements Function2 {
    public final boolean expanded;
    public final long packedValue;
    /**
     * Holds the audio state in kind 0 and the teaser in kind 1.
     */
    public final Object model;
    /**
     * Holds the first callback in kind 0 and the Modifier in kind 1.
     */
    public final Object modifier;
    /**
     * Holds the play action in kind 0 and the Context in kind 1.
     */
    public final Object secondary;
    /**
     * Holds the second action in kind 0 and the TextStyle in kind 1.
     */
    public final Object style;
    public final int kind;
    /**
     * Holds the second callback in kind 0 and the composable lambda in kind 1.
     */
    public final Function content;
    public final int changedSeed;

    public TeaserAndPlayerLambda(StickyMediaState.Available availableAudioState, Function0 action, Function1 firstCallback, Function1 secondCallback, Function0 secondAction, boolean expanded, long packedValue, int changedSeed) {
        this.kind = 0;
        this.model = availableAudioState;
        this.secondary = action;
        this.modifier = firstCallback;
        this.content = secondCallback;
        this.style = secondAction;
        this.expanded = expanded;
        this.packedValue = packedValue;
        this.changedSeed = changedSeed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (this.kind) {
            case 0:
                // Sets the low bit of the stored mask before updateChangedFlags adjusts it, so the
                // called composable runs rather than skipping.
                int changedSeed = RecomposeScopeImplKt.updateChangedFlags(this.changedSeed | 0x1);
                StandardAudioPlayerKt.StandardControlsRow((StickyMediaState.Available) this.model, (Function0) this.secondary, (Function1) this.modifier, (Function1) this.content, (Function0) this.style, this.expanded, this.packedValue, composer, changedSeed);
                return Unit.INSTANCE;
            // Kind 1 and any other value end up here. The casts below throw ClassCastException if
            // the fields came from the audio constructor.
            default:
                int changedSeed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedSeed | 0x1);
                boolean expanded = this.expanded;
                ComposableLambda inner = (ComposableLambda) this.content;
                TeaserHorizontalItemKt.InfoFooter((ContentDataUiModel.Teaser) this.model, (Context) this.secondary, (TextStyle) this.style, (Modifier) this.modifier, this.packedValue, expanded, inner, composer, changedSeed2);
                return Unit.INSTANCE;
        }
    }

    public TeaserAndPlayerLambda(ContentDataUiModel.Teaser teaser, Context context, TextStyle textStyle, Modifier modifier, long packedValue, boolean expanded, ComposableLambda composableLambda, int changedSeed) {
        this.kind = 1;
        this.model = teaser;
        this.secondary = context;
        this.style = textStyle;
        this.modifier = modifier;
        this.packedValue = packedValue;
        this.expanded = expanded;
        this.content = composableLambda;
        this.changedSeed = changedSeed;
    }
}
