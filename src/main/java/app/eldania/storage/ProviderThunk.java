/*
 * Defers one call on a stored value, chosen by kind when invoke() runs. Kinds 0 and 4 pass the
 * value to static methods in the requests and support packages. Kinds 1 to 3 pass it to data-store
 * provider companion methods, and any other kind returns the value itself.
 */
package app.eldania.storage;

import com.braze.storage.BannersDataStoreProvider;
import com.braze.storage.ContentCardsDataStoreProvider;
import com.braze.storage.PushMaxDataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class ProviderThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Object value;

    public ProviderThunk(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.requests.c_2.a(this.value);
            case 1:
                return ((BannersDataStoreProvider.Companion) null).a(this.value);
            case 2:
                return ((ContentCardsDataStoreProvider.Companion) null).a(this.value);
            case 3:
                return ((PushMaxDataStoreProvider.Companion) null).e(this.value);
            case 4:
                return com.braze.support.d.b(this.value);
            default:
                // Kinds 5 and up, and negative kinds, make the thunk a constant supplier of the
                // stored value.
                return this.value;
        }
    }
}
