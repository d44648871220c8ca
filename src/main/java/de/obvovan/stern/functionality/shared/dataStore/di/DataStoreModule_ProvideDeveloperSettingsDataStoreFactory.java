/*
 * Supplies a singleton-scoped DataStoreManager for developer settings by passing the context from
 * its provider to DataStoreModule.INSTANCE.provideDeveloperSettingsDataStore. Its
 * DeveloperSettingsDataStoreDispatcher qualifier keeps this binding apart from the app config and
 * user factories, which return the same type.
 */
package de.obvovan.stern.functionality.shared.dataStore.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "de.obvovan.stern.functionality.shared.dataStore.di.qualifier.DeveloperSettingsDataStoreDispatcher",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class DataStoreModule_ProvideDeveloperSettingsDataStoreFactory implements Factory<DataStoreManager> {
  public final Provider<Context> contextProvider;

  public DataStoreModule_ProvideDeveloperSettingsDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    // The context is fetched on each call. The singleton scope is only metadata, so this factory
    // itself calls the module method again every time.
    return provideDeveloperSettingsDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideDeveloperSettingsDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideDeveloperSettingsDataStoreFactory(contextProvider);
  }

  public static DataStoreManager provideDeveloperSettingsDataStore(Context context) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDeveloperSettingsDataStore(context));
  }
}
