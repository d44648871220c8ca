/*
 * Builds PaywallViewModel from one runtime argument plus seven injected dependencies. The
 * PaidBarrierVariant is not a provider: get takes it as a parameter, resolves each provider once,
 * and passes all eight values to newInstance, which calls the constructor with the variant first.
 * Unlike most factories in this package, it does not implement Factory, because a no-argument get
 * could not supply the variant. PaywallViewModel_Factory_Impl exposes it through
 * PaywallViewModel.Factory instead.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.content.PaidBarrierVariant;
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase;
import de.obvovan.stern.functionality.content.usecases.GetPaidBarrierUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaywallViewModel_Factory {
  /**
   * The providers are stored unchecked and read only in get, so each view model receives values
   * fetched when it is created.
   */
  public final Provider<GetPaidBarrierUseCase> paidBarrierUseCaseProvider;

  public final Provider<GetUserInfoUseCase> userInfoUseCaseProvider;

  public final Provider<GetInAppProductDataUseCase> inAppProductDataUseCaseProvider;

  public final Provider<LatestScreenViewTracker> screenViewTrackerProvider;

  public final Provider<AppMessageHandler> messageHandlerProvider;

  public final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  public final Provider<GetAuthUrlUseCase> authUrlUseCaseProvider;

  public PaywallViewModel_Factory(Provider<GetPaidBarrierUseCase> paidBarrierUseCaseProvider,
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<GetInAppProductDataUseCase> inAppProductDataUseCaseProvider,
      Provider<LatestScreenViewTracker> screenViewTrackerProvider,
      Provider<AppMessageHandler> messageHandlerProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<GetAuthUrlUseCase> authUrlUseCaseProvider) {
    this.paidBarrierUseCaseProvider = paidBarrierUseCaseProvider;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    this.inAppProductDataUseCaseProvider = inAppProductDataUseCaseProvider;
    this.screenViewTrackerProvider = screenViewTrackerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.authUrlUseCaseProvider = authUrlUseCaseProvider;
  }

  /**
   * Static wrapper around the constructor, with no validation or caching.
   */
  public static PaywallViewModel_Factory create(
      Provider<GetPaidBarrierUseCase> paidBarrierUseCaseProvider,
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<GetInAppProductDataUseCase> inAppProductDataUseCaseProvider,
      Provider<LatestScreenViewTracker> screenViewTrackerProvider,
      Provider<AppMessageHandler> messageHandlerProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<GetAuthUrlUseCase> authUrlUseCaseProvider) {
    return new PaywallViewModel_Factory(paidBarrierUseCaseProvider, userInfoUseCaseProvider, inAppProductDataUseCaseProvider, screenViewTrackerProvider, messageHandlerProvider, purchaseUseCaseProvider, authUrlUseCaseProvider);
  }

  /**
   * The parameter order fixes the constructor call: the variant first, then the seven dependencies
   * in the same order as the fields.
   */
  public static PaywallViewModel newInstance(PaidBarrierVariant paidBarrierVariant,
      GetPaidBarrierUseCase getPaidBarrierUseCase, GetUserInfoUseCase getUserInfoUseCase,
      GetInAppProductDataUseCase getInAppProductDataUseCase,
      LatestScreenViewTracker latestScreenViewTracker, AppMessageHandler appMessageHandler,
      PurchaseUseCase purchaseUseCase, GetAuthUrlUseCase getAuthUrlUseCase) {
    return new PaywallViewModel(paidBarrierVariant, getPaidBarrierUseCase, getUserInfoUseCase, getInAppProductDataUseCase, latestScreenViewTracker, appMessageHandler, purchaseUseCase, getAuthUrlUseCase);
  }

  /**
   * For example, when the Impl's create is called with a variant, it calls get with that variant,
   * which resolves all seven providers and returns a new view model built around it.
   */
  public PaywallViewModel get(PaidBarrierVariant paidBarrierVariant) {
    return newInstance(paidBarrierVariant, paidBarrierUseCaseProvider.get(), userInfoUseCaseProvider.get(), inAppProductDataUseCaseProvider.get(), screenViewTrackerProvider.get(), messageHandlerProvider.get(), purchaseUseCaseProvider.get(), authUrlUseCaseProvider.get());
  }
}
