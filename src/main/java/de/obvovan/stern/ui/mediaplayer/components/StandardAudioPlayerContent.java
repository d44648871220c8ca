/*
 * Renders the standard audio control row as a composable body. On each call it either skips, when
 * the composer reports nothing changed, or calls StandardControlsRow with the captured state,
 * callbacks, expanded flag and packed value. The play action it hands on is a
 * PlayIfNotLoadingAction built from the audio state and the action. That action is cached in the
 * composition, so recompositions reuse one instance until either input changes.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardAudioPlayerContent implements Function2 {
    public final StickyMediaState.Available audioState;
    public final Function0 action;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 secondAction;
    public final boolean expanded;
    public final long packedValue;

    public StandardAudioPlayerContent(StickyMediaState.Available availableAudioState, Function0 action, Function1 firstCallback, Function1 secondCallback, Function0 secondAction, boolean expanded, long packedValue) {
        this.audioState = availableAudioState;
        this.action = action;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.secondAction = secondAction;
        this.expanded = expanded;
        this.packedValue = packedValue;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) changedObject).intValue();
        // The body runs unless the low two bits of the changed mask equal 2, the value meaning the
        // inputs are unchanged, and the composer also agrees to skip.
        if (composer.shouldExecute((intValue & 0x3) != 2, intValue & 1)) {
            // Trace start and end are gated on the same check so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-579439707, intValue, -1, "de.obvovan.stern.ui.mediaplayer.components.StandardAudioPlayer.<anonymous>.<anonymous>.<anonymous> (StandardAudioPlayer.kt:97)");
            }
            final StickyMediaState.Available audioState = this.audioState;
            // Uses | rather than || so both checks always run, since each records its value in the
            // composition.
            boolean invalid = composer.changedInstance(audioState) | composer.changed(this.action);
            Object rememberedValue = composer.rememberedValue();
            // The action is rebuilt on first composition, while the slot is still empty, or when
            // the state instance or the action changed. Otherwise the cached instance is passed on
            // unchanged.
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new PlayIfNotLoadingAction(audioState, this.action, 1);
                composer.updateRememberedValue(rememberedValue);
            }
            StandardAudioPlayerKt.StandardControlsRow(audioState, (Function0) rememberedValue, this.firstCallback, this.secondCallback, this.secondAction, this.expanded, this.packedValue, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the output composed earlier is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
