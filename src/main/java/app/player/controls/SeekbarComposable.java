/*
 * Recomposition callback for one of three composables: the player seekbar (variant 0),
 * OpulentAudioPlayerSeekbar (variant 1), or a pager indicator (any other variant). Two longs, two
 * object slots and two ints are shared across the variants. What each slot means depends on the
 * variant, so every invoke branch casts the slots back to the types its target expects.
 */
package app.player.controls;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.cyletra.player.basic.ui.components.partials.SeekbarKt;
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayerSeekbarKt;
import de.obvovan.stern.ui.teasers.ShortTextBoxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SeekbarComposable implements Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ long firstLong;
    public final /* synthetic */ long secondLong;
    /**
     * Holds a Function1 callback for variants 0 and 1 and a PagerState for variant 2. The default
     * branch casts it to PagerState, so it expects an instance made by the first constructor.
     */
    public final /* synthetic */ Object callbackOrState;
    public final /* synthetic */ Object modifierOrCallback;
    /**
     * Holds the changed flags for variants 0 and 1 but the page index for variant 2. In variant 2,
     * defaultsOrChanged takes over the flags role instead.
     */
    public final /* synthetic */ int changedOrIndex;
    public final /* synthetic */ int defaultsOrChanged;

    /**
     * Always builds the pager-indicator variant. It stores the index and the changed flags in the
     * opposite int slots from the ones the other constructor uses.
     */
    public SeekbarComposable(int index, PagerState pagerState, Modifier modifier, long j, long j2, int changed) {
        this.variant = 2;
        this.changedOrIndex = index;
        this.callbackOrState = pagerState;
        this.modifierOrCallback = modifier;
        this.firstLong = j;
        this.secondLong = j2;
        this.defaultsOrChanged = changed;
    }

    public /* synthetic */ SeekbarComposable(long j, long j2, Function1 function1, Object obj, int i, int i2, int i3) {
        this.variant = i3;
        this.firstLong = j;
        this.secondLong = j2;
        this.callbackOrState = function1;
        this.modifierOrCallback = obj;
        this.changedOrIndex = i;
        this.defaultsOrChanged = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedOrIndex | 1);
                // modifierOrCallback must be a Function0 here but a Modifier in variant 1. The
                // object passed to the second constructor therefore has to match the chosen
                // variant.
                SeekbarKt.Seekbar(this.firstLong, this.secondLong, (Function1) this.callbackOrState, (Function0) this.modifierOrCallback, composer, updateChangedFlags, this.defaultsOrChanged);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedOrIndex | 1);
                OpulentAudioPlayerSeekbarKt.OpulentAudioPlayerSeekbar_jecXKW4(this.firstLong, this.secondLong, (Function1) this.callbackOrState, (Modifier) this.modifierOrCallback, composer2, updateChangedFlags2, this.defaultsOrChanged);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                // In this variant bit 0 is set on defaultsOrChanged, which holds the flags here,
                // so 8 becomes 9.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.defaultsOrChanged | 1);
                PagerState pagerState = (PagerState) this.callbackOrState;
                long first = this.firstLong;
                long second = this.secondLong;
                ShortTextBoxKt.PagerIndicator(this.changedOrIndex, pagerState, (Modifier) this.modifierOrCallback, first, second, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
