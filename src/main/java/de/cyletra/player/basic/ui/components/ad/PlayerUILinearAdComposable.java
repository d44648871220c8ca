/*
 * Re-runs the ad's AdSlotProgressDescription composable with the captured slot index, slot count
 * and duration whenever Compose invokes this lambda to recompose.
 */
package de.cyletra.player.basic.ui.components.ad;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerUILinearAdComposable implements Function2 {
    public final PlayerUILinearAd ad;
    public final int slotIndex;
    public final int slotCount;
    public final long duration;
    public final int changed;

    public PlayerUILinearAdComposable(PlayerUILinearAd playerUILinearAd, int n, int n2, long l, int n3) {
        this.ad = playerUILinearAd;
        this.slotIndex = n;
        this.slotCount = n2;
        this.duration = l;
        this.changed = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        // The incoming flags are dropped after their cast; the saved flags with bit 0 forced are
        // passed instead, so the call cannot be skipped.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        this.ad.AdSlotProgressDescription(this.slotIndex, this.slotCount, this.duration, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

}
