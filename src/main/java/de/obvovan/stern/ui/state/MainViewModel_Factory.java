/*
 * Builds MainViewModel instances from twenty-two providers, one for each constructor dependency.
 * create only stores the providers in a new factory and calls none of them. Each call to get asks
 * every provider for a value, in parameter order, and passes the results to newInstance, which
 * calls the MainViewModel constructor with the same order. Because get asks the providers again on
 * every call, whether two view models share a dependency object depends only on how that provider
 * behaves. The qualifier annotation records a dispatcher qualifier name as metadata, and none of
 * the fields below carries it.
 */
package de.obvovan.stern.ui.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase;
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.common.AppLifecycleProvider;
import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase;
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase;
import de.obvovan.stern.functionality.content.usecases.RefreshOfflineDataUseCase;
import de.obvovan.stern.functionality.content.usecases.ResolveNewsletterUseCase;
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer;
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel;
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel;
import de.obvovan.stern.ui.home.service.SubscriptionToastService;
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher")
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each provider field is assigned once in the constructor and read only in get. Field order
   * matches the MainViewModel constructor parameter order.
   */
  public final Provider<RefreshRemoteConfigUseCase> refreshRemoteConfigUseCaseProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public final Provider<SternCookieManager> sternCookieManagerProvider;

  public final Provider<GetPendingPurchasesUseCase> getPendingPurchasesUseCaseProvider;

  public final Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider;

  public final Provider<AppMessageHandler> appMessageHandlerProvider;

  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  /**
   * This holds a Provider whose value type is AppLifecycleProvider, which is why the suffix
   * appears twice.
   */
  public final Provider<AppLifecycleProvider> appLifecycleProviderProvider;

  public final Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider;

  public final Provider<RefreshOfflineDataUseCase> refreshOfflineDataUseCaseProvider;

  public final Provider<PushTopicSubscriptionUseCase> pushTopicSubscriptionUseCaseProvider;

  public final Provider<FoundationPlayer> foundationPlayerProvider;

  public final Provider<PlayerEventChannel> playerEventChannelProvider;

  public final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * PlaceholderNavigationViewModel is injected as a plain dependency of this view model, through
   * its own provider like the others.
   */
  public final Provider<PlaceholderNavigationViewModel> placeholderNavigationViewModelProvider;

  public final Provider<StickyPlayerMapper> stickyPlayerMapperProvider;

  public final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public final Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider;

  public final Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider;

  public final Provider<ResolveNewsletterUseCase> resolveNewsletterUseCaseProvider;

  public final Provider<SubscriptionToastService> subscriptionToastServiceProvider;

  /**
   * Despite the short name, this field is a Provider of BuildConfigProvider and is called once for
   * each get, like the other fields.
   */
  public final Provider<BuildConfigProvider> buildConfigProvider;

  /**
   * The constructor only stores the providers and creates no dependency. A null provider is
   * accepted here and fails only when get dereferences it.
   */
  public MainViewModel_Factory(Provider<RefreshRemoteConfigUseCase> refreshRemoteConfigUseCaseProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<SternCookieManager> sternCookieManagerProvider,
      Provider<GetPendingPurchasesUseCase> getPendingPurchasesUseCaseProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<AppLifecycleProvider> appLifecycleProviderProvider,
      Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider,
      Provider<RefreshOfflineDataUseCase> refreshOfflineDataUseCaseProvider,
      Provider<PushTopicSubscriptionUseCase> pushTopicSubscriptionUseCaseProvider,
      Provider<FoundationPlayer> foundationPlayerProvider,
      Provider<PlayerEventChannel> playerEventChannelProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PlaceholderNavigationViewModel> placeholderNavigationViewModelProvider,
      Provider<StickyPlayerMapper> stickyPlayerMapperProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider,
      Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider,
      Provider<ResolveNewsletterUseCase> resolveNewsletterUseCaseProvider,
      Provider<SubscriptionToastService> subscriptionToastServiceProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    // Each parameter goes to the field of the same name, one to one.
    this.refreshRemoteConfigUseCaseProvider = refreshRemoteConfigUseCaseProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
    this.sternCookieManagerProvider = sternCookieManagerProvider;
    this.getPendingPurchasesUseCaseProvider = getPendingPurchasesUseCaseProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.appMessageHandlerProvider = appMessageHandlerProvider;
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
    this.appLifecycleProviderProvider = appLifecycleProviderProvider;
    this.getBookmarksUseCaseProvider = getBookmarksUseCaseProvider;
    this.refreshOfflineDataUseCaseProvider = refreshOfflineDataUseCaseProvider;
    this.pushTopicSubscriptionUseCaseProvider = pushTopicSubscriptionUseCaseProvider;
    this.foundationPlayerProvider = foundationPlayerProvider;
    this.playerEventChannelProvider = playerEventChannelProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.placeholderNavigationViewModelProvider = placeholderNavigationViewModelProvider;
    this.stickyPlayerMapperProvider = stickyPlayerMapperProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.latestScreenViewTrackerProvider = latestScreenViewTrackerProvider;
    this.getConsentStateUseCaseProvider = getConsentStateUseCaseProvider;
    this.resolveNewsletterUseCaseProvider = resolveNewsletterUseCaseProvider;
    this.subscriptionToastServiceProvider = subscriptionToastServiceProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public MainViewModel get() {
    // Java evaluates arguments left to right, so the providers run in field order. If one throws,
    // for example the fifth, fetchUserInfoUseCaseProvider, the four values already obtained are
    // dropped, and neither the later providers nor the constructor run.
    return newInstance(refreshRemoteConfigUseCaseProvider.get(), getBuildInfoUseCaseProvider.get(), sternCookieManagerProvider.get(), getPendingPurchasesUseCaseProvider.get(), fetchUserInfoUseCaseProvider.get(), appMessageHandlerProvider.get(), getRemoteConfigUseCaseProvider.get(), appLifecycleProviderProvider.get(), getBookmarksUseCaseProvider.get(), refreshOfflineDataUseCaseProvider.get(), pushTopicSubscriptionUseCaseProvider.get(), foundationPlayerProvider.get(), playerEventChannelProvider.get(), dataStoreManagerProvider.get(), placeholderNavigationViewModelProvider.get(), stickyPlayerMapperProvider.get(), getUserInfoUseCaseProvider.get(), latestScreenViewTrackerProvider.get(), getConsentStateUseCaseProvider.get(), resolveNewsletterUseCaseProvider.get(), subscriptionToastServiceProvider.get(), buildConfigProvider.get());
  }

  /**
   * Gives the same result as the constructor. Every provider type here is distinct, so swapping
   * any two arguments fails to compile instead of wiring the wrong dependency.
   */
  public static MainViewModel_Factory create(
      Provider<RefreshRemoteConfigUseCase> refreshRemoteConfigUseCaseProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<SternCookieManager> sternCookieManagerProvider,
      Provider<GetPendingPurchasesUseCase> getPendingPurchasesUseCaseProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<AppLifecycleProvider> appLifecycleProviderProvider,
      Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider,
      Provider<RefreshOfflineDataUseCase> refreshOfflineDataUseCaseProvider,
      Provider<PushTopicSubscriptionUseCase> pushTopicSubscriptionUseCaseProvider,
      Provider<FoundationPlayer> foundationPlayerProvider,
      Provider<PlayerEventChannel> playerEventChannelProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PlaceholderNavigationViewModel> placeholderNavigationViewModelProvider,
      Provider<StickyPlayerMapper> stickyPlayerMapperProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider,
      Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider,
      Provider<ResolveNewsletterUseCase> resolveNewsletterUseCaseProvider,
      Provider<SubscriptionToastService> subscriptionToastServiceProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new MainViewModel_Factory(refreshRemoteConfigUseCaseProvider, getBuildInfoUseCaseProvider, sternCookieManagerProvider, getPendingPurchasesUseCaseProvider, fetchUserInfoUseCaseProvider, appMessageHandlerProvider, getRemoteConfigUseCaseProvider, appLifecycleProviderProvider, getBookmarksUseCaseProvider, refreshOfflineDataUseCaseProvider, pushTopicSubscriptionUseCaseProvider, foundationPlayerProvider, playerEventChannelProvider, dataStoreManagerProvider, placeholderNavigationViewModelProvider, stickyPlayerMapperProvider, getUserInfoUseCaseProvider, latestScreenViewTrackerProvider, getConsentStateUseCaseProvider, resolveNewsletterUseCaseProvider, subscriptionToastServiceProvider, buildConfigProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a MainViewModel can be built without
   * providers. get routes through this method, so both paths share one constructor call.
   */
  public static MainViewModel newInstance(RefreshRemoteConfigUseCase refreshRemoteConfigUseCase,
      GetBuildInfoUseCase getBuildInfoUseCase, SternCookieManager sternCookieManager,
      GetPendingPurchasesUseCase getPendingPurchasesUseCase, FetchUserInfoUseCase fetchUserInfoUseCase,
      AppMessageHandler appMessageHandler, GetRemoteConfigUseCase getRemoteConfigUseCase,
      AppLifecycleProvider appLifecycleProvider, GetBookmarksUseCase getBookmarksUseCase,
      RefreshOfflineDataUseCase refreshOfflineDataUseCase,
      PushTopicSubscriptionUseCase pushTopicSubscriptionUseCase, FoundationPlayer foundationPlayer,
      PlayerEventChannel playerEventChannel, DataStoreManager dataStoreManager,
      PlaceholderNavigationViewModel placeholderNavigationViewModel,
      StickyPlayerMapper stickyPlayerMapper, GetUserInfoUseCase getUserInfoUseCase,
      LatestScreenViewTracker latestScreenViewTracker,
      GetConsentStateUseCase getConsentStateUseCase,
      ResolveNewsletterUseCase resolveNewsletterUseCase,
      SubscriptionToastService subscriptionToastService, BuildConfigProvider buildConfigProvider) {
    // The 22 values are passed straight through in the same order as the parameters.
    return new MainViewModel(refreshRemoteConfigUseCase, getBuildInfoUseCase, sternCookieManager, getPendingPurchasesUseCase, fetchUserInfoUseCase, appMessageHandler, getRemoteConfigUseCase, appLifecycleProvider, getBookmarksUseCase, refreshOfflineDataUseCase, pushTopicSubscriptionUseCase, foundationPlayer, playerEventChannel, dataStoreManager, placeholderNavigationViewModel, stickyPlayerMapper, getUserInfoUseCase, latestScreenViewTracker, getConsentStateUseCase, resolveNewsletterUseCase, subscriptionToastService, buildConfigProvider);
  }
}
