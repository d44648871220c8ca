/*
 * Builds a WebViewViewModel for a WebViewDestination, passing the destination first and then
 * services taken from the singleton component through the stored switching provider. Only
 * FetchUserInfoUseCase is constructed here, so it is new for each view model; every other argument
 * comes from a provider get() or a component method.
 */
package de.obvovan.stern;

import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase;
import de.obvovan.stern.ui.common.navigation.WebViewDestination;
import de.obvovan.stern.ui.webview.state.WebViewViewModel;
import de.obvovan.stern.ui.webview.state.WebViewViewModel_AssistedFactory;

class DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$3 implements WebViewViewModel_AssistedFactory {
  public final DaggerSternApp_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider switchingProvider;

  public DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$3(
      DaggerSternApp_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public final WebViewViewModel create(WebViewDestination webViewDestination) {
    // The view-model component serves only as a route to userRepositoryProvider; no
    // savedStateHandle or other view-model-level value is passed.
    return new WebViewViewModel(webViewDestination, switchingProvider.singletonCImpl.getConsentStateUseCaseProvider.get(), switchingProvider.singletonCImpl.buildInfoUseCase(), switchingProvider.singletonCImpl.buildConfigProviderProvider.get(), new FetchUserInfoUseCase(switchingProvider.viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), switchingProvider.singletonCImpl.sternCookieManagerProvider.get(), switchingProvider.singletonCImpl.remoteConfigUseCase(), switchingProvider.singletonCImpl.placeholderNavigationViewModelImpl());
  }
}
