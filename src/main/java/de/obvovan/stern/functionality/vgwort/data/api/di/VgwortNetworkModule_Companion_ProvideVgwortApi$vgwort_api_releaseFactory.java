/*
 * Supplies VgwortApi to the dependency graph: get() pulls a Retrofit instance from the stored
 * provider and hands it to the static provide method, which delegates to
 * VgwortNetworkModule.Companion. create() wraps a provider, and the static method serves callers
 * holding a Retrofit. The metadata marks the binding Reusable and names the Vgwort Retrofit
 * qualifier, so it must receive the Retrofit bound under that qualifier.
 */
package de.obvovan.stern.functionality.vgwort.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.vgwort.data.api.VgwortApi;

import retrofit2.Retrofit;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.RetrofitVgwortQualifier")
@DaggerGenerated
public final class VgwortNetworkModule_Companion_ProvideVgwortApi$vgwort_api_releaseFactory implements Factory<VgwortApi> {
  public final Provider<Retrofit> retrofitProvider;

  public VgwortNetworkModule_Companion_ProvideVgwortApi$vgwort_api_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VgwortApi get() {
    // Retrofit is requested on every get(); the Reusable scope governs how often this factory
    // itself is consulted.
    return provideVgwortApi$vgwort_api_release(retrofitProvider.get());
  }

  public static VgwortNetworkModule_Companion_ProvideVgwortApi$vgwort_api_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new VgwortNetworkModule_Companion_ProvideVgwortApi$vgwort_api_releaseFactory(retrofitProvider);
  }

  public static VgwortApi provideVgwortApi$vgwort_api_release(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the companion method returns null, so a null VgwortApi
    // fails here instead of at an injection site.
    return Preconditions.checkNotNullFromProvides(VgwortNetworkModule.Companion.provideVgwortApi$vgwort_api_release(retrofit));
  }
}
