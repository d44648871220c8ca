/*
 * Creates WebViewViewModel instances for a destination known only at call time, combining it with
 * seven dependencies drawn from Dagger providers. The constructor or create stores one Provider
 * per dependency. Each get(destination) call then asks every provider for a value and hands the
 * destination plus those values to newInstance, which calls the WebViewViewModel constructor.
 * WebViewViewModel_Factory_Impl in this package routes its create(destination) through get, so
 * this is the path by which the view model's assisted factory is fulfilled.
 */
package de.obvovan.stern.ui.webview.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase;
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel;
import de.obvovan.stern.ui.common.navigation.WebViewDestination;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewViewModel_Factory {
  // The provider fields are read again on every get call, so whether a view model receives a fresh
  // or a shared dependency depends on how each provider is bound, not on this class.
  public final Provider<GetConsentStateUseCase> consentStateProvider;

  public final Provider<GetBuildInfoUseCase> buildInfoProvider;

  public final Provider<BuildConfigProvider> buildConfigProvider;

  public final Provider<FetchUserInfoUseCase> fetchUserInfoProvider;

  public final Provider<SternCookieManager> cookieManagerProvider;

  public final Provider<GetRemoteConfigUseCase> remoteConfigProvider;

  public final Provider<PlaceholderNavigationViewModel> placeholderNavigationProvider;

  public WebViewViewModel_Factory(Provider<GetConsentStateUseCase> consentStateProvider,
      Provider<GetBuildInfoUseCase> buildInfoProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoProvider,
      Provider<SternCookieManager> cookieManagerProvider,
      Provider<GetRemoteConfigUseCase> remoteConfigProvider,
      Provider<PlaceholderNavigationViewModel> placeholderNavigationProvider) {
    this.consentStateProvider = consentStateProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.fetchUserInfoProvider = fetchUserInfoProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.placeholderNavigationProvider = placeholderNavigationProvider;
  }

  // Providers are queried in field order, consent state first and placeholder navigation last,
  // with no caching here. Calling get twice with the same destination yields two separate view
  // models, because newInstance always uses new.
  public WebViewViewModel get(WebViewDestination destination) {
    return newInstance(destination, consentStateProvider.get(), buildInfoProvider.get(), buildConfigProvider.get(), fetchUserInfoProvider.get(), cookieManagerProvider.get(), remoteConfigProvider.get(), placeholderNavigationProvider.get());
  }

  // Static equivalent of the constructor, taking the same seven providers in the same order.
  public static WebViewViewModel_Factory create(
      Provider<GetConsentStateUseCase> consentStateProvider,
      Provider<GetBuildInfoUseCase> buildInfoProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoProvider,
      Provider<SternCookieManager> cookieManagerProvider,
      Provider<GetRemoteConfigUseCase> remoteConfigProvider,
      Provider<PlaceholderNavigationViewModel> placeholderNavigationProvider) {
    return new WebViewViewModel_Factory(consentStateProvider, buildInfoProvider, buildConfigProvider, fetchUserInfoProvider, cookieManagerProvider, remoteConfigProvider, placeholderNavigationProvider);
  }

  // Builds the view model directly from values that are already resolved, bypassing the providers.
  // The destination goes first, and the rest follow the order the WebViewViewModel constructor
  // expects.
  public static WebViewViewModel newInstance(WebViewDestination destination,
      GetConsentStateUseCase getConsentStateUseCase, GetBuildInfoUseCase getBuildInfoUseCase,
      BuildConfigProvider buildConfigProvider, FetchUserInfoUseCase fetchUserInfoUseCase,
      SternCookieManager cookieManager, GetRemoteConfigUseCase getRemoteConfigUseCase,
      PlaceholderNavigationViewModel placeholderNavigationViewModel) {
    return new WebViewViewModel(destination, getConsentStateUseCase, getBuildInfoUseCase, buildConfigProvider, fetchUserInfoUseCase, cookieManager, getRemoteConfigUseCase, placeholderNavigationViewModel);
  }
}
