/*
 * Restart block for the top app bar action row. It calls TopAppBarActions again with the row
 * scope, the command object, the playback and sticky-player state, the enabled flag and the TTS
 * colors it captured, together with the two saved flag words.
 */
package de.obvovan.stern.ui.home.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.common.components.buttons.TtsButtonColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recomposes TopAppBarActions with the captured arguments; both variants do the same. */
public final class TopAppBarActionsLambda implements Function2 {
    public final TtsButtonColors $buttonColors;
    public final AppBarCommands $commands;
    public final boolean $isCompactRightWindow;
    public final boolean $isEnabled;
    public final boolean $isPlaying;
    /**
     * A boxed Boolean, so it can hold null, and it is passed on as is.
     */
    public final Boolean $isStickyPlayerVisible;
    /**
     * Change flags from the original call. Bit 0 is set before they are reused.
     */
    public final int $$dirty;
    /**
     * Second flags word, passed through unchanged as the last argument.
     */
    public final int $$dirty2;
    public final long $ttsEnabledColor;
    /**
     * Receiver scope of the original call, handed back as the first argument on each restart.
     */
    public final RowScope $this_TopAppBarActions;
    public final int $variant;

    public TopAppBarActionsLambda(RowScope rowScope, Boolean isStickyPlayerVisible, AppBarCommands commands, boolean isPlaying, boolean isCompactRightWindow, boolean isEnabled, long ttsEnabledColor, TtsButtonColors buttonColors, int dirty, int dirty2, int variant) {
        this.$variant = variant;
        this.$this_TopAppBarActions = rowScope;
        this.$isStickyPlayerVisible = isStickyPlayerVisible;
        this.$commands = commands;
        this.$isPlaying = isPlaying;
        this.$isCompactRightWindow = isCompactRightWindow;
        this.$isEnabled = isEnabled;
        this.$ttsEnabledColor = ttsEnabledColor;
        this.$buttonColors = buttonColors;
        this.$$dirty = dirty;
        this.$$dirty2 = dirty2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The | 1 on $$dirty sets the force bit that the content blocks in this package
                // check with changed & 1, so the restarted call is not treated as unchanged.
                TopAppBarActionsKt.TopAppBarActions_3csKH6Y(this.$this_TopAppBarActions, this.$isStickyPlayerVisible, this.$commands, this.$isPlaying, this.$isCompactRightWindow, this.$isEnabled, this.$ttsEnabledColor, this.$buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1), this.$$dirty2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Identical arguments and flag handling to the case-0 branch.
                TopAppBarActionsKt.TopAppBarActions_3csKH6Y(this.$this_TopAppBarActions, this.$isStickyPlayerVisible, this.$commands, this.$isPlaying, this.$isCompactRightWindow, this.$isEnabled, this.$ttsEnabledColor, this.$buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1), this.$$dirty2);
                return Unit.INSTANCE;
            }
        }
    }
}
