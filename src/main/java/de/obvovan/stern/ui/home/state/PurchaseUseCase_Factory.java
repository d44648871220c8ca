/*
 * Builds PurchaseUseCase for Dagger from providers for the pending-purchases, user-info and
 * launch-purchase-flow use cases. get resolves all three in that order and passes them to
 * newInstance, which calls the constructor. The empty scope metadata leaves the binding unscoped,
 * and every get returns a new use case.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase;
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchaseUseCase_Factory implements Factory<PurchaseUseCase> {
  /**
   * The providers are stored as given and read only in get, so the dependencies are not resolved
   * until a use case is actually built.
   */
  public final Provider<GetPendingPurchasesUseCase> pendingPurchasesUseCaseProvider;

  public final Provider<GetUserInfoUseCase> userInfoUseCaseProvider;

  public final Provider<LaunchPurchaseFlowUseCase> launchPurchaseFlowUseCaseProvider;

  public PurchaseUseCase_Factory(
      Provider<GetPendingPurchasesUseCase> pendingPurchasesUseCaseProvider,
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<LaunchPurchaseFlowUseCase> launchPurchaseFlowUseCaseProvider) {
    this.pendingPurchasesUseCaseProvider = pendingPurchasesUseCaseProvider;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    this.launchPurchaseFlowUseCaseProvider = launchPurchaseFlowUseCaseProvider;
  }

  @Override
  public PurchaseUseCase get() {
    // Each provider's get runs once per call, and the order must match newInstance's parameters.
    return newInstance(pendingPurchasesUseCaseProvider.get(), userInfoUseCaseProvider.get(), launchPurchaseFlowUseCaseProvider.get());
  }

  public static PurchaseUseCase_Factory create(
      Provider<GetPendingPurchasesUseCase> pendingPurchasesUseCaseProvider,
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<LaunchPurchaseFlowUseCase> launchPurchaseFlowUseCaseProvider) {
    return new PurchaseUseCase_Factory(pendingPurchasesUseCaseProvider, userInfoUseCaseProvider, launchPurchaseFlowUseCaseProvider);
  }

  public static PurchaseUseCase newInstance(
      GetPendingPurchasesUseCase getPendingPurchasesUseCase, GetUserInfoUseCase getUserInfoUseCase,
      LaunchPurchaseFlowUseCase launchPurchaseFlowUseCase) {
    // The argument order must match the PurchaseUseCase constructor: pending purchases, user info,
    // then the purchase-flow launcher.
    return new PurchaseUseCase(getPendingPurchasesUseCase, getUserInfoUseCase, launchPurchaseFlowUseCase);
  }
}
