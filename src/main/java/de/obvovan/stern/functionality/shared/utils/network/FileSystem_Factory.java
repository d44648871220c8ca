/*
 * Builds a FileSystem for Dagger from a provider of the Application. get() asks that provider for
 * the Application each time and passes it to newInstance, which only calls the FileSystem
 * constructor. Nothing is cached here, so each get() returns a new FileSystem unless the code
 * holding this factory caches it.
 */
package de.obvovan.stern.functionality.shared.utils.network;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FileSystem_Factory implements Factory<FileSystem> {
  public final Provider<Application> applicationProvider;

  public FileSystem_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileSystem get() {
    // The Application is fetched at call time rather than when the factory is built, so the
    // provider may be bound after this factory exists.
    return newInstance(applicationProvider.get());
  }

  public static FileSystem_Factory create(Provider<Application> applicationProvider) {
    return new FileSystem_Factory(applicationProvider);
  }

  public static FileSystem newInstance(Application application) {
    return new FileSystem(application);
  }
}
