/*
 * Supplies the android.webkit CookieManager returned by
 * NetworkUtilsModule.Companion.provideCookieManager, with no inputs. One stateless factory
 * instance is shared through InstanceHolder, and get() delegates straight to the static provider
 * method.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import android.webkit.CookieManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class NetworkUtilsModule_Companion_ProvideCookieManagerFactory implements Factory<CookieManager> {
  @Override
  public CookieManager get() {
    return provideCookieManager();
  }

  public static NetworkUtilsModule_Companion_ProvideCookieManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CookieManager provideCookieManager() {
    // The module's result is checked for null before it is returned, so callers can rely on a
    // non-null CookieManager.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideCookieManager());
  }

  public static final class InstanceHolder {
    public static final NetworkUtilsModule_Companion_ProvideCookieManagerFactory INSTANCE = new NetworkUtilsModule_Companion_ProvideCookieManagerFactory();
  }
}
