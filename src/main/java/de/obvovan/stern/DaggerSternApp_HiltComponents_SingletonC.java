/*
 * Builds the app's dependency-injection object graph and hands out its objects. SingletonCImpl
 * owns the long-lived services (logging, analytics, consent, HTTP stack, user, content, billing
 * and media player), each behind a Provider field that DoubleCheck or SingleCheck wraps to cache
 * one instance. The child components for retained activity state, activities, fragments, views,
 * services and ViewModels each hold a reference to that same SingletonCImpl, so anything cached
 * there is shared by every child. Where a component has several bindings, one SwitchingProvider
 * class turns an integer id into the right constructor or module call when get() runs. Callers
 * must go through the builders in order: set each required input, call build(), then request
 * objects; nothing is constructed until a provider's get() runs.
 */
package de.obvovan.stern;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import de.obvovan.forceUpdate.state.ForceUpdateViewModel;
import de.obvovan.forceUpdate.state.ForceUpdateViewModel_HiltModules;
import de.obvovan.forceUpdate.state.ForceUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.forceUpdate.state.ForceUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.implementation.Logger;
import de.obvovan.implementation.LoggerImpl;
import de.obvovan.implementation.di.CompanionAppLoggerModule_CompanionAppLoggerFactory;
import de.obvovan.implementation.di.CrashlyticsModule_ProvideFirebaseCrashlyticsFactory;
import de.obvovan.stern.di.impl.AppMessageHandlerImpl;
import de.obvovan.stern.di.impl.BuildInfoProviderImpl;
import de.obvovan.stern.di.impl.SternBuildConfigProvider;
import de.obvovan.stern.functionality.bookmarks.data.BookmarkRepositoryImpl;
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase;
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSource;
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSourceImpl;
import de.obvovan.stern.functionality.bookmarks.data.api.di.BookmarkNetworkModule_Companion_ProvideBookmarkApi$bookmark_api_releaseFactory;
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider;
import de.obvovan.stern.functionality.common.ActiveActivityProvider;
import de.obvovan.stern.functionality.common.AppLifecycleProvider;
import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.common.DayNightModeChanger;
import de.obvovan.stern.functionality.common.di.CommonModule;
import de.obvovan.stern.functionality.common.di.CommonModule_ProvideActiveActivityProviderFactory;
import de.obvovan.stern.functionality.common.di.CommonModule_ProvideAppLifecycleProviderFactory;
import de.obvovan.stern.functionality.common.di.CommonModule_ProvideDayNightModeChangerFactory;
import de.obvovan.stern.functionality.consent.AppConsentManager;
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase;
import de.obvovan.stern.functionality.consent.SourcePointConsentLib;
import de.obvovan.stern.functionality.consent.di.ConsentModule_ProvideSourcePointConfigFactory;
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig;
import de.obvovan.stern.functionality.consent.vendors.AdaVendorLib;
import de.obvovan.stern.functionality.consent.vendors.OutBrainVendorLib;
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl;
import de.obvovan.stern.functionality.content.data.OfflineDataRefresherImpl;
import de.obvovan.stern.functionality.content.data.api.ContentApi;
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource;
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSourceImpl;
import de.obvovan.stern.functionality.content.data.api.NewsletterApi;
import de.obvovan.stern.functionality.content.data.api.di.ContentNetworkModule_Companion_ProvideContentApi$content_api_releaseFactory;
import de.obvovan.stern.functionality.content.data.api.di.ContentNetworkModule_Companion_ProvideNewsletterApi$content_api_releaseFactory;
import de.obvovan.stern.functionality.content.data.api.di.ContentNetworkModule_Companion_ProvidePolymorphicMoshiFactory;
import de.obvovan.stern.functionality.content.usecases.GetAdsConfigurationUseCase;
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase;
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase;
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase;
import de.obvovan.stern.functionality.content.usecases.GetSubscriptionToastUseCase;
import de.obvovan.stern.functionality.content.usecases.RefreshOfflineDataUseCase;
import de.obvovan.stern.functionality.content.usecases.ResolveNewsletterUseCase;
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl;
import de.obvovan.stern.functionality.developer.options.data.push.PushRepositoryImpl;
import de.obvovan.stern.functionality.developer.options.data.tracking.DebugSettingsRepositoryImpl;
import de.obvovan.stern.functionality.developer.options.data.tracking.LogTrackingEventsRepositoryImpl;
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;
import de.obvovan.stern.functionality.developerOptions.service.environment.SaveEnvironmentUseCase;
import de.obvovan.stern.functionality.developerOptions.service.push.GetFcmTokenUseCase;
import de.obvovan.stern.functionality.developerOptions.service.push.GetFirebaseInstallIdUseCase;
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule_ProvideMoshiFactory;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule_ProvideRemoteConfigCompanionFactory;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule_ProvideRemoteConfigRepositoryFactory;
import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase;
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerSessionCallback;
import de.obvovan.stern.functionality.mediaplayer.PlayerConfigurator;
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel;
import de.obvovan.stern.functionality.mediaplayer.di.FoundationPlayerModule_ProvideFoundationPlayerFactory;
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl;
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSource;
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl;
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;
import de.obvovan.stern.functionality.shared.dataStore.di.DataStoreModule_ProvideDeveloperSettingsDataStoreFactory;
import de.obvovan.stern.functionality.shared.dataStore.di.DataStoreModule_ProvideUserDataStoreFactory;
import de.obvovan.stern.functionality.shared.utils.network.FileSystem;
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor;
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_HttpLoggingInterceptorFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideAuthenticationInterceptorFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideCookieManagerFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideCookiesInterceptorFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideOkHttpClientFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideRequestHeaderInterceptorFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideSternCookieManagerFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideUserCookiesInterceptorFactory;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule_Companion_ProvideUserTokenInterceptorFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideBasicHttpClientFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideBasicRetrofitFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideMoshiBuilderFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideNoRedirectRetrofitFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideOkHttpClientFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideRetrofitFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideUserRetrofitFactory;
import de.obvovan.stern.functionality.stern.api.ApiModule_Companion_ProvideVgwortRetrofitFactory;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProvider;
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProviderImpl;
import de.obvovan.stern.functionality.tracking.braze.BrazeTrackerProvider;
import de.obvovan.stern.functionality.tracking.braze.BrazeTrackerProviderImpl;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProviderImpl;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker;
import de.obvovan.stern.functionality.tracking.firebase.FirebasePerformanceProvider;
import de.obvovan.stern.functionality.tracking.firebase.FirebasePerformanceProviderImpl;
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProviderImpl;
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProviderImpl;
import de.obvovan.stern.functionality.user.abstractions.UserRepository;
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase;
import de.obvovan.stern.functionality.user.data.DpvFinishMigrationUseCase;
import de.obvovan.stern.functionality.user.data.GetEmailValidityUseCase;
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;
import de.obvovan.stern.functionality.user.data.GetPasswordValidityUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase;
import de.obvovan.stern.functionality.user.data.GetUserTypeInfoUseCase;
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase;
import de.obvovan.stern.functionality.user.data.LogoutUseCase;
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase;
import de.obvovan.stern.functionality.user.data.UserRepositoryImpl;
import de.obvovan.stern.functionality.user.data.api.UserApi;
import de.obvovan.stern.functionality.user.data.api.UserLocalDataSourceImpl;
import de.obvovan.stern.functionality.user.data.api.UserRemoteDataSourceImpl;
import de.obvovan.stern.functionality.user.data.api.di.UserNetworkModule_Companion_ProvideUserApi$user_api_releaseFactory;
import de.obvovan.stern.functionality.vgwort.data.TrackVgwortUseCase;
import de.obvovan.stern.functionality.vgwort.data.VgwortRepositoryImpl;
import de.obvovan.stern.functionality.vgwort.data.api.VgwortApi;
import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSourceImpl;
import de.obvovan.stern.functionality.vgwort.data.api.di.VgwortNetworkModule_Companion_ProvideVgwortApi$vgwort_api_releaseFactory;
import de.obvovan.stern.ui.MainActivity;
import de.obvovan.stern.ui.MainActivity_MembersInjector;
import de.obvovan.stern.ui.appwidget.ContentWidgetWorker_AssistedFactory;
import de.obvovan.stern.ui.common.CoilImageLoaderFactory;
import de.obvovan.stern.ui.common.ImageVariantHttpInterceptor;
import de.obvovan.stern.ui.common.di.ViewCacheModule_ProvideViewCacheFactory;
import de.obvovan.stern.ui.common.di.ViewCacheModule_ProvideViewCacheRegistryFactory;
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModelImpl;
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel;
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel;
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel;
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel;
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel;
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel;
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel;
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.home.service.SubscriptionToastService;
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel;
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel_HiltModules;
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.home.state.HomeViewModel_AssistedFactory;
import de.obvovan.stern.ui.home.state.HomeViewModel_HiltModules;
import de.obvovan.stern.ui.home.state.HomeViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import de.obvovan.stern.ui.home.state.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.home.state.PaywallViewModel_AssistedFactory;
import de.obvovan.stern.ui.home.state.PaywallViewModel_HiltModules;
import de.obvovan.stern.ui.home.state.PaywallViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import de.obvovan.stern.ui.home.state.PaywallViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel;
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel_HiltModules;
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.login.state.LoginViewModel;
import de.obvovan.stern.ui.login.state.LoginViewModel_HiltModules;
import de.obvovan.stern.ui.login.state.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.login.state.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper;
import de.obvovan.stern.ui.state.MainViewModel;
import de.obvovan.stern.ui.state.MainViewModel_HiltModules;
import de.obvovan.stern.ui.state.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.stern.ui.state.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.ui.webview.state.WebViewViewModel_AssistedFactory;
import de.obvovan.stern.ui.webview.state.WebViewViewModel_HiltModules;
import de.obvovan.stern.ui.webview.state.WebViewViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import de.obvovan.stern.ui.webview.state.WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.stern.utils.dispatchers.di.DispatcherModule_ProvideDefaultDispatcherFactory;
import de.obvovan.stern.utils.dispatchers.di.DispatcherModule_ProvideIoDispatcherFactory;
import de.obvovan.stern.utils.dispatchers.di.DispatcherModule_ProvideMainDispatcherFactory;
import de.elletec.companionapp.logging.logger.CompanionLogger;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Has no state of its own: it only offers builder() and nests every component and builder class,
 * so all cached objects live in the SingletonCImpl that builder().build() returns.
 */
