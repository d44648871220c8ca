package de.obvovan.stern.ui.developerOptions.remoteConfig.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;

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
public final class RemoteConfigViewModel_Factory implements Factory<RemoteConfigViewModel> {
  // Resolved on each get(), not at construction, so each ViewModel receives what the providers
  // return at that moment.
  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  public RemoteConfigViewModel_Factory(
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider) {
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
  }

  @Override
  public RemoteConfigViewModel get() {
    return newInstance(getRemoteConfigUseCaseProvider.get());
  }

  public static RemoteConfigViewModel_Factory create(
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider) {
    // Only stores the providers; nothing is requested until get() runs.
    return new RemoteConfigViewModel_Factory(getRemoteConfigUseCaseProvider);
  }

  // Bypasses the providers; the caller passes the dependencies directly.
  public static RemoteConfigViewModel newInstance(
      GetRemoteConfigUseCase getRemoteConfigUseCase) {
    return new RemoteConfigViewModel(getRemoteConfigUseCase);
  }
}
