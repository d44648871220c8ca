/*
 * Preview content that reads the PlayerBasicTimestamps stored as the second element of a pair. It
 * draws either a seekbar (variant 0) or the timestamp text (any other variant). Both branches
 * first ask the composer whether to run and skip the whole group when it says no. They bracket the
 * drawing in trace events only while tracing is on. The seekbar branch also remembers its two
 * callbacks, so they survive recomposition.
 */
package app.player.controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.preview.PreviewLambda;
import app.sourcepoint.responses.BrazeModelProvider;

import de.cyletra.player.basic.ui.components.partials.SeekbarKt;
import de.cyletra.player.basic.ui.components.partials.StatusContentKt;
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PreviewSeekbarContent implements Function2 {
    public final /* synthetic */ int variant;
    /**
     * Only the second element is read. It must be a PlayerBasicTimestamps, or the casts below
     * throw ClassCastException.
     */
    public final /* synthetic */ Pair timestampsPair;

    public PreviewSeekbarContent(Pair pair, int i) {
        this.variant = i;
        this.timestampsPair = pair;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // shouldExecute receives whether the low two bits differ from 2, together with bit
                // 0. With flags of 2 it gets false and 0. When it returns false, skipToGroupEnd
                // skips the rest of this group.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The start and end trace calls sit behind the same tracing check, so a
                        // started event is ended within this branch.
                        ComposerKt.traceEventStart(-1395884574, intValue, -1, "de.cyletra.player.basic.ui.components.partials.SeekbarPreview.<anonymous> (Seekbar.kt:105)");
                    }
                    long currentPositionInSec = ((PlayerBasicTimestamps) this.timestampsPair.getSecond()).getCurrentPositionInSec();
                    long totalDurationInSec = ((PlayerBasicTimestamps) this.timestampsPair.getSecond()).getTotalDurationInSec();
                    // Remembered values are read by position, so the two remember reads must keep
                    // this order and run on every execution of the branch. The empty marker means
                    // the slot is new, and only then is the callback created and stored.
                    Object rememberedValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (rememberedValue == companion.getEmpty()) {
                        rememberedValue = new PreviewLambda(4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == companion.getEmpty()) {
                        rememberedValue2 = new BrazeModelProvider(25);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    SeekbarKt.Seekbar(currentPositionInSec, totalDurationInSec, function1, (Function0) rememberedValue2, composer, 3456, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(914546970, intValue2, -1, "de.cyletra.player.basic.ui.components.partials.PlayerTimestampsTextPreview.<anonymous> (StatusContent.kt:89)");
                    }
                    // Passes the current position first and the total duration second, both read
                    // from the pair on each execution.
                    StatusContentKt.PlayerTimestampsText(((PlayerBasicTimestamps) this.timestampsPair.getSecond()).getCurrentPositionInSec(), ((PlayerBasicTimestamps) this.timestampsPair.getSecond()).getTotalDurationInSec(), composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
