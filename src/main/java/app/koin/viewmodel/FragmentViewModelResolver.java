/*
 * Resolves a Koin ViewModel lazily in one of two modes, chosen by the constructor. Variant 0,
 * built from a Fragment, calls an owner producer to get the ViewModelStore. It turns an optional
 * Bundle into CreationExtras and uses the fragment's Koin scope. Variant 1 receives producers that
 * return the ViewModelStore and the CreationExtras directly, along with a ready Scope. Both
 * variants end in GetViewModelKt.resolveViewModel, passing the key only when it is non-null.
 */
package app.koin.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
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

public final class FragmentViewModelResolver implements Function0 {
    public final int variant;
    /**
     * Produces a ViewModelStoreOwner in variant 0 and a ViewModelStore in variant 1. Invoke casts
     * the result to match.
     */
    public final Function0 storeProducer;
    /**
     * Produces a Bundle in variant 0, where it may be null. Produces CreationExtras in variant 1,
     * where it must not be null.
     */
    public final Function0 extrasProducer;
    /**
     * Holds a Fragment in variant 0 and a Koin Scope in variant 1.
     */
    public final Object scopeSource;
    public final KClass viewModelClass;
    public final String key;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public FragmentViewModelResolver(Fragment fragment, KClass viewModelClass, Qualifier qualifier, Function0 ownerProducer, Function0 bundleProducer, String key, Function0 parameters) {
        this.variant = 0;
        this.storeProducer = ownerProducer;
        this.extrasProducer = bundleProducer;
        this.scopeSource = fragment;
        this.viewModelClass = viewModelClass;
        this.key = key;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    public FragmentViewModelResolver(KClass viewModelClass, Function0 storeProducer, String key, Function0 extrasProducer, Qualifier qualifier, Scope scope, Function0 parameters) {
        this.variant = 1;
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.key = key;
        this.extrasProducer = extrasProducer;
        this.qualifier = qualifier;
        this.scopeSource = scope;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The owner producer runs on every invoke. Its result must be non-null because
                // getViewModelStore is called on it directly.
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.storeProducer.invoke();
                ViewModelStore viewModelStore = viewModelStoreOwner.getViewModelStore();
                Bundle bundle;
                CreationExtras creationExtras;
                // Uses the same fallback chain as the activity resolver. The owner obtained above
                // is reused for toExtras, so extras and store come from one owner.
                if (this.extrasProducer == null || (bundle = (Bundle) this.extrasProducer.invoke()) == null
                        || (creationExtras = BundleExtKt.toExtras(bundle, viewModelStoreOwner)) == null) {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                // The scope comes from the fragment itself, not from the owner the producer
                // returned.
                Scope koinScope = AndroidKoinScopeExtKt.getKoinScope((Fragment) this.scopeSource);
                if (this.key != null) {
                    return GetViewModelKt.resolveViewModel(this.viewModelClass, viewModelStore, this.key, creationExtras, this.qualifier, koinScope, this.parameters);
                }
                return GetViewModelKt.resolveViewModel(this.viewModelClass, viewModelStore, null, creationExtras, this.qualifier, koinScope, this.parameters);
            }
            default: {
                // Unlike variant 0, this branch has no null fallback. Both producers are invoked
                // unconditionally and their results are passed on as returned.
                ViewModelStore viewModelStore = (ViewModelStore) this.storeProducer.invoke();
                CreationExtras creationExtras = (CreationExtras) this.extrasProducer.invoke();
                Scope scope = (Scope) this.scopeSource;
                if (this.key != null) {
                    return GetViewModelKt.resolveViewModel(this.viewModelClass, viewModelStore, this.key, creationExtras, this.qualifier, scope, this.parameters);
                }
                return GetViewModelKt.resolveViewModel(this.viewModelClass, viewModelStore, null, creationExtras, this.qualifier, scope, this.parameters);
            }
        }
    }
}
