/*
 * Dagger factory that creates a SaveEnvironmentUseCase over an EnvironmentRepository. It records
 * no qualifier and no scope, so each get() call builds a new use case around whatever repository
 * the provider returns at that moment.
 */
package de.obvovan.stern.functionality.developerOptions.service.environment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SaveEnvironmentUseCase_Factory implements Factory<SaveEnvironmentUseCase> {
  public final Provider<EnvironmentRepository> repositoryProvider;

  public SaveEnvironmentUseCase_Factory(Provider<EnvironmentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveEnvironmentUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Static creator used by the component wiring; it only stores the provider and resolves nothing
  // until get() is called.
  public static SaveEnvironmentUseCase_Factory create(
      Provider<EnvironmentRepository> repositoryProvider) {
    return new SaveEnvironmentUseCase_Factory(repositoryProvider);
  }

  public static SaveEnvironmentUseCase newInstance(EnvironmentRepository repository) {
    return new SaveEnvironmentUseCase(repository);
  }
}
