package de.obvovan.stern.ui.developerOptions.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.common.AppMessageHandler;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeveloperOptionsViewModel_Factory implements Factory<DeveloperOptionsViewModel> {
  // Resolved on each get(), not at construction, so each ViewModel receives what the providers
  // return at that moment.
  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;
  public final Provider<AppMessageHandler> appMessageHandlerProvider;

  public DeveloperOptionsViewModel_Factory(
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider) {
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
    this.appMessageHandlerProvider = appMessageHandlerProvider;
  }

  @Override
  public DeveloperOptionsViewModel get() {
    return newInstance(getBuildInfoUseCaseProvider.get(), appMessageHandlerProvider.get());
  }

  public static DeveloperOptionsViewModel_Factory create(
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider) {
    // Only stores the providers; nothing is requested until get() runs.
    return new DeveloperOptionsViewModel_Factory(getBuildInfoUseCaseProvider, appMessageHandlerProvider);
  }

  // Bypasses the providers; the caller passes the dependencies directly.
  public static DeveloperOptionsViewModel newInstance(
      GetBuildInfoUseCase getBuildInfoUseCase,
      AppMessageHandler appMessageHandler) {
    return new DeveloperOptionsViewModel(getBuildInfoUseCase, appMessageHandler);
  }
}
