/*
 * Wraps a call on one DataStore Preferences.Key in a Function0. On invoke, the stored key goes to
 * one of five static methods picked by the selector, so the call can be built now and run later.
 */
package app.braze.bridge;

import androidx.datastore.preferences.core.Preferences;

import com.braze.storage.d0_2;
import com.braze.storage.t;
import com.braze.storage.z;

import kotlin.jvm.functions.Function0;

public final class PreferenceKeyCall implements Function0 {
    public final int selector;
    public final Preferences.Key key;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return d0_2.a(this.key);
            }
            case 1: {
                return t.a(this.key);
            }
            case 2: {
                return t.b(this.key);
            }
            case 3: {
                return z.a(this.key);
            }
            default: {
                // Selector 4 and any value not listed above end up here.
                return z.b(this.key);
            }
        }
    }

    public PreferenceKeyCall(Preferences.Key key, int selector) {
        this.selector = selector;
        this.key = key;
    }
}
