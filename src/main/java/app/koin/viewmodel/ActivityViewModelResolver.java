/*
 * Resolves a ViewModel for an activity through Koin when invoked. It first builds CreationExtras
 * from an optional Bundle producer. It then takes the activity's Koin scope and hands both,
 * together with the captured class, store, key, qualifier and parameters, to
 * GetViewModelKt.resolveViewModel. Every input is captured at construction, and each invoke
 * repeats the whole lookup.
 */
package app.koin.viewmodel;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.BundleExtKt;
import org.koin.viewmodel.GetViewModelKt;

public final class ActivityViewModelResolver implements Function0 {
    /**
     * May be null. When null, the resolver uses CreationExtras.Empty.
     */
    public final Function0 extrasProducer;
    public final ViewModelStoreOwner owner;
    public final ComponentActivity activity;
    public final KClass viewModelClass;
    public final ViewModelStore viewModelStore;
    public final String key;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ActivityViewModelResolver(Function0 extrasProducer, ViewModelStoreOwner owner, ComponentActivity activity, KClass viewModelClass, ViewModelStore viewModelStore, String key, Qualifier qualifier, Function0 parameters) {
        this.extrasProducer = extrasProducer;
        this.owner = owner;
        this.activity = activity;
        this.viewModelClass = viewModelClass;
        this.viewModelStore = viewModelStore;
        this.key = key;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Bundle bundle;
        CreationExtras creationExtras;
        // The short-circuit order means the producer runs only when present, and toExtras runs
        // only on a non-null Bundle. A missing producer, a null Bundle and a null conversion all
        // end in CreationExtras.Empty.
        if (this.extrasProducer == null || (bundle = (Bundle) this.extrasProducer.invoke()) == null
                || (creationExtras = BundleExtKt.toExtras(bundle, this.owner)) == null) {
            creationExtras = CreationExtras.Empty.INSTANCE;
        }
        // The scope is looked up on every invoke rather than cached at construction.
        Scope koinScope = AndroidKoinScopeExtKt.getKoinScope(this.activity);
        // The two branches differ only in passing the key or an explicit null, so a null key
        // resolves without a key.
        return this.key != null ? GetViewModelKt.resolveViewModel(this.viewModelClass, this.viewModelStore, this.key, creationExtras, this.qualifier, koinScope, this.parameters) : GetViewModelKt.resolveViewModel(this.viewModelClass, this.viewModelStore, null, creationExtras, this.qualifier, koinScope, this.parameters);
    }
}
