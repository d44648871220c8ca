/*
 * Puts many no-argument factory calls behind one Function0, with kind, fixed at construction,
 * choosing which call invoke() makes. Kinds 0 to 7 call static methods on d and g, and kind 8
 * builds a Gson with the player core's internal type adapter registered. Kind 9 builds an empty
 * Bundle, while kinds 10 to 28 and the default call methods on the data-store provider companions.
 * Each result is returned unchanged, so the caller must know which type its kind yields.
 */
package app.eldania.framework;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.savedstate.SavedStateWriter;

import com.braze.requests.framework.d;
import com.braze.requests.framework.g;
import com.braze.storage.BannersDataStoreProvider;
import com.braze.storage.ContentCardsDataStoreProvider;
import com.braze.storage.DataStoreProvider;
import com.braze.storage.FeatureFlagsDataStoreProvider;
import com.braze.storage.PushDeliveryDataStoreProvider;
import com.braze.storage.PushMaxDataStoreProvider;
import com.google.gson.GsonBuilder;

import de.cyletra.player.core.internal.util.gson.GsonBuilderExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Holds no state besides kind, and invoke() caches nothing. Each call therefore repeats the
 * selected factory call and returns whatever that call produces this time.
 */
public final class DataStoreInitThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;

    public DataStoreInitThunk(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return d.a();
            case 1:
                return d.b();
            case 2:
                return d.c();
            case 3:
                return g.b();
            case 4:
                return g.h();
            case 5:
                return g.j();
            case 6:
                return g.e();
            case 7:
                return g.f();
            case 8:
                // A new GsonBuilder per call means each invocation returns a separate Gson
                // instance with the same configuration.
                return GsonBuilderExtKt.registerCoreInternalTypeAdapter(new GsonBuilder()).create();
            case 9:
                {
                    // Builds an empty saved-state bundle.
                    Map map = MapsKt.emptyMap();
                    Pair[] pairs;
                    // emptyMap() yields no entries, so pairs becomes a zero-length array and
                    // bundleOf receives no key-value pairs.
                    if (map.isEmpty()) {
                        pairs = new Pair[0];
                    } else {
                        ArrayList list = new ArrayList(map.size());
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            androidx.compose.runtime.collection.a_2.B(entry, (String) entry.getKey(), list);
                        }
                        // Passing a zero-length array lets toArray allocate a Pair array of the
                        // list's exact size.
                        pairs = (Pair[]) list.toArray(new Pair[0]);
                    }
                    // Arrays.copyOf hands bundleOf a fresh copy of pairs as its vararg array.
                    Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
                    // The SavedStateWriter wrapper is created and not kept; the plain Bundle is
                    // what the caller gets back.
                    SavedStateWriter.constructor_impl(bundle);
                    return bundle;
                }
            case 10:
                return ((BannersDataStoreProvider.Companion) null).g();
            case 11:
                return ((BannersDataStoreProvider.Companion) null).i();
            case 12:
                return ((BannersDataStoreProvider.Companion) null).f();
            case 13:
                return ((BannersDataStoreProvider.Companion) null).c();
            case 14:
                return ((BannersDataStoreProvider.Companion) null).e();
            case 15:
                return ((ContentCardsDataStoreProvider.Companion) null).g();
            case 16:
                return ((ContentCardsDataStoreProvider.Companion) null).f();
            case 17:
                return ((ContentCardsDataStoreProvider.Companion) null).e();
            case 18:
                return ((ContentCardsDataStoreProvider.Companion) null).c();
            case 19:
                return ((ContentCardsDataStoreProvider.Companion) null).d();
            case 20:
                return ((DataStoreProvider.Companion) null).a();
            case 21:
                return ((FeatureFlagsDataStoreProvider.Companion) null).h();
            case 22:
                return ((FeatureFlagsDataStoreProvider.Companion) null).a();
            case 23:
                return ((FeatureFlagsDataStoreProvider.Companion) null).d();
            case 24:
                return ((FeatureFlagsDataStoreProvider.Companion) null).e();
            case 25:
                return ((FeatureFlagsDataStoreProvider.Companion) null).j();
            case 26:
                return ((FeatureFlagsDataStoreProvider.Companion) null).c();
            case 27:
                return ((PushDeliveryDataStoreProvider.Companion) null).a();
            case 28:
                return ((PushDeliveryDataStoreProvider.Companion) null).c();
            // Kind 29 and any value outside 0 to 28 end up here.
            default:
                return ((PushMaxDataStoreProvider.Companion) null).b();
        }
    }
}
