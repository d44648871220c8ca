package app.player.controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.cyletra.player.basic.ui.components.partials.StatusContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays PlayerTimestampsText with the captured position, duration and changed flags.
 */
public final class PlayerTimestampsTextContent implements Function2 {
    public final /* synthetic */ long currentPositionInSec;
    public final /* synthetic */ long totalDurationInSec;
    public final /* synthetic */ int changed;

    public PlayerTimestampsTextContent(long j, long j2, int i) {
        this.currentPositionInSec = j;
        this.totalDurationInSec = j2;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The incoming int is ignored. Bit 0 is set so the replayed call is forced to run.
        StatusContentKt.PlayerTimestampsText(this.currentPositionInSec, this.totalDurationInSec, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
