/*
 * Declares the app's dependency-injection graph as a tree of Dagger components for Hilt.
 * SingletonC is the root, and each nested builder module names a child subcomponent so that the
 * component including it can create that child. The tree runs from SingletonC to ActivityRetainedC
 * and ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC
 * and ViewC, and from FragmentC to ViewWithFragmentC. Parents extend entry-point interfaces
 * through which Hilt's component managers fetch the child builders, so a child is only ever built
 * from an instance of its parent. Every child inherits all bindings of its ancestors, which is how
 * activities and ViewModels reach the app-wide bindings installed on SingletonC.
 */
package de.obvovan.stern;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import de.obvovan.forceUpdate.state.ForceUpdateViewModel_HiltModules;
import de.obvovan.implementation.di.CrashlyticsModule;
import de.obvovan.implementation.di.HiltWrapper_CompanionAppLoggerModule;
import de.obvovan.implementation.di.LoggerModule;
import de.obvovan.stern.di.HiltWrapper_AppModule;
import de.obvovan.stern.functionality.bookmarks.data.api.di.HiltWrapper_BookmarkNetworkModule;
import de.obvovan.stern.functionality.bookmarks.data.di.HiltWrapper_BookmarkModule;
import de.obvovan.stern.functionality.common.di.CommonModule;
import de.obvovan.stern.functionality.consent.di.HiltWrapper_ConsentModule;
import de.obvovan.stern.functionality.content.data.api.di.HiltWrapper_ContentNetworkModule;
import de.obvovan.stern.functionality.content.data.di.HiltWrapper_ContentModule;
import de.obvovan.stern.functionality.developer.options.data.di.HiltWrapper_DeveloperOptionsModule;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.HiltWrapper_RemoteConfigModule;
import de.obvovan.stern.functionality.mediaplayer.di.FoundationPlayerModule;
import de.obvovan.stern.functionality.pay.data.api.di.HiltWrapper_PlayBillingModule;
import de.obvovan.stern.functionality.pay.data.di.HiltWrapper_PayModule;
import de.obvovan.stern.functionality.shared.dataStore.di.HiltWrapper_DataStoreModule;
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule;
import de.obvovan.stern.functionality.stern.api.ApiModule;
import de.obvovan.stern.functionality.tracking.adjust.HiltWrapper_AdjustTrackerModule;
import de.obvovan.stern.functionality.tracking.braze.HiltWrapper_BrazeTrackerModule;
import de.obvovan.stern.functionality.tracking.firebase.FirebasePerformanceModule;
import de.obvovan.stern.functionality.tracking.firebase.HiltWrapper_FirebaseTrackerModule;
import de.obvovan.stern.functionality.tracking.nielsen.HiltWrapper_NielsenTrackerModule;
import de.obvovan.stern.functionality.tracking.vgwort.HiltWrapper_VgwortTrackerModule;
import de.obvovan.stern.functionality.user.data.api.di.HiltWrapper_UserNetworkModule;
import de.obvovan.stern.functionality.user.data.di.HiltWrapper_UserModule;
import de.obvovan.stern.functionality.vgwort.data.api.di.HiltWrapper_VgwortNetworkModule;
import de.obvovan.stern.functionality.vgwort.data.di.HiltWrapper_VgwortModule;
import de.obvovan.stern.ui.MainActivity_GeneratedInjector;
import de.obvovan.stern.ui.appwidget.ContentWidgetWorker_HiltModule;
import de.obvovan.stern.ui.common.di.HiltWrapper_PlaceHolderNavigationModule;
import de.obvovan.stern.ui.common.di.HiltWrapper_ViewCacheModule;
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel_HiltModules;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel_HiltModules;
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel_HiltModules;
import de.obvovan.stern.ui.home.state.HomeViewModel_HiltModules;
import de.obvovan.stern.ui.home.state.PaywallViewModel_HiltModules;
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel_HiltModules;
import de.obvovan.stern.ui.login.state.LoginViewModel_HiltModules;
import de.obvovan.stern.ui.state.MainViewModel_HiltModules;
import de.obvovan.stern.ui.webview.state.WebViewViewModel_HiltModules;
import de.obvovan.stern.utils.dispatchers.di.HiltWrapper_DispatcherModule;

import jakarta.inject.Singleton;

import java.util.Map;

/**
 * Has no members of its own; it only groups the nested components and builder modules under one
 * outer name.
 */
