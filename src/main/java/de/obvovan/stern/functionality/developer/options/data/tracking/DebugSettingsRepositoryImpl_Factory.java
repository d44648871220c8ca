/*
 * Dagger factory that builds a DebugSettingsRepositoryImpl around a DataStoreManager taken from
 * its provider when get() runs. The scope metadata is empty, so each get() call yields a new
 * repository. The qualifier metadata records DeveloperSettingsDataStoreDispatcher, the qualifier
 * on that single DataStoreManager dependency.
 */
package de.obvovan.stern.functionality.developer.options.data.tracking;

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
public final class DebugSettingsRepositoryImpl_Factory implements Factory<DebugSettingsRepositoryImpl> {
  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public DebugSettingsRepositoryImpl_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public DebugSettingsRepositoryImpl get() {
    return newInstance(dataStoreManagerProvider.get());
  }

  public static DebugSettingsRepositoryImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new DebugSettingsRepositoryImpl_Factory(dataStoreManagerProvider);
  }

  // Direct construction path that skips the provider, for callers that already hold a resolved
  // DataStoreManager; get() also routes through it.
  public static DebugSettingsRepositoryImpl newInstance(DataStoreManager dataStoreManager) {
    return new DebugSettingsRepositoryImpl(dataStoreManager);
  }
}