@DaggerGenerated
public final class DaggerSternApp_HiltComponents_SingletonC {
  /**
   * Each call returns a new, empty Builder. Two builds from two Builders give two separate graphs
   * with no shared singletons, because every cache lives inside its own SingletonCImpl instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required: build() fails while this is null. Every Application and Context that a binding
     * receives is read from this module through the ApplicationContextModule factories, so the
     * whole graph is tied to the one context it wraps.
     */
    public ApplicationContextModule applicationContextModule;

    /**
     * Optional: build() supplies a default CommonModule when none was set. Only ids 47, 52 and 53
     * (day/night mode changer, active activity provider and app lifecycle provider) read it, so
     * passing a different module changes just those three bindings.
     */
    public CommonModule commonModule;

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws a NullPointerException for a null argument right here, so a null never
      // reaches build(), where it would otherwise surface as a missing-module error instead.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Same null rule as above: passing null throws at once instead of falling back to the default
     * CommonModule that build() would otherwise create.
     */
    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public SternApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule was never set; unlike
      // commonModule below, there is no fallback for it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The default is stored back into this Builder, so a second build() on the same Builder
      // reuses that CommonModule instance, though it still gets a brand-new SingletonCImpl with
      // empty caches.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      return new SingletonCImpl(applicationContextModule, commonModule);
    }
  }

  /**
   * Root of the graph. Its constructor only creates provider objects. The first get() on a field
   * runs the matching SwitchingProvider case, which reads other fields of this same instance, so
   * dependencies are resolved on demand rather than by the order of the assignments below.
   */
  public static final class SingletonCImpl extends SternApp_HiltComponents.SingletonC {
    public final ApplicationContextModule applicationContextModule;

    public final CommonModule commonModule;

    /**
     * Set by the field initializer, which Java runs before the constructor body, so the providers
     * created there already hold a usable reference. They read sibling fields through it only when
     * get() is called later, after every field has been assigned.
     */
    public final SingletonCImpl singletonCImpl = this;

    /**
     * Unscoped: each get() builds a new BuildInfoProviderImpl (id 1). In this class it is read
     * only by the DoubleCheck in buildInfoProvider, so the app sees one instance. The other
     * *ImplProvider fields below follow the same pair pattern with their own ids.
     */
    public final Provider<BuildInfoProvider> buildInfoProviderImplProvider;

    public final Provider<BuildInfoProvider> buildInfoProvider;

    public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

    public final Provider<Logger> loggerImplProvider;

    public final Provider<Logger> loggerProvider;

    public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProviderImplProvider;

    public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

    public final Provider<FirebasePerformanceProvider> firebasePerformanceProvider;

    public final Provider<NielsenAnalyticsProvider> nielsenAnalyticsProviderImplProvider;

    public final Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider;

    /**
     * SingleCheck caches after the first get() but takes no lock, so two threads racing on an
     * empty cache may each build an instance before one is kept. DoubleCheck fields lock and build
     * exactly once. The choice of wrapper therefore decides whether a binding can ever exist
     * twice.
     */
    public final Provider<JsonAdapter.Factory> polymorphicMoshiProvider;

    public final Provider<Moshi> moshiProvider;

    public final Provider<Retrofit.Builder> basicRetrofitProvider;

    /**
     * Two DataStoreManager bindings share one type. This one comes from the developer-settings
     * store factory (id 13) and feeds the environment and debug-settings repositories.
     * userDataStoreManagerProvider (id 21) comes from the user store factory and feeds cookies and
     * local user data. Mixing the two fields at a call site would compile but read the wrong
     * store.
     */
    public final Provider<DataStoreManager> dataStoreManagerProvider;

    /**
     * Three CoroutineDispatcher bindings exist, and only the field tells them apart: IO here (id
     * 14), main in mainDispatcherProvider (id 43) and default in defaultDispatcherProvider (id
     * 50). Of the objects built here that take a dispatcher, AppConsentManager and
     * FoundationPlayer take main, AppMessageHandlerImpl takes default, and the rest take IO.
     */
    public final Provider<CoroutineDispatcher> ioDispatcherProvider;

    public final Provider<BuildConfigProvider> sternBuildConfigProviderProvider;

    /**
     * One cached BuildConfigProvider, built by id 12 from environmentUseCase(), so it depends on
     * the developer-settings store and the IO dispatcher. Every Retrofit factory (ids 8, 26, 37
     * and 39) and the cookie manager (id 19) take this instance, so the first network object
     * requested also builds it.
     */
    public final Provider<BuildConfigProvider> buildConfigProviderProvider;

    public final Provider<Interceptor> httpLoggingInterceptorProvider;

    public final Provider<CookieManager> cookieManagerProvider;

    public final Provider<DataStoreManager> userDataStoreManagerProvider;

    public final Provider<SternCookieManager> sternCookieManagerProvider;

    public final Provider<Interceptor> cookiesInterceptorProvider;

    /**
     * DelegateFactory breaks a cycle. The client (id 15) needs the interceptor chain (id 16). Its
     * user-token interceptor (id 22) gets getLoginStateUseCaseProvider, whose use case (id 23)
     * needs the user repository (24), the user API (25) and the user Retrofit (26). That Retrofit
     * needs this client again. The field starts empty and gets its real provider near the end of
     * the constructor; any get() before that throws IllegalStateException.
     */
    public final DelegateFactory<OkHttpClient> okHttpClientProvider;

    public final Provider<Retrofit> userRetrofitProvider;

    public final Provider<UserApi> userApiProvider;

    public final Provider<UserRepository> userRepositoryImplProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    /**
     * Unscoped: every get() builds a new GetLoginStateUseCase over the one cached user repository.
     * Id 22 receives this provider itself, not a built use case, so building the interceptor does
     * not walk into the user repository. Calling get() there would re-enter the OkHttpClient
     * provider while the client is still being built.
     */
    public final Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider;

    public final Provider<Interceptor> userTokenInterceptorProvider;

    public final Provider<Interceptor> userCookiesInterceptorProvider;

    public final Provider<Interceptor> authenticationInterceptorProvider;

    public final Provider<Interceptor> requestHeaderInterceptorProvider;

    public final Provider<CompanionLogger.Logger> companionAppLoggerProvider;

    /**
     * Holds an OkHttpClient.Builder, not a client. Id 15 builds the main client from it, and
     * injectSternApp passes the same cached builder to CoilImageLoaderFactory. Image loading
     * therefore starts from the builder made from the id-16 arguments (interceptors, companion
     * logger and context).
     */
    public final Provider<OkHttpClient.Builder> basicHttpClientProvider;

    public final Provider<Retrofit> vgwortRetrofitProvider;

    public final Provider<VgwortApi> vgwortApiProvider;

    public final Provider<VgwortAnalyticsProvider> vgwortAnalyticsProviderImplProvider;

    public final Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider;

    public final Provider<AdjustTrackerProvider> adjustTrackerProviderImplProvider;

    public final Provider<AdjustTrackerProvider> adjustTrackerProvider;

    public final Provider<BrazeTrackerProvider> brazeTrackerProviderImplProvider;

    public final Provider<BrazeTrackerProvider> brazeTrackerProvider;

    public final Provider<OutBrainVendorLib> outBrainVendorLibProvider;

    public final Provider<Retrofit> retrofitProvider;

    public final Provider<ContentApi> contentApiProvider;

    /**
     * Made by a module method that takes no arguments (id 40), so none of the interceptors, cookie
     * managers or the logger passed to id 16 go into it. Only the no-redirect Retrofit (id 39),
     * and through it the NewsletterApi, use this client.
     */
    public final Provider<OkHttpClient> noRedirectOkHttpClientProvider;

    public final Provider<Retrofit> noRedirectRetrofitProvider;

    public final Provider<NewsletterApi> newsletterApiProvider;

    /**
     * One cached repository (id 41) wrapping a Firebase remote-config data source.
     * remoteConfigUseCase() and the RefreshRemoteConfigUseCase and PushTopicSubscriptionUseCase
     * built in ViewModels all wrap this one instance, not separate repositories.
     */
    public final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

    public final Provider<ContentRemoteDataSource> contentRemoteDataSourceImplProvider;

    public final Provider<ContentRemoteDataSource> contentRemoteDataSourceProvider;

    public final Provider<AdaVendorLib> adaVendorLibProvider;

    public final Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider;

    public final Provider<CoroutineDispatcher> mainDispatcherProvider;

    public final Provider<AppConsentManager> appConsentManagerProvider;

    /**
     * Cached by SingleCheck and placed in the WorkerFactory map in injectSternApp under the
     * worker's class name. The map holds this provider rather than the factory, so the factory
     * object is built only when get() is first called on it.
     */
    public final Provider<ContentWidgetWorker_AssistedFactory> contentWidgetWorkerAssistedFactoryProvider;

    public final Provider<FoundationPlayerSessionCallback> foundationPlayerSessionCallbackProvider;

    public final Provider<PlayerConfigurator> playerConfiguratorProvider;

    public final Provider<DayNightModeChanger> dayNightModeChangerProvider;

    public final Provider<SourcePointConfig> sourcePointConfigProvider;

    public final Provider<CoroutineDispatcher> defaultDispatcherProvider;

    public final Provider<AppMessageHandler> appMessageHandlerImplProvider;

    public final Provider<AppMessageHandler> appMessageHandlerProvider;

    public final Provider<ActiveActivityProvider> activeActivityProvider;

    public final Provider<PlayBillingDataSource> playBillingDataSourceImplProvider;

    public final Provider<PlayBillingDataSource> playBillingDataSourceProvider;

    public final Provider<AppLifecycleProvider> appLifecycleProviderProvider;

    public final Provider<BookmarksRemoteDataSource> bookmarksRemoteDataSourceImplProvider;

    public final Provider<BookmarksRemoteDataSource> bookmarksRemoteDataSourceProvider;

    public final Provider<PlayerEventChannel> playerEventChannelProvider;

    public final Provider<LatestScreenViewTracker> latestScreenViewTrackerProvider;

    /**
     * One cached player (id 55). MainViewModel and SubscriptionToastService (id 58) both take it,
     * so building either one also builds the player along with its session callback, configurator,
     * event channel and screen-view tracker.
     */
    public final Provider<FoundationPlayer> foundationPlayerProvider;

    public final Provider<SubscriptionToastService> subscriptionToastServiceProvider;

    /**
     * Only wires providers, and no get() runs here. Assignment order therefore matters only for
     * DelegateFactory, which must receive its delegate before any caller can reach
     * okHttpClientProvider. Ids do not follow field order (loggerImplProvider is 0 but is the
     * fourth provider assigned); each id only has to match the case that builds the field's type.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CommonModule commonModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.commonModule = commonModuleParam;
      this.buildInfoProviderImplProvider = new SwitchingProvider<>(singletonCImpl, 1);
      // Worked example: the first buildInfoProvider.get() finds the DoubleCheck empty and calls
      // the id-1 provider, which returns new BuildInfoProviderImpl(). The DoubleCheck stores that
      // object and returns it, and every later get() returns the stored object without reaching
      // the switch.
      this.buildInfoProvider = DoubleCheck.provider(buildInfoProviderImplProvider);
      this.firebaseCrashlyticsProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseCrashlytics>(singletonCImpl, 2));
      this.loggerImplProvider = new SwitchingProvider<>(singletonCImpl, 0);
      this.loggerProvider = DoubleCheck.provider(loggerImplProvider);
      this.firebaseAnalyticsProviderImplProvider = new SwitchingProvider<>(singletonCImpl, 4);
      this.firebaseAnalyticsProvider = DoubleCheck.provider(firebaseAnalyticsProviderImplProvider);
      this.firebasePerformanceProvider = DoubleCheck.provider(new SwitchingProvider<FirebasePerformanceProvider>(singletonCImpl, 5));
      this.nielsenAnalyticsProviderImplProvider = new SwitchingProvider<>(singletonCImpl, 6);
      this.nielsenAnalyticsProvider = DoubleCheck.provider(nielsenAnalyticsProviderImplProvider);
      this.polymorphicMoshiProvider = SingleCheck.provider(new SwitchingProvider<JsonAdapter.Factory>(singletonCImpl, 11));
      this.moshiProvider = SingleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 10));
      this.basicRetrofitProvider = SingleCheck.provider(new SwitchingProvider<Retrofit.Builder>(singletonCImpl, 9));
      this.dataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreManager>(singletonCImpl, 13));
      this.ioDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 14));
      this.sternBuildConfigProviderProvider = new SwitchingProvider<>(singletonCImpl, 12);
      this.buildConfigProviderProvider = DoubleCheck.provider(sternBuildConfigProviderProvider);
      this.httpLoggingInterceptorProvider = SingleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 17));
      this.cookieManagerProvider = SingleCheck.provider(new SwitchingProvider<CookieManager>(singletonCImpl, 20));
      this.userDataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreManager>(singletonCImpl, 21));
      this.sternCookieManagerProvider = DoubleCheck.provider(new SwitchingProvider<SternCookieManager>(singletonCImpl, 19));
      this.cookiesInterceptorProvider = SingleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 18));
      // Created without a delegate. The providers built on the next lines capture only
      // singletonCImpl and read this field at get() time, so they can exist before the delegate
      // does.
      this.okHttpClientProvider = new DelegateFactory<>();
      this.userRetrofitProvider = SingleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 26));
      this.userApiProvider = SingleCheck.provider(new SwitchingProvider<UserApi>(singletonCImpl, 25));
      this.userRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 24);
      this.userRepositoryProvider = DoubleCheck.provider(userRepositoryImplProvider);
      this.getLoginStateUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 23);
      this.userTokenInterceptorProvider = SingleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 22));
      this.userCookiesInterceptorProvider = SingleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 27));
      this.authenticationInterceptorProvider = SingleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 28));
      this.requestHeaderInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 29));
      this.companionAppLoggerProvider = DoubleCheck.provider(new SwitchingProvider<CompanionLogger.Logger>(singletonCImpl, 30));
      this.basicHttpClientProvider = SingleCheck.provider(new SwitchingProvider<OkHttpClient.Builder>(singletonCImpl, 16));
      // Closes the cycle: from here on, okHttpClientProvider forwards to a DoubleCheck around id
      // 15. Because that is a DoubleCheck, the user, content and vgwort Retrofit instances (ids
      // 26, 37 and 8) all receive one client. Moving any path that calls
      // okHttpClientProvider.get() above this line would throw.
      DelegateFactory.setDelegate(okHttpClientProvider, DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 15)));
      this.vgwortRetrofitProvider = SingleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 8));
      this.vgwortApiProvider = SingleCheck.provider(new SwitchingProvider<VgwortApi>(singletonCImpl, 7));
      this.vgwortAnalyticsProviderImplProvider = new SwitchingProvider<>(singletonCImpl, 59);
      this.vgwortAnalyticsProvider = DoubleCheck.provider(vgwortAnalyticsProviderImplProvider);
      this.adjustTrackerProviderImplProvider = new SwitchingProvider<>(singletonCImpl, 31);
      this.adjustTrackerProvider = DoubleCheck.provider(adjustTrackerProviderImplProvider);
      this.brazeTrackerProviderImplProvider = new SwitchingProvider<>(singletonCImpl, 32);
      this.brazeTrackerProvider = DoubleCheck.provider(brazeTrackerProviderImplProvider);
      this.outBrainVendorLibProvider = DoubleCheck.provider(new SwitchingProvider<OutBrainVendorLib>(singletonCImpl, 33));
      this.retrofitProvider = SingleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 37));
      this.contentApiProvider = SingleCheck.provider(new SwitchingProvider<ContentApi>(singletonCImpl, 36));
      this.noRedirectOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 40));
      this.noRedirectRetrofitProvider = SingleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 39));
      this.newsletterApiProvider = SingleCheck.provider(new SwitchingProvider<NewsletterApi>(singletonCImpl, 38));
      this.remoteConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigRepository>(singletonCImpl, 41));
      this.contentRemoteDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 35);
      this.contentRemoteDataSourceProvider = DoubleCheck.provider(contentRemoteDataSourceImplProvider);
      this.adaVendorLibProvider = DoubleCheck.provider(new SwitchingProvider<AdaVendorLib>(singletonCImpl, 34));
      this.getConsentStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetConsentStateUseCase>(singletonCImpl, 42));
      this.mainDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 43));
      this.appConsentManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppConsentManager>(singletonCImpl, 3));
      this.contentWidgetWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ContentWidgetWorker_AssistedFactory>(singletonCImpl, 44));
      this.foundationPlayerSessionCallbackProvider = DoubleCheck.provider(new SwitchingProvider<FoundationPlayerSessionCallback>(singletonCImpl, 45));
      this.playerConfiguratorProvider = DoubleCheck.provider(new SwitchingProvider<PlayerConfigurator>(singletonCImpl, 46));
      this.dayNightModeChangerProvider = DoubleCheck.provider(new SwitchingProvider<DayNightModeChanger>(singletonCImpl, 47));
      this.sourcePointConfigProvider = DoubleCheck.provider(new SwitchingProvider<SourcePointConfig>(singletonCImpl, 48));
      this.defaultDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 50));
      this.appMessageHandlerImplProvider = new SwitchingProvider<>(singletonCImpl, 49);
      this.appMessageHandlerProvider = DoubleCheck.provider(appMessageHandlerImplProvider);
      this.activeActivityProvider = DoubleCheck.provider(new SwitchingProvider<ActiveActivityProvider>(singletonCImpl, 52));
      this.playBillingDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 51);
      this.playBillingDataSourceProvider = DoubleCheck.provider(playBillingDataSourceImplProvider);
      this.appLifecycleProviderProvider = DoubleCheck.provider(new SwitchingProvider<AppLifecycleProvider>(singletonCImpl, 53));
      this.bookmarksRemoteDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 54);
      this.bookmarksRemoteDataSourceProvider = DoubleCheck.provider(bookmarksRemoteDataSourceImplProvider);
      this.playerEventChannelProvider = DoubleCheck.provider(new SwitchingProvider<PlayerEventChannel>(singletonCImpl, 56));
      this.latestScreenViewTrackerProvider = DoubleCheck.provider(new SwitchingProvider<LatestScreenViewTracker>(singletonCImpl, 57));
      this.foundationPlayerProvider = DoubleCheck.provider(new SwitchingProvider<FoundationPlayer>(singletonCImpl, 55));
      this.subscriptionToastServiceProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionToastService>(singletonCImpl, 58));
    }

    /**
     * Unscoped helpers like this one build a new wrapper on every call; only the provider they
     * read is cached. Here each call gives a new BookmarkRepositoryImpl over the one cached
     * bookmarks data source (id 54).
     */
    public final BookmarkRepositoryImpl bookmarkRepositoryImpl() {
      return new BookmarkRepositoryImpl(bookmarksRemoteDataSourceProvider.get());
    }

    /**
     * Each call gives a new ContentRepositoryImpl over the cached content data source (id 35). Ids
     * 34 and 58 and two ViewModels call it, so each gets its own repository object while all share
     * the data source, its APIs and its IO dispatcher.
     */
    public final ContentRepositoryImpl contentRepositoryImpl() {
      return new ContentRepositoryImpl(contentRemoteDataSourceProvider.get());
    }

    /**
     * A cheap wrapper over the cached build-info provider. Many cases call it (for example ids 6,
     * 29, 31 to 34 and 46), so each gets its own use case object, but all read the same
     * BuildInfoProviderImpl.
     */
    public final GetBuildInfoUseCase buildInfoUseCase() {
      return new GetBuildInfoUseCase(buildInfoProvider.get());
    }

    /**
     * Each call builds a new EnvironmentRepositoryImpl and GetEnvironmentUseCase over the
     * developer-settings store (id 13) and the IO dispatcher. Id 12 calls it while building the
     * cached BuildConfigProvider, id 48 calls it for the SourcePoint config, and
     * EnvironmentViewModel gets a fresh one per ViewModel.
     */
    public final GetEnvironmentUseCase environmentUseCase() {
      return new GetEnvironmentUseCase(new EnvironmentRepositoryImpl(dataStoreManagerProvider.get()), buildInfoUseCase(), ioDispatcherProvider.get());
    }

    /**
     * This helper and userInfoUseCase() below both wrap a cached repository in a new use case per
     * call. Callers such as AppConsentManager (id 3) that keep the result each hold their own
     * wrapper but read the one shared repository.
     */
    public final GetRemoteConfigUseCase remoteConfigUseCase() {
      return new GetRemoteConfigUseCase(remoteConfigRepositoryProvider.get());
    }

    public final GetUserInfoUseCase userInfoUseCase() {
      return new GetUserInfoUseCase(userRepositoryProvider.get());
    }

    /**
     * Builds a whole navigation helper on each call: new build-info, remote-config, auth-URL and
     * logout use cases, plus a second environmentUseCase() inside GetAuthUrlUseCase. Only
     * MainViewModel calls it, so each MainViewModel gets its own helper over the shared
     * BuildConfigProvider, remote-config repository and user repository.
     */
    public final PlaceholderNavigationViewModelImpl placeholderNavigationViewModelImpl() {
      return new PlaceholderNavigationViewModelImpl(buildInfoUseCase(), buildConfigProviderProvider.get(), remoteConfigUseCase(), new GetAuthUrlUseCase(remoteConfigRepositoryProvider.get(), environmentUseCase(), buildConfigProviderProvider.get()), new LogoutUseCase(userRepositoryProvider.get()));
    }

    /**
     * Returns an empty set, so no module contributes a value to this flag set.
     */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void injectSternApp(SternApp sternApp) {
      // Worked example: loggerProvider.get() runs id 0. That case first resolves buildInfoProvider
      // (id 1, a new BuildInfoProviderImpl) and firebaseCrashlyticsProvider (id 2, from the
      // Crashlytics module factory), then builds LoggerImpl. All three are now cached for the rest
      // of the graph.
      SternApp_MembersInjector.injectLogger(sternApp, loggerProvider.get());
      // This single get() pulls in a large part of the graph: the analytics, tracker and vendor
      // bindings, and through AdaVendorLib (id 34) the content data source, the user repository
      // and the content, newsletter and vgwort Retrofit instances. The OkHttpClient is therefore
      // built during app injection, not when a screen first uses it.
      SternApp_MembersInjector.injectAppConsentManager(sternApp, appConsentManagerProvider.get());
      // A new CoilImageLoaderFactory and ImageVariantHttpInterceptor are built per injection. They
      // share the cached OkHttpClient.Builder and BuildConfigProvider, so image requests start
      // from the same builder as the API client.
      SternApp_MembersInjector.injectCoilImageLoaderFactory(sternApp, new CoilImageLoaderFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), basicHttpClientProvider.get(), new ImageVariantHttpInterceptor(buildConfigProviderProvider.get())));
      // The map key is the worker's fully qualified class name as a string, and the value is the
      // SingleCheck provider itself. The raw Map cast lets that provider fit the map type that the
      // WorkerFactory module method accepts.
      SternApp_MembersInjector.injectWorkerFactory(sternApp, WorkerFactoryModule_ProvideFactoryFactory.provideFactory((Map) ImmutableMap.of("de.obvovan.stern.ui.appwidget.ContentWidgetWorker", contentWidgetWorkerAssistedFactoryProvider)));
      // Built directly with no arguments, so the app gets its own EnableFirebaseMessagingUseCase,
      // separate from the one created inside FirebaseAnalyticsProviderImpl (id 4).
      SternApp_MembersInjector.injectEnableFirebaseMessagingUseCase(sternApp, new EnableFirebaseMessagingUseCase());
      SternApp_MembersInjector.injectFoundationPlayerSessionCallback(sternApp, foundationPlayerSessionCallbackProvider.get());
      SternApp_MembersInjector.injectPlayerConfigProvider(sternApp, playerConfiguratorProvider.get());
      SternApp_MembersInjector.injectDayNightModeChanger(sternApp, dayNightModeChangerProvider.get());
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder that points at this same SingletonCImpl. Every retained
      // component therefore shares the singleton caches while keeping its own lifecycle provider.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new builder; the component it builds has no providers of its own.
      return new ServiceCBuilder();
    }

    /**
     * One class covers all 60 singleton bindings. The id is its only state besides the component
     * reference, and get() neither caches nor locks. That is why every one of these providers
     * except id 23 ends up behind a DoubleCheck or SingleCheck in the fields above.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        // The id selects which binding is built. Because of the unchecked cast, a provider created
        // with an id that does not match its declared T fails only at the caller, with a
        // ClassCastException. Valid ids are 0 through 59; any other id reaches the AssertionError
        // below.
        switch (id) {
          case 0: // de.obvovan.implementation.Logger 
          return (T) new LoggerImpl(singletonCImpl.buildInfoProvider.get(), singletonCImpl.firebaseCrashlyticsProvider.get());

          case 1:
          return (T) new BuildInfoProviderImpl();

          case 2:
          return (T) CrashlyticsModule_ProvideFirebaseCrashlyticsFactory.provideFirebaseCrashlytics();

          case 3:
          // remoteConfigUseCase() and userInfoUseCase() build new wrapper objects here. Only the
          // providers inside them are shared. Through the vgwort path this binding reaches the
          // vgwort Retrofit and so the OkHttpClient delegate.
          return (T) new AppConsentManager(singletonCImpl.firebaseAnalyticsProvider.get(), singletonCImpl.firebasePerformanceProvider.get(), singletonCImpl.nielsenAnalyticsProvider.get(), singletonCImpl.vgwortAnalyticsProvider.get(), singletonCImpl.adjustTrackerProvider.get(), singletonCImpl.brazeTrackerProvider.get(), singletonCImpl.outBrainVendorLibProvider.get(), singletonCImpl.adaVendorLibProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.remoteConfigUseCase(), singletonCImpl.userInfoUseCase(), singletonCImpl.getConsentStateUseCaseProvider.get(), singletonCImpl.mainDispatcherProvider.get());

          case 4:
          // Builds two use cases directly rather than through providers. Since id 4 sits behind a
          // DoubleCheck, this happens once per component.
          return (T) new FirebaseAnalyticsProviderImpl(new EnableFirebaseMessagingUseCase(), new EnableDeliveryToBigQueryUseCase());

          case 5:
          return (T) new FirebasePerformanceProviderImpl();

          case 6:
          return (T) new NielsenAnalyticsProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.buildInfoUseCase());

          case 7:
          return (T) VgwortNetworkModule_Companion_ProvideVgwortApi$vgwort_api_releaseFactory.provideVgwortApi$vgwort_api_release(singletonCImpl.vgwortRetrofitProvider.get());

          case 8:
          // The vgwort Retrofit gets the shared Retrofit.Builder, the BuildConfigProvider and the
          // main OkHttpClient through the DelegateFactory. Ids 26 and 37 take the same three
          // inputs, so what separates the three Retrofit instances lies in their factory methods.
          return (T) ApiModule_Companion_ProvideVgwortRetrofitFactory.provideVgwortRetrofit(singletonCImpl.basicRetrofitProvider.get(), singletonCImpl.buildConfigProviderProvider.get(), singletonCImpl.okHttpClientProvider.get());

          case 9:
          // Chain: the basic Retrofit builder (9) needs Moshi (10), which needs the polymorphic
          // adapter factory (11). All three are cached by SingleCheck, and the same moshiProvider
          // instance is also handed to the content and bookmarks data sources (ids 35 and 54).
          return (T) ApiModule_Companion_ProvideBasicRetrofitFactory.provideBasicRetrofit(singletonCImpl.moshiProvider.get());

          case 10:
          return (T) ApiModule_Companion_ProvideMoshiBuilderFactory.provideMoshiBuilder(singletonCImpl.polymorphicMoshiProvider.get());

          case 11:
          return (T) ContentNetworkModule_Companion_ProvidePolymorphicMoshiFactory.providePolymorphicMoshi();

          case 12:
          // Built once (DoubleCheck at buildConfigProviderProvider) from an environment use case.
          // Because every Retrofit factory needs this provider, building any Retrofit also opens
          // the developer-settings store through id 13.
          return (T) new SternBuildConfigProvider(singletonCImpl.environmentUseCase());

          case 13:
          return (T) DataStoreModule_ProvideDeveloperSettingsDataStoreFactory.provideDeveloperSettingsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14:
          return (T) DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher();

          case 15:
          return (T) ApiModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.basicHttpClientProvider.get());

          case 16:
          // Java evaluates these arguments left to right. A first call builds the logging
          // interceptor, then the cookies interceptor with its cookie-manager chain (ids 18 to 21
          // and 12), then the user-token interceptor holding only a provider. The user-cookies,
          // authentication and header interceptors and the companion logger follow, and the
          // context is read last.
          return (T) ApiModule_Companion_ProvideBasicHttpClientFactory.provideBasicHttpClient(singletonCImpl.httpLoggingInterceptorProvider.get(), singletonCImpl.cookiesInterceptorProvider.get(), singletonCImpl.userTokenInterceptorProvider.get(), singletonCImpl.userCookiesInterceptorProvider.get(), singletonCImpl.authenticationInterceptorProvider.get(), singletonCImpl.requestHeaderInterceptorProvider.get(), singletonCImpl.companionAppLoggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17:
          return (T) NetworkUtilsModule_Companion_HttpLoggingInterceptorFactory.httpLoggingInterceptor();

          case 18:
          return (T) NetworkUtilsModule_Companion_ProvideCookiesInterceptorFactory.provideCookiesInterceptor(singletonCImpl.sternCookieManagerProvider.get());

          case 19:
          // Takes the BuildConfigProvider, the platform CookieManager (id 20) and the user store
          // (id 21). The RemoteConfigModule Moshi is requested directly rather than through
          // moshiProvider, so it is a different binding from the one the API layer uses.
          return (T) NetworkUtilsModule_Companion_ProvideSternCookieManagerFactory.provideSternCookieManager(singletonCImpl.buildConfigProviderProvider.get(), singletonCImpl.cookieManagerProvider.get(), singletonCImpl.userDataStoreManagerProvider.get(), RemoteConfigModule_ProvideMoshiFactory.provideMoshi());

          case 20:
          return (T) NetworkUtilsModule_Companion_ProvideCookieManagerFactory.provideCookieManager();

          case 21:
          return (T) DataStoreModule_ProvideUserDataStoreFactory.provideUserDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22:
          return (T) NetworkUtilsModule_Companion_ProvideUserTokenInterceptorFactory.provideUserTokenInterceptor(singletonCImpl.getLoginStateUseCaseProvider);

          case 23:
          // Unscoped case, reached on every get() of getLoginStateUseCaseProvider. Each get() the
          // user-token interceptor makes therefore builds a new use case, which stays cheap
          // because the repository it wraps is cached.
          return (T) new GetLoginStateUseCase(singletonCImpl.userRepositoryProvider.get());

          case 24:
          // Builds both data sources inline: the remote one with the user API and a new
          // NetworkMonitor, the local one with the user store and a directly requested Moshi. The
          // DoubleCheck at userRepositoryProvider keeps this to one repository. The user API needs
          // the user Retrofit (26), and so the OkHttpClient delegate.
          return (T) new UserRepositoryImpl(new UserRemoteDataSourceImpl(singletonCImpl.userApiProvider.get(), new NetworkMonitor(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule))), new UserLocalDataSourceImpl(singletonCImpl.userDataStoreManagerProvider.get(), RemoteConfigModule_ProvideMoshiFactory.provideMoshi()), singletonCImpl.sternCookieManagerProvider.get(), singletonCImpl.buildConfigProviderProvider.get(), singletonCImpl.ioDispatcherProvider.get());

          case 25:
          return (T) UserNetworkModule_Companion_ProvideUserApi$user_api_releaseFactory.provideUserApi$user_api_release(singletonCImpl.userRetrofitProvider.get());

          case 26:
          return (T) ApiModule_Companion_ProvideUserRetrofitFactory.provideUserRetrofit(singletonCImpl.basicRetrofitProvider.get(), singletonCImpl.buildConfigProviderProvider.get(), singletonCImpl.okHttpClientProvider.get());

          case 27:
          // Reads the user store and a directly requested Moshi, the same pair that
          // UserLocalDataSourceImpl receives in id 24. Both therefore work on the one cached user
          // DataStoreManager.
          return (T) NetworkUtilsModule_Companion_ProvideUserCookiesInterceptorFactory.provideUserCookiesInterceptor(singletonCImpl.userDataStoreManagerProvider.get(), RemoteConfigModule_ProvideMoshiFactory.provideMoshi());

          case 28:
          return (T) NetworkUtilsModule_Companion_ProvideAuthenticationInterceptorFactory.provideAuthenticationInterceptor();

          case 29:
          // The request-header interceptor receives a new GetBuildInfoUseCase. Its provider field
          // is a DoubleCheck, so only one such interceptor is ever built, unlike its neighbours,
          // which use SingleCheck.
          return (T) NetworkUtilsModule_Companion_ProvideRequestHeaderInterceptorFactory.provideRequestHeaderInterceptor(singletonCImpl.buildInfoUseCase());

          case 30:
          return (T) CompanionAppLoggerModule_CompanionAppLoggerFactory.companionAppLogger(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 31:
          return (T) new AdjustTrackerProviderImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.buildInfoUseCase());

          case 32:
          // The Braze tracker reads debug settings through a DebugSettingsRepositoryImpl over the
          // developer-settings store. TrackingEventsViewModel builds its own repository over that
          // same cached store.
          return (T) new BrazeTrackerProviderImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), new DebugSettingsRepositoryImpl(singletonCImpl.dataStoreManagerProvider.get()), singletonCImpl.buildInfoUseCase());

          case 33:
          return (T) new OutBrainVendorLib(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.buildInfoUseCase());

          case 34:
          // AdaVendorLib gets a GetAdsConfigurationUseCase over a new ContentRepositoryImpl. This
          // ties the consent manager (id 3) to the content data source, its APIs and the user
          // repository.
          return (T) new AdaVendorLib(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.buildInfoUseCase(), new GetAdsConfigurationUseCase(singletonCImpl.contentRepositoryImpl()), singletonCImpl.ioDispatcherProvider.get());

          case 35:
          // The content data source takes both APIs, a LogoutUseCase on the user repository, a
          // FileSystem and a NetworkMonitor built on the Application, the shared moshiProvider
          // instance and a remote-config use case. Wrapped in DoubleCheck, it is built once and
          // shared by every content repository and by the offline refresher.
          return (T) new ContentRemoteDataSourceImpl(singletonCImpl.contentApiProvider.get(), singletonCImpl.newsletterApiProvider.get(), new LogoutUseCase(singletonCImpl.userRepositoryProvider.get()), new FileSystem(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)), singletonCImpl.moshiProvider.get(), singletonCImpl.ioDispatcherProvider.get(), new NetworkMonitor(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)), singletonCImpl.remoteConfigUseCase());

          case 36:
          return (T) ContentNetworkModule_Companion_ProvideContentApi$content_api_releaseFactory.provideContentApi$content_api_release(singletonCImpl.retrofitProvider.get());

          case 37:
          return (T) ApiModule_Companion_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.basicRetrofitProvider.get(), singletonCImpl.buildConfigProviderProvider.get(), singletonCImpl.okHttpClientProvider.get());

          case 38:
          return (T) ContentNetworkModule_Companion_ProvideNewsletterApi$content_api_releaseFactory.provideNewsletterApi$content_api_release(singletonCImpl.noRedirectRetrofitProvider.get());

          case 39:
          // Newsletter traffic goes through a separate Retrofit built on
          // noRedirectOkHttpClientProvider (id 40), not on the delegate client, so it does not
          // pass through the interceptors given to id 16. It still shares the Retrofit.Builder and
          // the BuildConfigProvider.
          return (T) ApiModule_Companion_ProvideNoRedirectRetrofitFactory.provideNoRedirectRetrofit(singletonCImpl.basicRetrofitProvider.get(), singletonCImpl.buildConfigProviderProvider.get(), singletonCImpl.noRedirectOkHttpClientProvider.get());

          case 40:
          return (T) NetworkUtilsModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient();

          case 41:
          // Builds the data source inline with a directly requested Moshi and a remote-config
          // companion that takes the companion logger (id 30). The IO dispatcher goes to the
          // repository factory.
          return (T) RemoteConfigModule_ProvideRemoteConfigRepositoryFactory.provideRemoteConfigRepository(new FirebaseRemoteConfigDataSource(RemoteConfigModule_ProvideMoshiFactory.provideMoshi(), RemoteConfigModule_ProvideRemoteConfigCompanionFactory.provideRemoteConfigCompanion(singletonCImpl.companionAppLoggerProvider.get())), singletonCImpl.ioDispatcherProvider.get());

          case 42:
          return (T) new GetConsentStateUseCase();

          case 43:
          return (T) DispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher();

          case 44:
          // One factory is cached by SingleCheck (44). Each create() builds a new worker from the
          // Context and WorkerParameters passed in, with its use case from this component.
          return (T) new DaggerSternApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1(this);

          case 45:
          return (T) new FoundationPlayerSessionCallback(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 46:
          return (T) new PlayerConfigurator(singletonCImpl.buildInfoUseCase(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.buildConfigProviderProvider.get());

          case 47:
          // This case and ids 52 and 53 read commonModule, which build() always sets before
          // constructing the component, so the module is never null here.
          return (T) CommonModule_ProvideDayNightModeChangerFactory.provideDayNightModeChanger(singletonCImpl.commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 48:
          // Built once (DoubleCheck) from a new environment use case. ActivityCImpl's
          // SourcePointConsentLib reads this cached config.
          return (T) ConsentModule_ProvideSourcePointConfigFactory.provideSourcePointConfig(singletonCImpl.environmentUseCase());

          case 49:
          return (T) new AppMessageHandlerImpl(singletonCImpl.defaultDispatcherProvider.get());

          case 50:
          return (T) DispatcherModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher();

          case 51:
          // Needs the active-activity provider (id 52) and the IO dispatcher. The
          // PayRepositoryImpl created in id 58 and the one in getPendingPurchasesUseCase() both
          // wrap this one cached data source.
          return (T) new PlayBillingDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.activeActivityProvider.get(), singletonCImpl.ioDispatcherProvider.get());

          case 52:
          return (T) CommonModule_ProvideActiveActivityProviderFactory.provideActiveActivityProvider(singletonCImpl.commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 53:
          return (T) CommonModule_ProvideAppLifecycleProviderFactory.provideAppLifecycleProvider(singletonCImpl.commonModule);

          case 54:
          // The bookmark API is built inline from the main Retrofit (id 37), so it shares the
          // content API's Retrofit and OkHttpClient. It is made anew on each run of this case,
          // which the DoubleCheck limits to one run.
          return (T) new BookmarksRemoteDataSourceImpl(BookmarkNetworkModule_Companion_ProvideBookmarkApi$bookmark_api_releaseFactory.provideBookmarkApi$bookmark_api_release(singletonCImpl.retrofitProvider.get()), new LogoutUseCase(singletonCImpl.userRepositoryProvider.get()), new FileSystem(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)), new NetworkMonitor(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)), singletonCImpl.moshiProvider.get());

          case 55:
          // The player takes nine inputs. Its session callback, configurator, event channel and
          // screen tracker are the same cached instances that SternApp injection and MainViewModel
          // receive, so building the player never duplicates them. Only the
          // FirebaseFoundationPlayerTracker is built fresh here.
          return (T) FoundationPlayerModule_ProvideFoundationPlayerFactory.provideFoundationPlayer(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.mainDispatcherProvider.get(), singletonCImpl.userInfoUseCase(), new FirebaseFoundationPlayerTracker(singletonCImpl.firebaseAnalyticsProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)), singletonCImpl.appMessageHandlerProvider.get(), singletonCImpl.playerEventChannelProvider.get(), singletonCImpl.latestScreenViewTrackerProvider.get(), singletonCImpl.foundationPlayerSessionCallbackProvider.get(), singletonCImpl.playerConfiguratorProvider.get());

          case 56:
          return (T) new PlayerEventChannel();

          case 57:
          return (T) new LatestScreenViewTracker();

          case 58:
          // Needs the cached player (55) and the billing data source through a new
          // PayRepositoryImpl. Requesting this service, as MainViewModel does, therefore builds
          // the player if it does not exist yet.
          return (T) new SubscriptionToastService(singletonCImpl.userInfoUseCase(), singletonCImpl.remoteConfigUseCase(), new GetSubscriptionToastUseCase(singletonCImpl.contentRepositoryImpl()), new GetInAppProductDataUseCase(new PayRepositoryImpl(singletonCImpl.playBillingDataSourceProvider.get())), singletonCImpl.latestScreenViewTrackerProvider.get(), singletonCImpl.foundationPlayerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 59:
          // Every get() builds a new use case, repository and remote data source, all over the
          // one cached VgwortApi; the DoubleCheck around it calls it once.
          return (T) new VgwortAnalyticsProviderImpl(new TrackVgwortUseCase(new VgwortRepositoryImpl(new VgwortRemoteDataSourceImpl(singletonCImpl.vgwortApiProvider.get()))), singletonCImpl.ioDispatcherProvider.get());

          // Reached only for an id outside 0 to 59.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ActivityRetainedCBuilder implements SternApp_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonCImpl;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  public static final class ServiceCBuilder implements SternApp_HiltComponents.ServiceC.Builder {
    public Service service;

    @Override
    public final ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public final ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  public static final class ActivityRetainedCImpl extends SternApp_HiltComponents.ActivityRetainedC {
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // One ActivityRetainedLifecycle per retained component, cached by DoubleCheck. The nested
      // SwitchingProvider has a single binding, so it needs no id.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component gets this retained component and the singleton, so activities
      // built under the same retained component share its lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached instance, so repeated calls within one retained component give the same
      // lifecycle.
      return provideActivityRetainedLifecycleProvider.get();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        // dagger.hilt.android.ActivityRetainedLifecycle
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  public static final class ServiceCImpl extends SternApp_HiltComponents.ServiceC {
  }

  /**
   * One instance per ViewModel component built by ViewModelCBuilder. It reaches singleton objects
   * through singletonCImpl and keeps only the SavedStateHandle and its own providers.
   */
  public static final class ViewModelCImpl extends SternApp_HiltComponents.ViewModelC {
    public final SavedStateHandle savedStateHandle;

    public final SingletonCImpl singletonCImpl;

    public final Provider<ConsentScreenViewModel> consentScreenViewModelProvider;

    public final Provider<ContentDevScreenViewModel> contentDevScreenViewModelProvider;

    public final Provider<DayNightModeSettingsViewModel> dayNightModeSettingsViewModelProvider;

    public final Provider<DeveloperOptionsViewModel> developerOptionsViewModelProvider;

    public final Provider<EnvironmentViewModel> environmentViewModelProvider;

    public final Provider<ForceUpdateViewModel> forceUpdateViewModelProvider;

    public final Provider<ImageLoadingViewModel> imageLoadingViewModelProvider;

    public final Provider<MainViewModel> mainViewModelProvider;

    public final Provider<NetworkTrackingViewModel> networkTrackingViewModelProvider;

    public final Provider<PushScreenViewModel> pushScreenViewModelProvider;

    public final Provider<RemoteConfigViewModel> remoteConfigViewModelProvider;

    public final Provider<HomeViewModel_AssistedFactory> homeViewModel_AssistedFactoryProvider;

    public final Provider<PaywallViewModel_AssistedFactory> paywallViewModel_AssistedFactoryProvider;

    public final Provider<WebViewViewModel_AssistedFactory> webViewViewModel_AssistedFactoryProvider;

    public final Provider<LoginViewModel> loginViewModelProvider;

    public final Provider<ResetDpvViewModel> resetDpvViewModelProvider;

    public final Provider<TrackingEventsViewModel> trackingEventsViewModelProvider;

    /**
     * The ViewModel providers for ids 0 to 10 and 14 to 16 are unscoped, so each get() builds a
     * new ViewModel. The three assisted factories (11 to 13) are cached per ViewModel component by
     * SingleCheck.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandleParam;
      this.consentScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
      this.contentDevScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
      this.dayNightModeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
      this.developerOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
      this.environmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 4);
      this.forceUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 5);
      this.imageLoadingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 6);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 7);
      this.networkTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 8);
      this.pushScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 9);
      this.remoteConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 10);
      this.homeViewModel_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<HomeViewModel_AssistedFactory>(singletonCImpl, this, 11));
      this.paywallViewModel_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<PaywallViewModel_AssistedFactory>(singletonCImpl, this, 12));
      this.webViewViewModel_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<WebViewViewModel_AssistedFactory>(singletonCImpl, this, 13));
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 14);
      this.resetDpvViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 15);
      this.trackingEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 16);
    }

    /**
     * Builds a new use case per call: a fresh PayRepositoryImpl over the cached billing data
     * source and a ProcessPurchaseUseCase over the cached user repository. Only MainViewModel (id
     * 7) calls it.
     */
    public final GetPendingPurchasesUseCase getPendingPurchasesUseCase() {
      return new GetPendingPurchasesUseCase(new PayRepositoryImpl(singletonCImpl.playBillingDataSourceProvider.get()), new ProcessPurchaseUseCase(singletonCImpl.userRepositoryProvider.get()));
    }

    /**
     * Builds a new wrapper per call over the cached user repository; only
     * NetworkTrackingViewModel's home-content use case calls it.
     */
    public final GetUserInfoWithLoginStateUseCase getUserInfoWithLoginStateUseCase() {
      return new GetUserInfoWithLoginStateUseCase(singletonCImpl.userRepositoryProvider.get());
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Each call builds a new map, but the three values come from SingleCheck providers, so
      // repeated calls on one ViewModel component return the same factory objects. Keys are
      // class-name strings, which LazyClassKeyMap matches against the Class used for lookup.
      return LazyClassKeyMap.<Object>of(ImmutableMap.<String, Object>of(HomeViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, homeViewModel_AssistedFactoryProvider.get(), PaywallViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, paywallViewModel_AssistedFactoryProvider.get(), WebViewViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, webViewViewModel_AssistedFactoryProvider.get()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // This map holds 14 entries: the 17 ViewModel keys minus the three assisted ones. The
      // expected size only sizes the builder and does not limit it. The raw Provider casts let
      // dagger's Provider fields go into a map of javax.inject.Provider<ViewModel>.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(14).put(ConsentScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) consentScreenViewModelProvider)).put(ContentDevScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contentDevScreenViewModelProvider)).put(DayNightModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dayNightModeSettingsViewModelProvider)).put(DeveloperOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) developerOptionsViewModelProvider)).put(EnvironmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) environmentViewModelProvider)).put(ForceUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) forceUpdateViewModelProvider)).put(ImageLoadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) imageLoadingViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainViewModelProvider)).put(NetworkTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) networkTrackingViewModelProvider)).put(PushScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pushScreenViewModelProvider)).put(RemoteConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) remoteConfigViewModelProvider)).put(ResetDpvViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) resetDpvViewModelProvider)).put(TrackingEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) trackingEventsViewModelProvider)).build());
    }

    /**
     * Same id switch as the singleton version, but it also holds this ViewModel component, so a
     * case can reach savedStateHandle and the per-component helpers. viewModelCImpl.singletonCImpl
     * and singletonCImpl point to the same object.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: // de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel 
          // ConsentScreenViewModel and AppConsentManager both take the cached
          // GetConsentStateUseCase (id 42), so they hold the same instance.
          return (T) new ConsentScreenViewModel(singletonCImpl.getConsentStateUseCaseProvider.get());

          case 1: // de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel 
          return (T) new ContentDevScreenViewModel();

          case 2: // de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel 
          return (T) new DayNightModeSettingsViewModel(singletonCImpl.dayNightModeChangerProvider.get());

          case 3: // de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel 
          return (T) new DeveloperOptionsViewModel(singletonCImpl.buildInfoUseCase(), singletonCImpl.appMessageHandlerProvider.get());

          case 4: // de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel 
          // Pairs a fresh environment use case with a SaveEnvironmentUseCase over a new repository
          // on the same developer-settings store. Reads and writes in this ViewModel go to the
          // store from which SternBuildConfigProvider and the SourcePoint config were built.
          return (T) new EnvironmentViewModel(singletonCImpl.environmentUseCase(), new SaveEnvironmentUseCase(new EnvironmentRepositoryImpl(viewModelCImpl.singletonCImpl.dataStoreManagerProvider.get())));

          case 5: // de.obvovan.forceUpdate.state.ForceUpdateViewModel 
          return (T) new ForceUpdateViewModel(singletonCImpl.remoteConfigUseCase());

          case 6: // de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel 
          return (T) new ImageLoadingViewModel();

          case 7: // de.obvovan.stern.ui.state.MainViewModel 
          // MainViewModel takes twenty-two arguments, mixing cached singletons (player, event
          // channel, cookie manager, toast service) with use cases built fresh for this ViewModel.
          // Java evaluates them left to right, so the first MainViewModel can also trigger the
          // first build of the remote-config repository, the user repository, the player and
          // SubscriptionToastService.
          return (T) new MainViewModel(new RefreshRemoteConfigUseCase(viewModelCImpl.singletonCImpl.remoteConfigRepositoryProvider.get()), singletonCImpl.buildInfoUseCase(), singletonCImpl.sternCookieManagerProvider.get(), viewModelCImpl.getPendingPurchasesUseCase(), new FetchUserInfoUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), singletonCImpl.appMessageHandlerProvider.get(), singletonCImpl.remoteConfigUseCase(), singletonCImpl.appLifecycleProviderProvider.get(), new GetBookmarksUseCase(viewModelCImpl.singletonCImpl.bookmarkRepositoryImpl(), viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), new RefreshOfflineDataUseCase(new OfflineDataRefresherImpl(viewModelCImpl.singletonCImpl.ioDispatcherProvider.get(), viewModelCImpl.singletonCImpl.contentRemoteDataSourceProvider.get())), new PushTopicSubscriptionUseCase(new PushRepositoryImpl(), viewModelCImpl.singletonCImpl.remoteConfigRepositoryProvider.get()), singletonCImpl.foundationPlayerProvider.get(), singletonCImpl.playerEventChannelProvider.get(), singletonCImpl.userDataStoreManagerProvider.get(), singletonCImpl.placeholderNavigationViewModelImpl(), new StickyPlayerMapper(), singletonCImpl.userInfoUseCase(), singletonCImpl.latestScreenViewTrackerProvider.get(), singletonCImpl.getConsentStateUseCaseProvider.get(), new ResolveNewsletterUseCase(viewModelCImpl.singletonCImpl.contentRepositoryImpl()), singletonCImpl.subscriptionToastServiceProvider.get(), singletonCImpl.buildConfigProviderProvider.get());

          case 8: // de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel 
          return (T) new NetworkTrackingViewModel(new GetHomeContentUseCase(viewModelCImpl.singletonCImpl.contentRepositoryImpl(), viewModelCImpl.getUserInfoWithLoginStateUseCase()));

          case 9: // de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel 
          // Each of the three push use cases gets its own PushRepositoryImpl; the topic use case
          // also reads the cached remote-config repository.
          return (T) new PushScreenViewModel(new GetFcmTokenUseCase(new PushRepositoryImpl()), new GetFirebaseInstallIdUseCase(new PushRepositoryImpl()), new PushTopicSubscriptionUseCase(new PushRepositoryImpl(), viewModelCImpl.singletonCImpl.remoteConfigRepositoryProvider.get()), singletonCImpl.appMessageHandlerProvider.get());

          case 10: // de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel 
          return (T) new RemoteConfigViewModel(singletonCImpl.remoteConfigUseCase());

          case 11: // de.obvovan.stern.ui.home.state.HomeViewModel_AssistedFactory 
          // The object made here is built around this SwitchingProvider and is cached per
          // ViewModel component by the SingleCheck on homeViewModel_AssistedFactoryProvider. Ids
          // 12 and 13 follow the same pattern.
          return (T) new DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1(this);

          case 12: // de.obvovan.stern.ui.home.state.PaywallViewModel_AssistedFactory 
          return (T) new DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$2(this);

          case 13: // de.obvovan.stern.ui.webview.state.WebViewViewModel_AssistedFactory 
          return (T) new DaggerSternApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$3(this);

          case 14: // de.obvovan.stern.ui.login.state.LoginViewModel 
          // Six of its eight arguments wrap the one cached user repository, so the login, logout
          // and user-info calls from this ViewModel all act on the same repository instance.
          return (T) new LoginViewModel(singletonCImpl.remoteConfigUseCase(), singletonCImpl.userInfoUseCase(), new GetLoginStateUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), new GetUserTypeInfoUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), new LoginWithCredentialsUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), new FetchUserInfoUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), new GetEmailValidityUseCase(), new LogoutUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()));

          case 15: // de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel 
          // The only binding that reads savedStateHandle, which is the handle given to
          // ViewModelCBuilder for this component.
          return (T) new ResetDpvViewModel(new DpvFinishMigrationUseCase(viewModelCImpl.singletonCImpl.userRepositoryProvider.get()), singletonCImpl.appMessageHandlerProvider.get(), new GetPasswordValidityUseCase(), viewModelCImpl.savedStateHandle);

          case 16: // de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel 
          // The log repository reads and appends the app's track.logs file, so a new one per view
          // model sees the same events.
          return (T) new TrackingEventsViewModel(new LogTrackingEventsRepositoryImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule), viewModelCImpl.singletonCImpl.ioDispatcherProvider.get()), new DebugSettingsRepositoryImpl(viewModelCImpl.singletonCImpl.dataStoreManagerProvider.get()));

          // Reached only for an id outside 0 to 16.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ViewCImpl extends SternApp_HiltComponents.ViewC {
  }

  /**
   * Keeps only the activity component. ViewModel lookup for a fragment goes through its activity's
   * factory, so fragment and activity resolve ViewModels from the same key map and singleton
   * graph.
   */
  public static final class FragmentCImpl extends SternApp_HiltComponents.FragmentC {
    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call; the component it builds has no providers of its own.
      return new ViewWithFragmentCBuilder();
    }
  }

  public static final class ViewWithFragmentCImpl extends SternApp_HiltComponents.ViewWithFragmentC {
  }

  /**
   * One per activity. Its two providers are scoped to it: each activity gets its own
   * FragmentActivity and SourcePointConsentLib, while both reach singletons such as
   * AppConsentManager through singletonCImpl.
   */
  public static final class ActivityCImpl extends SternApp_HiltComponents.ActivityC {
    public final ActivityCImpl activityCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final Activity activity;

    public final Provider<FragmentActivity> provideFragmentActivityProvider;

    /**
     * DoubleCheck gives one consent lib per activity component, built from the FragmentActivity
     * (id 1), the singleton consent manager and the SourcePoint config.
     */
    public final Provider<SourcePointConsentLib> sourcePointConsentLibProvider;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      this.provideFragmentActivityProvider = SingleCheck.provider(new SwitchingProvider<FragmentActivity>(singletonCImpl, this, 1));
      this.sourcePointConsentLibProvider = DoubleCheck.provider(new SwitchingProvider<SourcePointConsentLib>(singletonCImpl, this, 0));
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
      // The consent lib is injected first. Its get() may build AppConsentManager and, through it,
      // much of the singleton graph if SternApp injection has not already done so.
      MainActivity_MembersInjector.injectConsentManager(mainActivity, sourcePointConsentLibProvider.get());
      // A new view cache is built on each injection from a freshly requested registry, so nothing
      // here caches it per activity.
      MainActivity_MembersInjector.injectViewCache(mainActivity, ViewCacheModule_ProvideViewCacheFactory.provideViewCache(ViewCacheModule_ProvideViewCacheRegistryFactory.provideViewCacheRegistry()));
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new key map and a new ViewModelCBuilder and hands both to the
      // factory-factory. That builder later creates one ViewModelCImpl per ViewModel component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
      // Here 17 keys = the 14 plain ViewModels plus the 3 assisted ones. Adding a ViewModel means
      // keeping this map and one of the two ViewModel maps in step, since a class missing here is
      // not looked up in them.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(17).put(ConsentScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ConsentScreenViewModel_HiltModules.KeyModule.provide()).put(ContentDevScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContentDevScreenViewModel_HiltModules.KeyModule.provide()).put(DayNightModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DayNightModeSettingsViewModel_HiltModules.KeyModule.provide()).put(DeveloperOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeveloperOptionsViewModel_HiltModules.KeyModule.provide()).put(EnvironmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EnvironmentViewModel_HiltModules.KeyModule.provide()).put(ForceUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForceUpdateViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(ImageLoadingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImageLoadingViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide()).put(NetworkTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NetworkTrackingViewModel_HiltModules.KeyModule.provide()).put(PaywallViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PaywallViewModel_HiltModules.KeyModule.provide()).put(PushScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PushScreenViewModel_HiltModules.KeyModule.provide()).put(RemoteConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RemoteConfigViewModel_HiltModules.KeyModule.provide()).put(ResetDpvViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ResetDpvViewModel_HiltModules.KeyModule.provide()).put(TrackingEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrackingEventsViewModel_HiltModules.KeyModule.provide()).put(WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WebViewViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityCImpl activityCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: // de.obvovan.stern.functionality.consent.SourcePointConsentLib 
          // Reads provideFragmentActivityProvider of this same activity component, so the consent
          // lib is tied to this activity's FragmentActivity.
          return (T) new SourcePointConsentLib(activityCImpl.provideFragmentActivityProvider.get(), singletonCImpl.appConsentManagerProvider.get(), singletonCImpl.sourcePointConfigProvider.get());

          case 1: // androidx.fragment.app.FragmentActivity 
          return (T) ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityCImpl.activity);

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires view() before build(). The component it builds has no providers, so each build()
   * returns a new, empty ViewWithFragmentCImpl.
   */
  public static final class ViewWithFragmentCBuilder implements SternApp_HiltComponents.ViewWithFragmentC.Builder {
    public View view;

    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public final ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  public static final class FragmentCBuilder implements SternApp_HiltComponents.FragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public final FragmentComponent build() {
      // Fails unless fragment() was called. The new FragmentCImpl shares the activity component
      // this builder was created from.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  public static final class ViewCBuilder implements SternApp_HiltComponents.ViewC.Builder {
    public View view;

    @Override
    public final ViewComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public final ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  /**
   * Collects the two ViewModel inputs and creates one ViewModelCImpl per build(). ActivityCImpl
   * hands out a new builder per request, so each ViewModel component gets its own providers and
   * assisted-factory caches.
   */
  public static final class ViewModelCBuilder implements SternApp_HiltComponents.ViewModelC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    @Override
    public final ViewModelComponent build() {
      // Both inputs are required: build() throws IllegalStateException if either setter was
      // skipped. The handle then becomes ViewModelCImpl.savedStateHandle, which only
      // ResetDpvViewModel reads.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  public static final class ActivityCBuilder implements SternApp_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public final ActivityComponent build() {
      // Requires activity(). The new ActivityCImpl keeps this activity together with the shared
      // singleton and retained components.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