public final class SternApp_HiltComponents {
  @Module(
      subcomponents = SternApp_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  /**
   * Included by SingletonC, which makes ActivityRetainedC its child. Without it, the builder that
   * SingletonC exposes through its ActivityRetainedComponentBuilderEntryPoint would have no
   * binding, and no activity graph could be built.
   */
  @Module(
      subcomponents = SternApp_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  /**
   * Included by ActivityRetainedC, so each ActivityC is created under one ActivityRetainedC and
   * shares that component's retained-scope bindings.
   */
  @Module(
      subcomponents = SternApp_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  /**
   * Also included by ActivityRetainedC rather than by ActivityC, which makes ViewModelC a sibling
   * of ActivityC instead of its child. ActivityC still reaches this builder through inherited
   * bindings, and getViewModelComponentBuilder returns it.
   */
  @Module(
      subcomponents = SternApp_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }

  /**
   * Included by ActivityC, so a ViewC is always a child of one activity's component.
   */
  @Module(
      subcomponents = SternApp_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  /**
   * Included by ActivityC, so each FragmentC sees the activity-scoped bindings of its host
   * activity.
   */
  @Module(
      subcomponents = SternApp_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  /**
   * Included only by FragmentC. This is what separates ViewWithFragmentC from ViewC: a view built
   * through this path can also use fragment-scoped bindings.
   */
  @Module(
      subcomponents = SternApp_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Extending ServiceComponentBuilder lets ServiceComponentManager build this type through the
     * entry point on SingletonC without naming the concrete class. The other Builder interfaces
     * follow the same pattern for their components.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ConsentScreenViewModel_HiltModules.KeyModule.class,
          ContentDevScreenViewModel_HiltModules.KeyModule.class,
          DayNightModeSettingsViewModel_HiltModules.KeyModule.class,
          DeveloperOptionsViewModel_HiltModules.KeyModule.class,
          EnvironmentViewModel_HiltModules.KeyModule.class,
          ForceUpdateViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ImageLoadingViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NetworkTrackingViewModel_HiltModules.KeyModule.class,
          PaywallViewModel_HiltModules.KeyModule.class,
          PushScreenViewModel_HiltModules.KeyModule.class,
          RemoteConfigViewModel_HiltModules.KeyModule.class,
          ResetDpvViewModel_HiltModules.KeyModule.class,
          TrackingEventsViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class,
          WebViewViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Obtained through the entry point on SingletonC. The component it builds hands out
    // ActivityC.Builder in turn, through ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per activity. Its modules add the builders for FragmentC and ViewC. Its entry
   * points expose the default ViewModel factory and the ViewModel keys, so an activity's factory
   * can tell Hilt ViewModels apart from others. It also extends MainActivity_GeneratedInjector,
   * which ties MainActivity's injection to this component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    // The map comes from the KeyModules installed in the parent ActivityRetainedC, not from
    // ActivityC's own modules. Hilt's factory checks a requested ViewModel class against these
    // keys before it builds a ViewModelC. The method is abstract because Dagger supplies the
    // implementation from the graph.
    @Override
    public abstract @HiltViewModelMap.KeySet
    Map<Class<?>, Boolean> getViewModelKeys();

    // Resolved from ViewModelCBuilderModule in the parent, because ActivityC does not include that
    // module itself.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ConsentScreenViewModel_HiltModules.BindsModule.class,
          ContentDevScreenViewModel_HiltModules.BindsModule.class,
          DayNightModeSettingsViewModel_HiltModules.BindsModule.class,
          DeveloperOptionsViewModel_HiltModules.BindsModule.class,
          EnvironmentViewModel_HiltModules.BindsModule.class,
          ForceUpdateViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          ImageLoadingViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NetworkTrackingViewModel_HiltModules.BindsModule.class,
          PaywallViewModel_HiltModules.BindsModule.class,
          PushScreenViewModel_HiltModules.BindsModule.class,
          RemoteConfigViewModel_HiltModules.BindsModule.class,
          ResetDpvViewModel_HiltModules.BindsModule.class,
          TrackingEventsViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC. Besides holding fragment-scoped bindings, it exposes the ViewWithFragmentC
   * builder and a default ViewModel factory entry point for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Same scope annotation as ViewC but parented by FragmentC, so its bindings may depend on both
   * the fragment and its activity.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root graph with one instance for the application, holding every singleton-scoped binding. It
   * carries both the jakarta and the javax Singleton annotations, so bindings scoped with either
   * one are accepted here. HiltWrapper_WorkerFactoryModule supplies the HiltWorkerFactory that
   * SternApp_MembersInjector sets on SternApp. Every child component inherits the bindings of the
   * remaining modules. SternApp_GeneratedInjector ties application injection to this component.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          ApiModule.class,
          CommonModule.class,
          ContentWidgetWorker_HiltModule.class,
          CrashlyticsModule.class,
          FirebasePerformanceModule.class,
          FoundationPlayerModule.class,
          HiltWrapper_AdjustTrackerModule.class,
          HiltWrapper_AppModule.class,
          HiltWrapper_BookmarkModule.class,
          HiltWrapper_BookmarkNetworkModule.class,
          HiltWrapper_BrazeTrackerModule.class,
          HiltWrapper_CompanionAppLoggerModule.class,
          HiltWrapper_ConsentModule.class,
          HiltWrapper_ContentModule.class,
          HiltWrapper_ContentNetworkModule.class,
          HiltWrapper_DataStoreModule.class,
          HiltWrapper_DeveloperOptionsModule.class,
          HiltWrapper_DispatcherModule.class,
          HiltWrapper_FirebaseTrackerModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_NielsenTrackerModule.class,
          HiltWrapper_PayModule.class,
          HiltWrapper_PlaceHolderNavigationModule.class,
          HiltWrapper_PlayBillingModule.class,
          HiltWrapper_RemoteConfigModule.class,
          HiltWrapper_UserModule.class,
          HiltWrapper_UserNetworkModule.class,
          HiltWrapper_VgwortModule.class,
          HiltWrapper_VgwortNetworkModule.class,
          HiltWrapper_VgwortTrackerModule.class,
          HiltWrapper_ViewCacheModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LoggerModule.class,
          NetworkUtilsModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, SternApp_GeneratedInjector {
  }
}
