/*
 * Builds HomeViewModel instances that need a ContentDestination, chosen at creation time, in
 * addition to thirty injected dependencies. The constructor and create() only store one Provider
 * per dependency, and nothing is resolved until get(destination) is called. get then calls each
 * provider in parameter order and hands the results, after the destination, to newInstance, which
 * calls the HomeViewModel constructor directly. The providers are the only state, so each get call
 * yields a new view model. Whether its dependencies are shared between calls depends on how each
 * provider's binding is scoped.
 */
package de.obvovan.stern.ui.home.state;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.data.AddBookmarksUseCase;
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksContentUseCase;
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase;
import de.obvovan.stern.functionality.bookmarks.data.RemoveBookmarksUseCase;
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.common.AppLifecycleProvider;
import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase;
import de.obvovan.stern.functionality.content.usecases.GetContentDetailUseCase;
import de.obvovan.stern.functionality.content.usecases.GetDiscoverContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase;
import de.obvovan.stern.functionality.content.usecases.GetMySternContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase;
import de.obvovan.stern.functionality.content.usecases.GetSettingsUseCase;
import de.obvovan.stern.functionality.content.usecases.GetTabContentUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer;
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider;
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;
import de.obvovan.stern.ui.common.navigation.ContentDestination;
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel;
import de.obvovan.stern.ui.home.service.SubscriptionToastService;
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Does not implement Factory, because HomeViewModel needs a ContentDestination that no provider
 * supplies. Callers go through get(ContentDestination) instead.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
public final class HomeViewModel_Factory {
  /**
   * Fields follow the same order as the constructor parameters and the arguments in get, and
   * newInstance relies on that order matching HomeViewModel's parameters after the destination.
   * Every dependency type here is different, so a slip in that order shows up as a compile error
   * rather than as wrong wiring.
   */
  public final Provider<GetHomeContentUseCase> getHomeContentUseCaseProvider;

  public final Provider<GetMySternContentUseCase> getMySternContentUseCaseProvider;

  public final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  public final Provider<GetContentDetailUseCase> getContentDetailUseCaseProvider;

  public final Provider<GetTabContentUseCase> getTabContentUseCaseProvider;

  public final Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider;

  public final Provider<GetPendingPurchasesUseCase> getPendingPurchasesUseCaseProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  /**
   * Holds a Provider of a BuildConfigProvider, hence the doubled suffix; get passes its result as
   * the getBuildConfigProvider argument.
   */
  public final Provider<BuildConfigProvider> getBuildConfigProviderProvider;

  public final Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider;

  public final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public final Provider<AddBookmarksUseCase> addBookmarksUseCaseProvider;

  public final Provider<RemoveBookmarksUseCase> removeBookmarksUseCaseProvider;

  public final Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider;

  public final Provider<AppMessageHandler> appMessageHandlerProvider;

  /**
   * Named after the vgWortTracker parameter it feeds, though its type is VgwortAnalyticsProvider.
   */
  public final Provider<VgwortAnalyticsProvider> vgWortTrackerProvider;

  public final Provider<GetInAppProductDataUseCase> getInAppProductDataUseCaseProvider;

  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  public final Provider<GetBookmarksContentUseCase> getBookmarksContentUseCaseProvider;

  /**
   * PurchaseUseCase has no import, so it resolves from this class's own package.
   */
  public final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  public final Provider<AppLifecycleProvider> appLifecycleProviderProvider;

  /**
   * The only qualified dependency: the IoDispatcher qualifier named in QualifierMetadata decides
   * which CoroutineDispatcher binding fills this provider.
   */
  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Another view model is injected here as a plain dependency, resolved through its provider on
   * every get call like the rest.
   */
  public final Provider<PlaceholderNavigationViewModel> placeholderNavigationViewModelProvider;

  public final Provider<FoundationPlayer> foundationPlayerProvider;

  public final Provider<StickyPlayerMapper> stickyPlayerMapperProvider;

  /**
   * Comes from the graph that built this factory like every other dependency; the destination
   * argument plays no part in it.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<PlayerEventChannel> playerEventChannelProvider;

  public final Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider;

  public final Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider;

  /**
   * Last of the thirty providers. A dependency added to HomeViewModel needs a field, a constructor
   * parameter, a create() parameter, and an argument in both newInstance and get, all at the same
   * position.
   */
  public final Provider<SubscriptionToastService> subscriptionToastServiceProvider;

