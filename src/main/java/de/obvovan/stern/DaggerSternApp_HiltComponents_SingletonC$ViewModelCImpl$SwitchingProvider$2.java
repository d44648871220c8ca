/*
 * Builds a PaywallViewModel for a PaidBarrierVariant, combining use cases created fresh on each
 * create call with services fetched from the singleton component. The stored switching provider is
 * the only route to both components. The view-model component is used directly only for
 * getPendingPurchasesUseCase() inside PurchaseUseCase; otherwise it serves as a path to the
 * singleton component.
 */
package de.obvovan.stern;

import de.obvovan.stern.functionality.content.PaidBarrierVariant;
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase;
import de.obvovan.stern.functionality.content.usecases.GetPaidBarrierUseCase;
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase;
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl;
import de.obvovan.stern.ui.home.state.PaywallViewModel;
import de.obvovan.stern.ui.home.state.PaywallViewModel_AssistedFactory;
import de.obvovan.stern.ui.home.state.PurchaseUseCase;

class DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$2 implements PaywallViewModel_AssistedFactory {
  public final DaggerSternApp_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider switchingProvider;

  public DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$2(
      DaggerSternApp_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public final PaywallViewModel create(PaidBarrierVariant paidBarrierVariant) {
    // Two PayRepositoryImpl objects are created here: one for GetInAppProductDataUseCase and one
    // inside LaunchPurchaseFlowUseCase. Each wraps its own playBillingDataSourceProvider.get()
    // call. userInfoUseCase() is also called twice, once as a direct argument and once for
    // PurchaseUseCase. GetAuthUrlUseCase combines the remote config repository,
    // environmentUseCase() and the build config provider.
    return new PaywallViewModel(paidBarrierVariant, new GetPaidBarrierUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl()), switchingProvider.singletonCImpl.userInfoUseCase(), new GetInAppProductDataUseCase(new PayRepositoryImpl(switchingProvider.singletonCImpl.playBillingDataSourceProvider.get())), switchingProvider.singletonCImpl.latestScreenViewTrackerProvider.get(), switchingProvider.singletonCImpl.appMessageHandlerProvider.get(), new PurchaseUseCase(switchingProvider.viewModelCImpl.getPendingPurchasesUseCase(), switchingProvider.viewModelCImpl.singletonCImpl.userInfoUseCase(), new LaunchPurchaseFlowUseCase(new PayRepositoryImpl(switchingProvider.viewModelCImpl.singletonCImpl.playBillingDataSourceProvider.get()))), new GetAuthUrlUseCase(switchingProvider.singletonCImpl.remoteConfigRepositoryProvider.get(), switchingProvider.singletonCImpl.environmentUseCase(), switchingProvider.singletonCImpl.buildConfigProviderProvider.get()));
  }
}
