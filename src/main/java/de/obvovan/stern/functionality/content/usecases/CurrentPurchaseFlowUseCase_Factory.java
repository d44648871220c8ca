/*
 * Builds CurrentPurchaseFlowUseCase objects for dependency injection from a PayRepository
 * provider. get() asks the provider for a repository and passes it to newInstance, which calls the
 * constructor, so every get() returns a new use case.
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
public final class CurrentPurchaseFlowUseCase_Factory implements Factory<CurrentPurchaseFlowUseCase> {
  /**
   * Only stored at construction and read inside get(), so no repository is requested until a use
   * case is needed.
   */
  public final Provider<PayRepository> payRepositoryProvider;

  public CurrentPurchaseFlowUseCase_Factory(Provider<PayRepository> payRepositoryProvider) {
    this.payRepositoryProvider = payRepositoryProvider;
  }

  @Override
  public CurrentPurchaseFlowUseCase get() {
    return newInstance(payRepositoryProvider.get());
  }

  public static CurrentPurchaseFlowUseCase_Factory create(
      Provider<PayRepository> payRepositoryProvider) {
    return new CurrentPurchaseFlowUseCase_Factory(payRepositoryProvider);
  }

  public static CurrentPurchaseFlowUseCase newInstance(PayRepository payRepository) {
    return new CurrentPurchaseFlowUseCase(payRepository);
  }
}