  /**
   * The constructor and create() take the same 30 providers in the same order. The destination is
   * not among them.
   */
  public HomeViewModel_Factory(Provider<GetHomeContentUseCase> getHomeContentUseCaseProvider,
      Provider<GetMySternContentUseCase> getMySternContentUseCaseProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<GetContentDetailUseCase> getContentDetailUseCaseProvider,
      Provider<GetTabContentUseCase> getTabContentUseCaseProvider,
      Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider,
      Provider<GetPendingPurchasesUseCase> getPendingPurchasesUseCaseProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<BuildConfigProvider> getBuildConfigProviderProvider,
      Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<AddBookmarksUseCase> addBookmarksUseCaseProvider,
      Provider<RemoveBookmarksUseCase> removeBookmarksUseCaseProvider,
      Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider,
      Provider<VgwortAnalyticsProvider> vgWortTrackerProvider,
      Provider<GetInAppProductDataUseCase> getInAppProductDataUseCaseProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetBookmarksContentUseCase> getBookmarksContentUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<AppLifecycleProvider> appLifecycleProviderProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PlaceholderNavigationViewModel> placeholderNavigationViewModelProvider,
      Provider<FoundationPlayer> foundationPlayerProvider,
      Provider<StickyPlayerMapper> stickyPlayerMapperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PlayerEventChannel> playerEventChannelProvider,
      Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider,
      Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider,
      Provider<SubscriptionToastService> subscriptionToastServiceProvider) {
    // None of the assignments checks for null or calls the provider. A null provider is therefore
    // accepted here and only fails with a NullPointerException at the first get call, and building
    // the factory creates no dependency.
    this.getHomeContentUseCaseProvider = getHomeContentUseCaseProvider;
    this.getMySternContentUseCaseProvider = getMySternContentUseCaseProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.getContentDetailUseCaseProvider = getContentDetailUseCaseProvider;
    this.getTabContentUseCaseProvider = getTabContentUseCaseProvider;
    this.getDiscoverContentUseCaseProvider = getDiscoverContentUseCaseProvider;
    this.getPendingPurchasesUseCaseProvider = getPendingPurchasesUseCaseProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
    this.getBuildConfigProviderProvider = getBuildConfigProviderProvider;
    this.getBookmarksUseCaseProvider = getBookmarksUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.addBookmarksUseCaseProvider = addBookmarksUseCaseProvider;
    this.removeBookmarksUseCaseProvider = removeBookmarksUseCaseProvider;
    this.getLoginStateUseCaseProvider = getLoginStateUseCaseProvider;
    this.appMessageHandlerProvider = appMessageHandlerProvider;
    this.vgWortTrackerProvider = vgWortTrackerProvider;
    this.getInAppProductDataUseCaseProvider = getInAppProductDataUseCaseProvider;
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
    this.getBookmarksContentUseCaseProvider = getBookmarksContentUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.appLifecycleProviderProvider = appLifecycleProviderProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.placeholderNavigationViewModelProvider = placeholderNavigationViewModelProvider;
    this.foundationPlayerProvider = foundationPlayerProvider;
    this.stickyPlayerMapperProvider = stickyPlayerMapperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.playerEventChannelProvider = playerEventChannelProvider;
    this.latestScreenViewTrackerProvider = latestScreenViewTrackerProvider;
    this.getConsentStateUseCaseProvider = getConsentStateUseCaseProvider;
    this.subscriptionToastServiceProvider = subscriptionToastServiceProvider;
  }

  /**
   * Only forwards to the constructor, with the identical parameters in the identical order.
   */
  public static HomeViewModel_Factory create(Provider<GetHomeContentUseCase> getHomeContentUseCaseProvider,
      Provider<GetMySternContentUseCase> getMySternContentUseCaseProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<GetContentDetailUseCase> getContentDetailUseCaseProvider,
      Provider<GetTabContentUseCase> getTabContentUseCaseProvider,
      Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider,
      Provider<GetPendingPurchasesUseCase> getPendingPurchasesUseCaseProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<BuildConfigProvider> getBuildConfigProviderProvider,
      Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<AddBookmarksUseCase> addBookmarksUseCaseProvider,
      Provider<RemoveBookmarksUseCase> removeBookmarksUseCaseProvider,
      Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider,
      Provider<VgwortAnalyticsProvider> vgWortTrackerProvider,
      Provider<GetInAppProductDataUseCase> getInAppProductDataUseCaseProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetBookmarksContentUseCase> getBookmarksContentUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<AppLifecycleProvider> appLifecycleProviderProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PlaceholderNavigationViewModel> placeholderNavigationViewModelProvider,
      Provider<FoundationPlayer> foundationPlayerProvider,
      Provider<StickyPlayerMapper> stickyPlayerMapperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PlayerEventChannel> playerEventChannelProvider,
      Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider,
      Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider,
      Provider<SubscriptionToastService> subscriptionToastServiceProvider) {
    // No caching: each create call returns a separate factory, even when given the same providers.
    return new HomeViewModel_Factory(getHomeContentUseCaseProvider, getMySternContentUseCaseProvider, getSettingsUseCaseProvider, getContentDetailUseCaseProvider, getTabContentUseCaseProvider, getDiscoverContentUseCaseProvider, getPendingPurchasesUseCaseProvider, getBuildInfoUseCaseProvider, getBuildConfigProviderProvider, getBookmarksUseCaseProvider, getUserInfoUseCaseProvider, addBookmarksUseCaseProvider, removeBookmarksUseCaseProvider, getLoginStateUseCaseProvider, appMessageHandlerProvider, vgWortTrackerProvider, getInAppProductDataUseCaseProvider, getRemoteConfigUseCaseProvider, getBookmarksContentUseCaseProvider, purchaseUseCaseProvider, appLifecycleProviderProvider, ioDispatcherProvider, placeholderNavigationViewModelProvider, foundationPlayerProvider, stickyPlayerMapperProvider, savedStateHandleProvider, playerEventChannelProvider, latestScreenViewTrackerProvider, getConsentStateUseCaseProvider, subscriptionToastServiceProvider);
  }

