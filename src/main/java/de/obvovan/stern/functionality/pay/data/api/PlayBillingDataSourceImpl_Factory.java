/*
 * Creates PlayBillingDataSourceImpl objects for dependency injection from three providers: an
 * application Context, an ActiveActivityProvider and an IO-qualified CoroutineDispatcher. get()
 * resolves all three in that order and passes them to the constructor through newInstance, which
 * can also be called directly with ready values. No scope is recorded and no instance is kept, so
 * each get() builds a new data source.
 */
package de.obvovan.stern.functionality.pay.data.api;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.ActiveActivityProvider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata means the component supplies the ApplicationContext-qualified Context and
 * the IoDispatcher-qualified dispatcher, rather than any other binding of those types.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata({
        "dagger.hilt.android.qualifiers.ApplicationContext",
        "de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher"
})
public final class PlayBillingDataSourceImpl_Factory implements Factory<PlayBillingDataSourceImpl> {
    public final Provider<Context> contextProvider;
    public final Provider<ActiveActivityProvider> activeActivityProviderProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public PlayBillingDataSourceImpl_Factory(
            Provider<Context> contextProvider,
            Provider<ActiveActivityProvider> activeActivityProviderProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.activeActivityProviderProvider = activeActivityProviderProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public PlayBillingDataSourceImpl get() {
        // Arguments follow newInstance's parameter order and are resolved left to right.
        return newInstance(
                contextProvider.get(),
                activeActivityProviderProvider.get(),
                dispatcherProvider.get());
    }

    public static PlayBillingDataSourceImpl_Factory create(
            Provider<Context> contextProvider,
            Provider<ActiveActivityProvider> activeActivityProviderProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new PlayBillingDataSourceImpl_Factory(contextProvider, activeActivityProviderProvider, dispatcherProvider);
    }

    public static PlayBillingDataSourceImpl newInstance(
            Context context,
            ActiveActivityProvider activeActivityProvider,
            CoroutineDispatcher dispatcher) {
        return new PlayBillingDataSourceImpl(context, activeActivityProvider, dispatcher);
    }
}
