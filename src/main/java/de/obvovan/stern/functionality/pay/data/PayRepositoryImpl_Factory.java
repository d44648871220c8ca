/*
 * Creates PayRepositoryImpl objects for dependency injection by resolving one
 * PlayBillingDataSource from its provider and passing it to the constructor. No scope is recorded
 * and no instance is kept, so each get() call returns a new repository.
 */
package de.obvovan.stern.functionality.pay.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSource;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PayRepositoryImpl_Factory implements Factory<PayRepositoryImpl> {
    public final Provider<PlayBillingDataSource> playBillingDataSourceProvider;

    public PayRepositoryImpl_Factory(Provider<PlayBillingDataSource> playBillingDataSourceProvider) {
        this.playBillingDataSourceProvider = playBillingDataSourceProvider;
    }

    @Override
    public PayRepositoryImpl get() {
        // The data source is fetched when get() is called, not in the constructor, so it is
        // whatever that provider returns at that moment.
        return newInstance(playBillingDataSourceProvider.get());
    }

    public static PayRepositoryImpl_Factory create(Provider<PlayBillingDataSource> playBillingDataSourceProvider) {
        return new PayRepositoryImpl_Factory(playBillingDataSourceProvider);
    }

    public static PayRepositoryImpl newInstance(PlayBillingDataSource playBillingDataSource) {
        return new PayRepositoryImpl(playBillingDataSource);
    }
}
