/*
 * Builds GetPendingPurchasesUseCase objects for dependency injection from a PayRepository provider
 * and a ProcessPurchaseUseCase provider. get() reads one value from each provider and passes both,
 * in that order, to newInstance. newInstance calls the constructor, so every get() yields a new
 * use case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.pay.abstractions.PayRepository;
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPendingPurchasesUseCase_Factory implements Factory<GetPendingPurchasesUseCase> {
  /**
   * This field and the next are kept by reference and queried only in get().
   */
  public final Provider<PayRepository> payRepositoryProvider;

  public final Provider<ProcessPurchaseUseCase> processPurchaseUseCaseProvider;

  public GetPendingPurchasesUseCase_Factory(Provider<PayRepository> payRepositoryProvider,
      Provider<ProcessPurchaseUseCase> processPurchaseUseCaseProvider) {
    this.payRepositoryProvider = payRepositoryProvider;
    this.processPurchaseUseCaseProvider = processPurchaseUseCaseProvider;
  }

  @Override
  public GetPendingPurchasesUseCase get() {
    // The two arguments have different types, so the order is checked at compile time.
    return newInstance(payRepositoryProvider.get(), processPurchaseUseCaseProvider.get());
  }

  public static GetPendingPurchasesUseCase_Factory create(
      Provider<PayRepository> payRepositoryProvider,
      Provider<ProcessPurchaseUseCase> processPurchaseUseCaseProvider) {
    return new GetPendingPurchasesUseCase_Factory(payRepositoryProvider, processPurchaseUseCaseProvider);
  }

  /**
   * Usable without providers when both instances are already at hand.
   */
  public static GetPendingPurchasesUseCase newInstance(PayRepository payRepository,
      ProcessPurchaseUseCase processPurchaseUseCase) {
    return new GetPendingPurchasesUseCase(payRepository, processPurchaseUseCase);
  }
}
