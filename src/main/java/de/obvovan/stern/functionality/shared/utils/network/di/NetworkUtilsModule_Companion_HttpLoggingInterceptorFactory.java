/*
 * Supplies the Interceptor that NetworkUtilsModule.Companion.httpLoggingInterceptor builds. The
 * class has no state, so one shared instance in InstanceHolder serves every create() call. get()
 * and the static method both call through to the module and reject a null result.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

/**
 * Factory to create an HTTP logging interceptor for OkHttp
 */
@DaggerGenerated
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.LoggingInterceptor")
@ScopeMetadata("dagger.Reusable")
public final class NetworkUtilsModule_Companion_HttpLoggingInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return httpLoggingInterceptor();
  }

  public static NetworkUtilsModule_Companion_HttpLoggingInterceptorFactory create() {
    // Returns the same factory object on every call instead of allocating a new one. This is
    // possible because the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor httpLoggingInterceptor() {
    // checkNotNullFromProvides throws if the module method returns null, so no null interceptor
    // reaches OkHttp.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.httpLoggingInterceptor());
  }

  /**
   * The nested holder class is first loaded when create() reads INSTANCE, which delays creating
   * the singleton until it is first needed.
   */
  public static final class InstanceHolder {
    public static final NetworkUtilsModule_Companion_HttpLoggingInterceptorFactory INSTANCE = new NetworkUtilsModule_Companion_HttpLoggingInterceptorFactory();
  }
}
