/*
 * Wraps one list and a kind code as a Function0; each invoke passes the same list to the library
 * function chosen by kind. The list is kept by reference, so changes made to it before invoke are
 * seen by the call.
 */
package app.deferred;

import com.braze.communication.f;
import com.braze.managers.i_2;
import com.braze.managers.q0;
import com.braze.storage.BannersDataStoreProvider;
import com.braze.storage.ContentCardsDataStoreProvider;
import com.braze.storage.TriggerDataStoreProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ListProviderCall implements Function0 {
    public final int kind;
    public final ArrayList items;

    public ListProviderCall(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Codes 0 through 6 pick fixed functions; 7 and any other code, negatives included, reach
        // the default branch.
        switch (kind) {
            case 0:
                return f.a(items);
            case 1:
                return i_2.a(items);
            case 2:
                return i_2.c(items);
            case 3:
                return q0.a((List) items);
            case 4:
                return ((BannersDataStoreProvider.Companion) null).d(items);
            case 5:
                return ((ContentCardsDataStoreProvider.Companion) null).h(items);
            case 6:
                return ((TriggerDataStoreProvider.Companion) null).a(items);
            default:
                // Only the first element is read, as a KType, and its classifier is returned; an
                // empty list throws IndexOutOfBoundsException here.
                return ((KType) items.get(0)).getClassifier();
        }
    }
}
