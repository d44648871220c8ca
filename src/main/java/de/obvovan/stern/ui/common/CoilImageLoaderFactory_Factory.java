/*
 * Supplies CoilImageLoaderFactory instances to the dependency graph from three providers: the
 * Application, an OkHttp client builder and the ImageVariantHttpInterceptor. get pulls one value
 * from each provider per call and passes them to newInstance, so every get yields a new
 * CoilImageLoaderFactory. create only wires up the providers and builds nothing yet.
 */
package de.obvovan.stern.ui.common;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoilImageLoaderFactory_Factory implements Factory<CoilImageLoaderFactory> {
  public final Provider<Application> applicationProvider;

  public final Provider<OkHttpClient.Builder> clientBuilderProvider;

  public final Provider<ImageVariantHttpInterceptor> interceptorProvider;

  public CoilImageLoaderFactory_Factory(Provider<Application> applicationProvider,
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<ImageVariantHttpInterceptor> interceptorProvider) {
    this.applicationProvider = applicationProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public CoilImageLoaderFactory get() {
    // Providers are read here rather than in the constructor, so nothing is resolved until the
    // first get.
    return newInstance(applicationProvider.get(), clientBuilderProvider.get(), interceptorProvider.get());
  }

  public static CoilImageLoaderFactory_Factory create(
      Provider<Application> applicationProvider, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<ImageVariantHttpInterceptor> interceptorProvider) {
    return new CoilImageLoaderFactory_Factory(applicationProvider, clientBuilderProvider, interceptorProvider);
  }

  /**
   * Lets callers that hold concrete objects skip the providers, and the argument order mirrors the
   * CoilImageLoaderFactory constructor.
   */
  public static CoilImageLoaderFactory newInstance(Application application,
      OkHttpClient.Builder clientBuilder, ImageVariantHttpInterceptor interceptor) {
    return new CoilImageLoaderFactory(application, clientBuilder, interceptor);
  }
}
