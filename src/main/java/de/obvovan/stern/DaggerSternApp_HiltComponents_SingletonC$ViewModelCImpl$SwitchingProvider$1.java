/*
 * Supplies HomeViewModel objects for a given ContentDestination, which is the only value the
 * caller passes to create. Every other constructor argument comes through the stored switching
 * provider. Some come from its view-model component, and some from the singleton component,
 * reached either directly or through that view-model component. Each call builds new use case
 * objects, while provider get() results and component methods supply the rest. Nothing is cached,
 * so every create call yields a separate HomeViewModel with its own use case instances.
 */
package de.obvovan.stern;

import de.obvovan.stern.functionality.bookmarks.data.AddBookmarksUseCase;
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksContentUseCase;
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase;
import de.obvovan.stern.functionality.bookmarks.data.RemoveBookmarksUseCase;
import de.obvovan.stern.functionality.content.usecases.GetContentDetailUseCase;
import de.obvovan.stern.functionality.content.usecases.GetDiscoverContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase;
import de.obvovan.stern.functionality.content.usecases.GetMySternContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetSettingsUseCase;
import de.obvovan.stern.functionality.content.usecases.GetTabContentUseCase;
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase;
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl;
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;
import de.obvovan.stern.ui.common.navigation.ContentDestination;
import de.obvovan.stern.ui.home.state.HomeViewModel;
import de.obvovan.stern.ui.home.state.HomeViewModel_AssistedFactory;
import de.obvovan.stern.ui.home.state.PurchaseUseCase;
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper;

/**
 * The constructor only stores the switching provider. All providers and component methods are read
 * inside create on each call, not when the factory is built.
 */
class DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1 implements HomeViewModel_AssistedFactory {
  /**
   * This is the only state. It is final and set once, so every create call on one factory reads
   * the same view-model component, including its savedStateHandle.
   */
  public final DaggerSternApp_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider switchingProvider;

  public DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1(
      DaggerSternApp_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider switchingProvider) {
    // There is no null check here. A null argument surfaces only later, as a NullPointerException
    // on the first create call.
    this.switchingProvider = switchingProvider;
  }

  /**
   * The method calls contentRepositoryImpl() seven times and getUserInfoWithLoginStateUseCase()
   * six times, once for each content use case. It calls bookmarkRepositoryImpl() four times, for
   * GetBookmarksUseCase, AddBookmarksUseCase, RemoveBookmarksUseCase and
   * GetBookmarksContentUseCase. It also reads userRepositoryProvider.get() twice and calls
   * buildInfoUseCase() and userInfoUseCase() twice each. Whether those objects are shared across
   * the use cases depends on what those methods and providers return, not on this code.
   * StickyPlayerMapper is built with no arguments, so it needs nothing from either component.
   */
  @Override
  public final HomeViewModel create(ContentDestination contentScreen) {
    // Arguments bind to HomeViewModel's constructor by position, so their order must follow its
    // parameter list. The use case objects are new for each view model; only what the providers
    // and component methods return can be shared. Two separate PayRepositoryImpl objects are
    // built, one for GetInAppProductDataUseCase and one inside PurchaseUseCase's
    // LaunchPurchaseFlowUseCase, each wrapping playBillingDataSourceProvider.get().
    // getPendingPurchasesUseCase() is called twice, once as a direct argument and once for
    // PurchaseUseCase.
    // GetLoginStateUseCase is fetched through a cast of getLoginStateUseCaseProvider to
    // SingletonCImpl.SwitchingProvider, both for GetContentDetailUseCase and as a direct argument.
    // If that field holds any other provider type, the cast throws ClassCastException when create
    // runs. savedStateHandle is read from this view-model component.
    return new HomeViewModel(contentScreen, new GetHomeContentUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.getUserInfoWithLoginStateUseCase()), new GetMySternContentUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.getUserInfoWithLoginStateUseCase()), new GetSettingsUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.getUserInfoWithLoginStateUseCase(), switchingProvider.viewModelCImpl.singletonCImpl.buildInfoUseCase()), new GetContentDetailUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.getUserInfoWithLoginStateUseCase(), (GetLoginStateUseCase) ((DaggerSternApp_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider) switchingProvider.viewModelCImpl.singletonCImpl.getLoginStateUseCaseProvider).get()), new GetTabContentUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.getUserInfoWithLoginStateUseCase()), new GetDiscoverContentUseCase(switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.getUserInfoWithLoginStateUseCase()), switchingProvider.viewModelCImpl.getPendingPurchasesUseCase(), switchingProvider.singletonCImpl.buildInfoUseCase(), switchingProvider.singletonCImpl.buildConfigProviderProvider.get(), new GetBookmarksUseCase(switchingProvider.viewModelCImpl.singletonCImpl.bookmarkRepositoryImpl(), switchingProvider.viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), switchingProvider.singletonCImpl.userInfoUseCase(), new AddBookmarksUseCase(switchingProvider.viewModelCImpl.singletonCImpl.bookmarkRepositoryImpl()), new RemoveBookmarksUseCase(switchingProvider.viewModelCImpl.singletonCImpl.bookmarkRepositoryImpl()), (GetLoginStateUseCase) ((DaggerSternApp_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider) switchingProvider.singletonCImpl.getLoginStateUseCaseProvider).get(), switchingProvider.singletonCImpl.appMessageHandlerProvider.get(), switchingProvider.singletonCImpl.vgwortAnalyticsProvider.get(), new GetInAppProductDataUseCase(new PayRepositoryImpl(switchingProvider.singletonCImpl.playBillingDataSourceProvider.get())), switchingProvider.singletonCImpl.remoteConfigUseCase(), new GetBookmarksContentUseCase(switchingProvider.viewModelCImpl.singletonCImpl.bookmarkRepositoryImpl(), switchingProvider.viewModelCImpl.singletonCImpl.contentRepositoryImpl(), switchingProvider.viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), new PurchaseUseCase(switchingProvider.viewModelCImpl.getPendingPurchasesUseCase(), switchingProvider.viewModelCImpl.singletonCImpl.userInfoUseCase(), new LaunchPurchaseFlowUseCase(new PayRepositoryImpl(switchingProvider.viewModelCImpl.singletonCImpl.playBillingDataSourceProvider.get()))), switchingProvider.singletonCImpl.appLifecycleProviderProvider.get(), switchingProvider.singletonCImpl.ioDispatcherProvider.get(), switchingProvider.singletonCImpl.placeholderNavigationViewModelImpl(), switchingProvider.singletonCImpl.foundationPlayerProvider.get(), new StickyPlayerMapper(), switchingProvider.viewModelCImpl.savedStateHandle, switchingProvider.singletonCImpl.playerEventChannelProvider.get(), switchingProvider.singletonCImpl.latestScreenViewTrackerProvider.get(), switchingProvider.singletonCImpl.getConsentStateUseCaseProvider.get(), switchingProvider.singletonCImpl.subscriptionToastServiceProvider.get());
  }
}
