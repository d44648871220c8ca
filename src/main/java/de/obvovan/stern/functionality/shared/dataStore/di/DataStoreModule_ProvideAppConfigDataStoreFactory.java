/*
 * Supplies a singleton-scoped DataStoreManager for the app config store by passing the context
 * from its provider to DataStoreModule.INSTANCE.provideAppConfigDataStore. All three factories in
 * this package return the same DataStoreManager type. This one differs from the user and developer
 * settings factories only in the module method it calls and the qualifier that tells its binding
 * apart.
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
    "de.obvovan.stern.functionality.shared.dataStore.di.qualifier.AppConfigDataStoreDispatcher",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class DataStoreModule_ProvideAppConfigDataStoreFactory implements Factory<DataStoreManager> {
  public final Provider<Context> contextProvider;

  public DataStoreModule_ProvideAppConfigDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    return provideAppConfigDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideAppConfigDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideAppConfigDataStoreFactory(contextProvider);
  }

  public static DataStoreManager provideAppConfigDataStore(Context context) {
    // A null result from the module method ends in a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAppConfigDataStore(context));
  }
}
