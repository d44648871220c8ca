/*
 * Supplies Dagger with AuthenticationInterceptor objects that need no dependencies. get delegates
 * to newInstance, which calls the no-argument constructor, and create hands back one shared
 * factory held in InstanceHolder.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthenticationInterceptor_Factory implements Factory<AuthenticationInterceptor> {
  @Override
  public AuthenticationInterceptor get() {
    // Each call builds a new interceptor, because only the factory is shared.
    return newInstance();
  }

  public static AuthenticationInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthenticationInterceptor newInstance() {
    return new AuthenticationInterceptor();
  }

  /**
   * Java creates the single factory the first time this nested class is accessed.
   */
  public static final class InstanceHolder {
    public static final AuthenticationInterceptor_Factory INSTANCE = new AuthenticationInterceptor_Factory();
  }
}
