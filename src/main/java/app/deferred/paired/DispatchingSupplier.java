/*
 * Supplier holding an integer kind and two untyped arguments; invoke casts the pair to the types
 * one of two Braze helpers needs and returns that helper's result.
 */
package app.deferred.paired;

import android.view.View;
import android.view.ViewGroup;

import com.braze.enums.DataStoreKey;
import com.braze.storage.DataStoreProvider;
import com.braze.ui.support.ViewUtils;

import kotlin.jvm.functions.Function0;

public final class DispatchingSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch ( this.kind )
        {
            case 0:
                // Casts run only on invoke, so a wrongly typed argument surfaces as
                // ClassCastException at call time; any kind but 0 takes the data-store branch.
                return ViewUtils.f((View) this.first, (ViewGroup) this.second);
            default:
                return DataStoreProvider.c((DataStoreKey) this.first, (String) this.second);
        }
    }
}
