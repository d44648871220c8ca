/*
 * Builds AnalyticsUserInfoProvider objects from a single GetUserInfoUseCase provider. The factory
 * is created once through create, and each get() pulls a use case and passes it to newInstance,
 * which builds a new AnalyticsUserInfoProvider.
 */
package de.obvovan.stern.functionality.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsUserInfoProvider_Factory implements Factory<AnalyticsUserInfoProvider> {
  public final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public AnalyticsUserInfoProvider_Factory(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
  }

  @Override
  public AnalyticsUserInfoProvider get() {
    // The use case provider is asked on every call. Two AnalyticsUserInfoProvider objects share a
    // use case only if that provider returns the same one.
    return newInstance(getUserInfoUseCaseProvider.get());
  }

  public static AnalyticsUserInfoProvider_Factory create(
      javax.inject.Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    // The javax.inject provider is wrapped so that both overloads store a Dagger Provider.
    return new AnalyticsUserInfoProvider_Factory(Providers.asDaggerProvider(getUserInfoUseCaseProvider));
  }

  public static AnalyticsUserInfoProvider_Factory create(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    return new AnalyticsUserInfoProvider_Factory(getUserInfoUseCaseProvider);
  }

  // Callers holding a use case can build an instance directly, without a provider.
  public static AnalyticsUserInfoProvider newInstance(GetUserInfoUseCase getUserInfoUseCase) {
    return new AnalyticsUserInfoProvider(getUserInfoUseCase);
  }
}
