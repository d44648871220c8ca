/*
 * Supplies a singleton-scoped DataStoreManager for user data by passing the context from its
 * provider to DataStoreModule.INSTANCE.provideUserDataStore. Its UserDataStoreDispatcher qualifier
 * separates this binding from the app config and developer settings factories, which return the
 * same type.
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
    "de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class DataStoreModule_ProvideUserDataStoreFactory implements Factory<DataStoreManager> {
  public final Provider<Context> contextProvider;

  public DataStoreModule_ProvideUserDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    // The factory holds no instance, so each call here runs the module method anew.
    return provideUserDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideUserDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideUserDataStoreFactory(contextProvider);
  }

  public static DataStoreManager provideUserDataStore(Context context) {
    // A null from the module method raises a NullPointerException here rather than being handed
    // on.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideUserDataStore(context));
  }
}
