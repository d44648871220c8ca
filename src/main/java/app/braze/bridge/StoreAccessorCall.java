/*
 * Turns thirty static calls with no arguments on storage classes into Function0 instances told
 * apart only by an int selector. Each call can then be passed where a lambda is expected without
 * needing its own class. Nothing else is captured, so two instances with the same selector run the
 * same call.
 */
package app.braze.bridge;

import com.braze.storage.PushMaxDataStoreProvider;
import com.braze.storage.SdkMetadataDataStoreProvider;
import com.braze.storage.TriggerDataStoreProvider;
import com.braze.storage.a1;
import com.braze.storage.b;
import com.braze.storage.e0;
import com.braze.storage.f1;
import com.braze.storage.l;
import com.braze.storage.p1;

import kotlin.jvm.functions.Function0;

public final class StoreAccessorCall implements Function0 {
    /**
     * The only input. Values 0 to 28 pick explicit cases, and any other value runs p1.h.
     */
    public final int selector;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                // Cases 0 to 10 go through provider companions: 0 to the push-max companion, 1 to
                // 3 to the SDK metadata companion, and 4 to 10 to the trigger data companion.
                return ((PushMaxDataStoreProvider.Companion)null).d();
            }
            case 1: {
                return ((SdkMetadataDataStoreProvider.Companion)null).d();
            }
            case 2: {
                return ((SdkMetadataDataStoreProvider.Companion)null).a();
            }
            case 3: {
                return ((SdkMetadataDataStoreProvider.Companion)null).c();
            }
            case 4: {
                return ((TriggerDataStoreProvider.Companion)null).e();
            }
            case 5: {
                return ((TriggerDataStoreProvider.Companion)null).i();
            }
            case 6: {
                return ((TriggerDataStoreProvider.Companion)null).h();
            }
            case 7: {
                return ((TriggerDataStoreProvider.Companion)null).g();
            }
            case 8: {
                return ((TriggerDataStoreProvider.Companion)null).d();
            }
            case 9: {
                return ((TriggerDataStoreProvider.Companion)null).c();
            }
            case 10: {
                return ((TriggerDataStoreProvider.Companion)null).j();
            }
            case 11: {
                // Cases 11 to 29 call static methods on the short-named storage classes. Calls to
                // one class sit on consecutive case numbers, for example 11 to 13 for a1, and 21
                // to 28 plus the default for p1.
                return a1.a();
            }
            case 12: {
                return a1.b();
            }
            case 13: {
                return a1.c();
            }
            case 14: {
                return b.b();
            }
            case 15: {
                return e0.a();
            }
            case 16: {
                return e0.b();
            }
            case 17: {
                return f1.b();
            }
            case 18: {
                return l.d();
            }
            case 19: {
                return l.e();
            }
            case 20: {
                return l.b();
            }
            case 21: {
                return p1.b();
            }
            case 22: {
                return p1.O();
            }
            case 23: {
                return p1.P();
            }
            case 24: {
                return p1.x();
            }
            case 25: {
                return p1.c();
            }
            case 26: {
                return p1.Q();
            }
            case 27: {
                return p1.R();
            }
            case 28: {
                return p1.S();
            }
            default: {
                // Reached by 29 and by every selector outside 0 to 28, negative ones too.
                return p1.h();
            }
        }
    }

    /**
     * The selector is stored unchecked, so an out-of-range value is not rejected here and simply
     * maps to the default case.
     */
    public StoreAccessorCall(int selector) {
        this.selector = selector;
    }
}
