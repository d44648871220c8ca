/*
 * Builds GetInAppProductDataUseCase objects for dependency injection from a PayRepository
 * provider. get() fetches a repository and passes it to newInstance, which calls the constructor,
 * so every get() returns a new use case.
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
public final class GetInAppProductDataUseCase_Factory implements Factory<GetInAppProductDataUseCase> {
  /**
   * Read on each get() call, not when the factory is constructed.
   */
  public final Provider<PayRepository> payRepositoryProvider;

  public GetInAppProductDataUseCase_Factory(Provider<PayRepository> payRepositoryProvider) {
    this.payRepositoryProvider = payRepositoryProvider;
  }

  @Override
  public GetInAppProductDataUseCase get() {
    return newInstance(payRepositoryProvider.get());
  }

  public static GetInAppProductDataUseCase_Factory create(
      Provider<PayRepository> payRepositoryProvider) {
    return new GetInAppProductDataUseCase_Factory(payRepositoryProvider);
  }

  public static GetInAppProductDataUseCase newInstance(PayRepository payRepository) {
    return new GetInAppProductDataUseCase(payRepository);
  }
}
