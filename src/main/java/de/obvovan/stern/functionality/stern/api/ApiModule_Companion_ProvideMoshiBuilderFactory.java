/*
 * Supplies a Moshi instance built from a JsonAdapter.Factory. get resolves that adapter factory
 * and passes it to provideMoshiBuilder, which delegates to ApiModule.Companion.provideMoshiBuilder
 * and throws if the result is null. The qualifier metadata lists both MoshiQualifier and
 * ContentPolymorphicMoshiQualifier, so the output and the injected adapter factory are matched by
 * qualifier rather than by bare type.
 */
package de.obvovan.stern.functionality.stern.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    value = "dagger.Reusable"
)
@QualifierMetadata({
    "de.obvovan.stern.functionality.stern.api.MoshiQualifier",
    "de.obvovan.stern.functionality.stern.api.ContentPolymorphicMoshiQualifier"
})
@DaggerGenerated
public final class ApiModule_Companion_ProvideMoshiBuilderFactory implements Factory<Moshi> {
  public final Provider<JsonAdapter.Factory> jsonAdapterFactoryProvider;

  public ApiModule_Companion_ProvideMoshiBuilderFactory(
      Provider<JsonAdapter.Factory> jsonAdapterFactoryProvider) {
    this.jsonAdapterFactoryProvider = jsonAdapterFactoryProvider;
  }

  @Override
  public Moshi get() {
    return provideMoshiBuilder(jsonAdapterFactoryProvider.get());
  }

  public static ApiModule_Companion_ProvideMoshiBuilderFactory create(
      Provider<JsonAdapter.Factory> jsonAdapterFactoryProvider) {
    return new ApiModule_Companion_ProvideMoshiBuilderFactory(jsonAdapterFactoryProvider);
  }

  // Despite its name, this returns a built Moshi rather than a Moshi.Builder.
  public static Moshi provideMoshiBuilder(JsonAdapter.Factory jsonAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideMoshiBuilder(jsonAdapterFactory));
  }
}
