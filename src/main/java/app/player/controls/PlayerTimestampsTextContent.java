/*
 * Recomposition callback that redraws the player's timestamp text from the total duration and the
 * current position, in seconds, captured when it was created.
 */
package app.player.controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.cyletra.player.basic.ui.components.partials.StatusContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerTimestampsTextContent implements Function2 {
    public final long totalDurationInSec;
    public final long currentPositionInSec;
    public final int changed;

    public PlayerTimestampsTextContent(long totalDurationInSec, long currentPositionInSec, int changed) {
        this.totalDurationInSec = totalDurationInSec;
        this.currentPositionInSec = currentPositionInSec;
        this.changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Passes the total first and the current position second. The stored flags get bit 0 set
        // before updateChangedFlags, so 0 becomes 1.
        StatusContentKt.PlayerTimestampsText(this.totalDurationInSec, this.currentPositionInSec, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
