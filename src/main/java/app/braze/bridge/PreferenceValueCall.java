/*
 * Defers a call that takes a Preferences key and a value, choosing among three static methods by
 * the selector. Of the two constructors, the two-argument one fixes the selector at 0, and the
 * other takes the value first and the selector explicitly.
 */
package app.braze.bridge;

import androidx.datastore.preferences.core.Preferences;

import com.braze.storage.d0_2;
import com.braze.storage.l0;

import kotlin.jvm.functions.Function0;

public final class PreferenceValueCall implements Function0 {
    public final int selector;
    public final Preferences.Key key;
    public final Object value;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return d0_2.a(this.key, this.value);
            }
            case 1: {
                // Cases 1 and 2 pass the value before the key, the reverse of case 0.
                return l0.a(this.value, this.key);
            }
            default: {
                return l0.b(this.value, this.key);
            }
        }
    }

    public PreferenceValueCall(Preferences.Key key, Object value) {
        this.selector = 0;
        this.key = key;
        this.value = value;
    }

    public PreferenceValueCall(Object value, Preferences.Key key, int selector) {
        this.selector = selector;
        this.value = value;
        this.key = key;
    }
}
