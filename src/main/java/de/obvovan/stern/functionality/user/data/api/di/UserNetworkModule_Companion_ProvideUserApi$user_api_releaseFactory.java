/*
 * Supplies UserApi to the dependency graph: get() pulls a Retrofit instance from the stored
 * provider and passes it to the static provide method, which delegates to
 * UserNetworkModule.Companion. create() wraps a provider, and the static method serves callers
 * that already hold a Retrofit. The metadata marks the binding Reusable and names the Retrofit
 * qualifier it is bound under.
 */
package de.obvovan.stern.functionality.user.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.user.data.api.UserApi;

import retrofit2.Retrofit;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.RetrofitUserQualifier")
@DaggerGenerated
public final class UserNetworkModule_Companion_ProvideUserApi$user_api_releaseFactory implements Factory<UserApi> {
  public final Provider<Retrofit> retrofitProvider;

  public UserNetworkModule_Companion_ProvideUserApi$user_api_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // The Retrofit is fetched on every get() call, so whether it is shared depends on how its own
    // provider is scoped.
    return provideUserApi$user_api_release(retrofitProvider.get());
  }

  public static UserNetworkModule_Companion_ProvideUserApi$user_api_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new UserNetworkModule_Companion_ProvideUserApi$user_api_releaseFactory(retrofitProvider);
  }

  public static UserApi provideUserApi$user_api_release(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null UserApi stops
    // here rather than reaching an injection site.
    return Preconditions.checkNotNullFromProvides(UserNetworkModule.Companion.provideUserApi$user_api_release(retrofit));
  }
}
