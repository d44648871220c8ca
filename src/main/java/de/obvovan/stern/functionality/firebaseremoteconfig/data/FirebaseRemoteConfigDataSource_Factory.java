/*
 * Dagger factory that builds a FirebaseRemoteConfigDataSource from a Moshi instance and a
 * RemoteConfigCompanion, both taken from providers only when get() runs. No qualifier or scope is
 * recorded, so each get() makes a new data source. The Moshi and companion objects may still be
 * shared if their own bindings are scoped.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.elletec.companionapp.logging.logger.RemoteConfigCompanion;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseRemoteConfigDataSource_Factory implements Factory<FirebaseRemoteConfigDataSource> {
  public final Provider<Moshi> moshiProvider;

  public final Provider<RemoteConfigCompanion> companionProvider;

  public FirebaseRemoteConfigDataSource_Factory(Provider<Moshi> moshiProvider,
      Provider<RemoteConfigCompanion> companionProvider) {
    this.moshiProvider = moshiProvider;
    this.companionProvider = companionProvider;
  }

  @Override
  public FirebaseRemoteConfigDataSource get() {
    return newInstance(moshiProvider.get(), companionProvider.get());
  }

  public static FirebaseRemoteConfigDataSource_Factory create(Provider<Moshi> moshiProvider,
      Provider<RemoteConfigCompanion> companionProvider) {
    return new FirebaseRemoteConfigDataSource_Factory(moshiProvider, companionProvider);
  }

  // Parameter order matches the data source constructor, Moshi first and companion second, which
  // is how get() passes them.
  public static FirebaseRemoteConfigDataSource newInstance(Moshi moshi,
      RemoteConfigCompanion companion) {
    return new FirebaseRemoteConfigDataSource(moshi, companion);
  }
}
