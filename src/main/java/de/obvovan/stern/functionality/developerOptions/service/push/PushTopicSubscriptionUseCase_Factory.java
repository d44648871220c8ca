/*
 * Dagger factory that combines a PushRepository and a RemoteConfigRepository into a
 * PushTopicSubscriptionUseCase. Both providers are held unresolved and queried on each get(). The
 * scope metadata is empty, so each call produces a separate use case built from whatever the two
 * bindings return.
 */
package de.obvovan.stern.functionality.developerOptions.service.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.push.PushRepository;
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushTopicSubscriptionUseCase_Factory implements Factory<PushTopicSubscriptionUseCase> {
  public final Provider<PushRepository> repositoryProvider;

  public final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public PushTopicSubscriptionUseCase_Factory(Provider<PushRepository> repositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public PushTopicSubscriptionUseCase get() {
    // Resolution follows constructor order, push repository first and remote config repository
    // second. If the first provider throws, the second is never queried.
    return newInstance(repositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static PushTopicSubscriptionUseCase_Factory create(
      Provider<PushRepository> repositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new PushTopicSubscriptionUseCase_Factory(repositoryProvider, remoteConfigRepositoryProvider);
  }

  // Static construction without providers, for callers that already hold both repositories.
  public static PushTopicSubscriptionUseCase newInstance(PushRepository repository,
      RemoteConfigRepository remoteConfigRepository) {
    return new PushTopicSubscriptionUseCase(repository, remoteConfigRepository);
  }
}
