/*
 * Dagger factory that builds an EnvironmentRepositoryImpl from a DataStoreManager taken from its
 * provider when get() is called. The scope metadata is empty, so each get() call makes a new
 * repository. The qualifier metadata names DeveloperSettingsDataStoreDispatcher, the qualifier on
 * that single DataStoreManager dependency.
 */
package de.obvovan.stern.functionality.developer.options.data.environment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.functionality.shared.dataStore.di.qualifier.DeveloperSettingsDataStoreDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EnvironmentRepositoryImpl_Factory implements Factory<EnvironmentRepositoryImpl> {
  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public EnvironmentRepositoryImpl_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public EnvironmentRepositoryImpl get() {
    // The provider is queried on every call rather than once at construction, so the manager is
    // resolved lazily each time a repository is requested.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static EnvironmentRepositoryImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new EnvironmentRepositoryImpl_Factory(dataStoreManagerProvider);
  }

  public static EnvironmentRepositoryImpl newInstance(DataStoreManager dataStoreManager) {
    return new EnvironmentRepositoryImpl(dataStoreManager);
  }
}
