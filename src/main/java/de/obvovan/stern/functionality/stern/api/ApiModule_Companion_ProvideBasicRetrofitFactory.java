/*
 * Supplies a Retrofit.Builder from a Moshi instance, and the qualifier metadata lists
 * MoshiQualifier. get resolves Moshi and passes it to provideBasicRetrofit, which delegates to
 * ApiModule.Companion.provideBasicRetrofit and throws if that returns null.
 */
package de.obvovan.stern.functionality.stern.api;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata(
    value = "dagger.Reusable"
)
@QualifierMetadata(
    value = "de.obvovan.stern.functionality.stern.api.MoshiQualifier"
)
@DaggerGenerated
public final class ApiModule_Companion_ProvideBasicRetrofitFactory implements Factory<Retrofit.Builder> {
  public final Provider<Moshi> moshiProvider;

  public ApiModule_Companion_ProvideBasicRetrofitFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // This returns a builder, not a finished Retrofit. The Retrofit factories in this package each
    // take a Retrofit.Builder together with a client and the build configuration.
    return provideBasicRetrofit(moshiProvider.get());
  }

  public static ApiModule_Companion_ProvideBasicRetrofitFactory create(
      Provider<Moshi> moshiProvider) {
    return new ApiModule_Companion_ProvideBasicRetrofitFactory(moshiProvider);
  }

  public static Retrofit.Builder provideBasicRetrofit(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideBasicRetrofit(moshi));
  }
}