  /**
   * The caller's destination comes first, followed by the injected dependencies in constructor
   * order, as HomeViewModel declares them.
   */
  public static HomeViewModel newInstance(ContentDestination contentScreen,
      GetHomeContentUseCase getHomeContentUseCase,
      GetMySternContentUseCase getMySternContentUseCase,
      GetSettingsUseCase getSettingsUseCase,
      GetContentDetailUseCase getContentDetailUseCase,
      GetTabContentUseCase getTabContentUseCase,
      GetDiscoverContentUseCase getDiscoverContentUseCase,
      GetPendingPurchasesUseCase getPendingPurchasesUseCase,
      GetBuildInfoUseCase getBuildInfoUseCase,
      BuildConfigProvider getBuildConfigProvider,
      GetBookmarksUseCase getBookmarksUseCase,
      GetUserInfoUseCase getUserInfoUseCase,
      AddBookmarksUseCase addBookmarksUseCase,
      RemoveBookmarksUseCase removeBookmarksUseCase,
      GetLoginStateUseCase getLoginStateUseCase,
      AppMessageHandler appMessageHandler,
      VgwortAnalyticsProvider vgWortTracker,
      GetInAppProductDataUseCase getInAppProductDataUseCase,
      GetRemoteConfigUseCase getRemoteConfigUseCase,
      GetBookmarksContentUseCase getBookmarksContentUseCase,
      PurchaseUseCase purchaseUseCase,
      AppLifecycleProvider appLifecycleProvider,
      CoroutineDispatcher ioDispatcher,
      PlaceholderNavigationViewModel placeholderNavigationViewModel,
      FoundationPlayer foundationPlayer,
      StickyPlayerMapper stickyPlayerMapper,
      SavedStateHandle savedStateHandle,
      PlayerEventChannel playerEventChannel,
      LatestScreenViewTracker latestScreenViewTracker,
      GetConsentStateUseCase getConsentStateUseCase,
      SubscriptionToastService subscriptionToastService) {
    // Takes ready instances instead of providers, so nothing is resolved here; each argument
    // reaches the HomeViewModel constructor unchanged and unchecked.
    return new HomeViewModel(contentScreen, getHomeContentUseCase, getMySternContentUseCase, getSettingsUseCase, getContentDetailUseCase, getTabContentUseCase, getDiscoverContentUseCase, getPendingPurchasesUseCase, getBuildInfoUseCase, getBuildConfigProvider, getBookmarksUseCase, getUserInfoUseCase, addBookmarksUseCase, removeBookmarksUseCase, getLoginStateUseCase, appMessageHandler, vgWortTracker, getInAppProductDataUseCase, getRemoteConfigUseCase, getBookmarksContentUseCase, purchaseUseCase, appLifecycleProvider, ioDispatcher, placeholderNavigationViewModel, foundationPlayer, stickyPlayerMapper, savedStateHandle, playerEventChannel, latestScreenViewTracker, getConsentStateUseCase, subscriptionToastService);
  }

  /**
   * Every provider is resolved again on each call. The destination is passed through unchanged.
   */
  public HomeViewModel get(ContentDestination contentScreen) {
    // The providers are called left to right in parameter order, so any work a provider does on
    // get happens in that order, and a provider that throws stops the call before HomeViewModel is
    // built. Calling get twice with the same destination builds two view models. An unscoped
    // binding then supplies a fresh dependency to each, while a scoped one supplies the same
    // instance to both.
    return newInstance(contentScreen, getHomeContentUseCaseProvider.get(), getMySternContentUseCaseProvider.get(), getSettingsUseCaseProvider.get(), getContentDetailUseCaseProvider.get(), getTabContentUseCaseProvider.get(), getDiscoverContentUseCaseProvider.get(), getPendingPurchasesUseCaseProvider.get(), getBuildInfoUseCaseProvider.get(), getBuildConfigProviderProvider.get(), getBookmarksUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), addBookmarksUseCaseProvider.get(), removeBookmarksUseCaseProvider.get(), getLoginStateUseCaseProvider.get(), appMessageHandlerProvider.get(), vgWortTrackerProvider.get(), getInAppProductDataUseCaseProvider.get(), getRemoteConfigUseCaseProvider.get(), getBookmarksContentUseCaseProvider.get(), purchaseUseCaseProvider.get(), appLifecycleProviderProvider.get(), ioDispatcherProvider.get(), placeholderNavigationViewModelProvider.get(), foundationPlayerProvider.get(), stickyPlayerMapperProvider.get(), savedStateHandleProvider.get(), playerEventChannelProvider.get(), latestScreenViewTrackerProvider.get(), getConsentStateUseCaseProvider.get(), subscriptionToastServiceProvider.get());
  }
}
