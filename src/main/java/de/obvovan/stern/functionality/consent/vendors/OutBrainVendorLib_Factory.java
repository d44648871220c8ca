/*
 * Creates OutBrainVendorLib objects from an application Context provider and a GetBuildInfoUseCase
 * provider. get() reads both providers on each call and forwards them to newInstance, which calls
 * the constructor with the context first and the build info second.
 */
package de.obvovan.stern.functionality.consent.vendors;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

/**
 * The Singleton scope is metadata only; the factory stores no instance, so each get() call yields
 * a new OutBrainVendorLib.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OutBrainVendorLib_Factory implements Factory<OutBrainVendorLib> {
  public final Provider<Context> contextProvider;

  public final Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider;

  public OutBrainVendorLib_Factory(Provider<Context> contextProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.buildInfoUseCaseProvider = buildInfoUseCaseProvider;
  }

  @Override
  public OutBrainVendorLib get() {
    return newInstance(contextProvider.get(), buildInfoUseCaseProvider.get());
  }

  public static OutBrainVendorLib_Factory create(Provider<Context> contextProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    return new OutBrainVendorLib_Factory(contextProvider, buildInfoUseCaseProvider);
  }

  public static OutBrainVendorLib newInstance(Context context,
      GetBuildInfoUseCase buildInfoUseCase) {
    return new OutBrainVendorLib(context, buildInfoUseCase);
  }
}
