/*
 * Fills MainActivity's consentManager and viewCache fields from two providers; injectMembers
 * fetches one value from each provider and writes it through a static setter that can also be
 * called on its own.
 */
package de.obvovan.stern.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import de.obvovan.stern.functionality.consent.SourcePointConsentLib;
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<SourcePointConsentLib> consentManagerProvider;

  public final Provider<ViewCacheFactory> viewCacheProvider;

  public MainActivity_MembersInjector(Provider<SourcePointConsentLib> consentManagerProvider,
      Provider<ViewCacheFactory> viewCacheProvider) {
    this.consentManagerProvider = consentManagerProvider;
    this.viewCacheProvider = viewCacheProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SourcePointConsentLib> consentManagerProvider,
      Provider<ViewCacheFactory> viewCacheProvider) {
    return new MainActivity_MembersInjector(consentManagerProvider, viewCacheProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Every injectMembers call invokes get on both providers, consent manager first; whether the
    // same instance comes back each time depends on the scope of the provider's binding.
    injectConsentManager(instance, consentManagerProvider.get());
    injectViewCache(instance, viewCacheProvider.get());
  }

  @InjectedFieldSignature("de.obvovan.stern.ui.MainActivity.consentManager")
  public static void injectConsentManager(MainActivity instance,
      SourcePointConsentLib consentManager) {
    // The field is written directly, so MainActivity.consentManager must be visible from this
    // package; the annotation records which field this setter targets.
    instance.consentManager = consentManager;
  }

  @InjectedFieldSignature("de.obvovan.stern.ui.MainActivity.viewCache")
  public static void injectViewCache(MainActivity instance, ViewCacheFactory viewCache) {
    // Like the setter above, this writes the viewCache field directly and needs it visible from
    // this package.
    instance.viewCache = viewCache;
  }
}
