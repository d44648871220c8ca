/*
 * Supplies a RemoteConfigDataSource to Dagger. get() pulls a Moshi and a RemoteConfigCompanion
 * from the stored providers and hands both to the module's bindRemoteConfigDataSource. create()
 * stores the providers once, and the static method lets callers that already hold both objects
 * skip the providers.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.firebaseremoteconfig.data.RemoteConfigDataSource;
import de.elletec.companionapp.logging.logger.RemoteConfigCompanion;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigModule_BindRemoteConfigDataSourceFactory implements Factory<RemoteConfigDataSource> {
  public final Provider<Moshi> moshiProvider;

  public final Provider<RemoteConfigCompanion> companionProvider;

  public RemoteConfigModule_BindRemoteConfigDataSourceFactory(Provider<Moshi> moshiProvider,
      Provider<RemoteConfigCompanion> companionProvider) {
    this.moshiProvider = moshiProvider;
    this.companionProvider = companionProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    // Resolves both providers on every call and keeps no cache, so each get() invokes the module
    // method again.
    return bindRemoteConfigDataSource(moshiProvider.get(), companionProvider.get());
  }

  public static RemoteConfigModule_BindRemoteConfigDataSourceFactory create(
      Provider<Moshi> moshiProvider, Provider<RemoteConfigCompanion> companionProvider) {
    return new RemoteConfigModule_BindRemoteConfigDataSourceFactory(moshiProvider, companionProvider);
  }

  public static RemoteConfigDataSource bindRemoteConfigDataSource(Moshi moshi,
      RemoteConfigCompanion companion) {
    // A null from the module method fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(RemoteConfigModule.INSTANCE.bindRemoteConfigDataSource(moshi, companion));
  }
}
