/*
 * Supplies ImageVariantHttpInterceptor instances from a BuildConfigProvider provider. get reads
 * the provider on every call and builds a new interceptor through newInstance, while create only
 * stores the provider.
 */
package de.obvovan.stern.ui.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageVariantHttpInterceptor_Factory implements Factory<ImageVariantHttpInterceptor> {
  public final Provider<BuildConfigProvider> buildConfigProvider;

  public ImageVariantHttpInterceptor_Factory(Provider<BuildConfigProvider> buildConfigProvider) {
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public ImageVariantHttpInterceptor get() {
    // The BuildConfigProvider is resolved at call time, so each interceptor gets whatever instance
    // the provider returns at that moment.
    return newInstance(buildConfigProvider.get());
  }

  public static ImageVariantHttpInterceptor_Factory create(
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new ImageVariantHttpInterceptor_Factory(buildConfigProvider);
  }

  public static ImageVariantHttpInterceptor newInstance(BuildConfigProvider buildConfigProvider) {
    return new ImageVariantHttpInterceptor(buildConfigProvider);
  }
}
