/*
 * Builds DataStoreManagerImpl objects for dependency injection by taking one preferences DataStore
 * from its provider and passing it to the constructor. No scope is recorded and nothing is cached
 * here, so every get() creates a new manager around whatever DataStore that provider returns.
 */
package de.obvovan.stern.functionality.shared.dataStore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DataStoreManagerImpl_Factory implements Factory<DataStoreManagerImpl> {
  public final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStoreManagerImpl_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreManagerImpl get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreManagerImpl_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreManagerImpl_Factory(dataStoreProvider);
  }

  /**
   * Can also be used without a provider when a DataStore is already at hand.
   */
  public static DataStoreManagerImpl newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreManagerImpl(dataStore);
  }
}
