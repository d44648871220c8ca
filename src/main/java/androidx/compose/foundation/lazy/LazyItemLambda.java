package androidx.compose.foundation.lazy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes one list item. The index and key are the ones captured at
 * creation.
 */
public final class LazyItemLambda implements Function2 {
    public final LazyListItemProviderImpl $itemProvider;
    public final int $itemIndex;
    public final Object $key;
    public final int $$changed;

    public LazyItemLambda(LazyListItemProviderImpl lazyListItemProviderImpl, int i, Object obj, int i2) {
        this.$itemProvider = lazyListItemProviderImpl;
        this.$itemIndex = i;
        this.$key = obj;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 forces the restarted Item call.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        this.$itemProvider.Item(this.$itemIndex, this.$key, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
