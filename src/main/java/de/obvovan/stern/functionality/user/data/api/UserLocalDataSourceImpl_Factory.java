/*
 * Dagger factory that builds UserLocalDataSourceImpl from a DataStoreManager and a Moshi instance.
 * create stores both providers. get resolves them on each call and forwards them to newInstance,
 * which calls the data source constructor. The Moshi passed in becomes the instance that
 * MoshiAdapterProvider later reads from the data source.
 */
package de.obvovan.stern.functionality.user.data.api;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;

/**
 * The qualifier named here is annotation metadata only. The factory code below does not read it.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserLocalDataSourceImpl_Factory implements Factory<UserLocalDataSourceImpl> {
  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public final Provider<Moshi> moshiProvider;

  public UserLocalDataSourceImpl_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<Moshi> moshiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserLocalDataSourceImpl get() {
    // Resolves the data store manager first and then Moshi, building a new data source each time.
    return newInstance(dataStoreManagerProvider.get(), moshiProvider.get());
  }

  public static UserLocalDataSourceImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    return new UserLocalDataSourceImpl_Factory(dataStoreManagerProvider, moshiProvider);
  }

  public static UserLocalDataSourceImpl newInstance(DataStoreManager dataStoreManager, Moshi moshi) {
    return new UserLocalDataSourceImpl(dataStoreManager, moshi);
  }
}
