/*
 * Builds LaunchPurchaseFlowUseCase objects for dependency injection from a PayRepository provider.
 * get() fetches a repository and passes it to newInstance, which calls the constructor, so every
 * get() returns a new use case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.pay.abstractions.PayRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LaunchPurchaseFlowUseCase_Factory implements Factory<LaunchPurchaseFlowUseCase> {
  /**
   * Only stored at construction and resolved when get() runs.
   */
  public final Provider<PayRepository> payRepositoryProvider;

  public LaunchPurchaseFlowUseCase_Factory(Provider<PayRepository> payRepositoryProvider) {
    this.payRepositoryProvider = payRepositoryProvider;
  }

  @Override
  public LaunchPurchaseFlowUseCase get() {
    return newInstance(payRepositoryProvider.get());
  }

  public static LaunchPurchaseFlowUseCase_Factory create(
      Provider<PayRepository> payRepositoryProvider) {
    return new LaunchPurchaseFlowUseCase_Factory(payRepositoryProvider);
  }

  public static LaunchPurchaseFlowUseCase newInstance(PayRepository payRepository) {
    return new LaunchPurchaseFlowUseCase(payRepository);
  }
}
