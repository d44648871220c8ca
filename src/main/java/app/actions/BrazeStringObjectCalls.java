/*
 * Captures a String key, an untyped object and a selector, and on invoke() passes the pair to one
 * of eleven static calls across BrazeUser, the cached configuration provider, IPropertiesObject
 * and several storage classes. The object is forwarded as Object without a cast, so any type check
 * is left to the callee.
 */
package app.actions;

import com.braze.BrazeUser;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.models.IPropertiesObject;
import com.braze.storage.TriggerDataStoreProvider;
import com.braze.storage.u1;

import kotlin.jvm.functions.Function0;

/** Calls taking a string key and an object; the selector picks which one invoke() makes. */
public final class BrazeStringObjectCalls implements Function0 {
    public final int selector;
    public final String key;
    public final Object target;

    public BrazeStringObjectCalls(String str, Object obj, int i) {
        this.selector = i;
        this.key = str;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Argument order changes by case: selectors 0 to 6 pass the object first and the key
        // second, while 7 and above pass the key first. For example, selector 3 calls
        // CachedConfigurationProvider.b(object, key), and selector 9 calls u1.d(key, object).
        switch (this.selector) {
            case 0:
                String str = this.key;
                return BrazeUser.i(this.target, str);
            case 1:
                return BrazeUser.k(this.target, this.key);
            case 2:
                Object obj = this.target;
                return CachedConfigurationProvider.d(obj, this.key);
            case 3:
                Object obj2 = this.target;
                return CachedConfigurationProvider.b(obj2, this.key);
            case 4:
                Object obj3 = this.target;
                return CachedConfigurationProvider.f(obj3, this.key);
            case 5:
                String str2 = this.key;
                return IPropertiesObject.a(this.target, str2);
            case 6:
                String str3 = this.key;
                return ((TriggerDataStoreProvider.Companion) null).k(this.target, str3);
            case 7:
                return com.braze.storage.p.a(this.key, this.target);
            case 8:
                return com.braze.storage.p.b(this.key, this.target);
            case 9:
                return u1.d(this.key, this.target);
            // Every selector outside 0 to 9, negatives included, ends here.
            default:
                return u1.b(this.key, this.target);
        }
    }
}
