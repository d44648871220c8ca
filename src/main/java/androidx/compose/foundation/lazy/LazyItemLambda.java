/*
 * Replays the composition of one lazy-list item: invoke calls the item provider's Item with the
 * stored index and key on the Composer it receives.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazyItemLambda implements Function2 {
    public final LazyListItemProviderImpl itemProvider;
    public final int itemIndex;
    public final Object key;
    public final int changedFlags;

    public LazyItemLambda(LazyListItemProviderImpl itemProvider, int itemIndex, Object key, int changedFlags) {
        this.itemProvider = itemProvider;
        this.itemIndex = itemIndex;
        this.key = key;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is never read. The saved mask with bit 0 set, after updateChangedFlags, makes
        // Item run again for the same index and key.
        this.itemProvider.Item(this.itemIndex, this.key, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
