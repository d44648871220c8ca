/*
 * Supplies MediaDataExtractor objects through the module's provide method, taking a
 * CoroutineDispatcher from the held provider on every get() call. Callers can build the factory
 * from either a javax.inject or a Dagger provider. The static provideMediaDataExtractor lets code
 * call the module directly when it already has a dispatcher.
 */
package de.obvovan.stern.ui.home.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.ui.home.helpers.MediaDataExtractor;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaDataExtractorModule_ProvideMediaDataExtractorFactory implements Factory<MediaDataExtractor> {
  // Asked again on each get(), so this factory never keeps a dispatcher or an extractor of its
  // own.
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MediaDataExtractorModule_ProvideMediaDataExtractorFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MediaDataExtractor get() {
    return provideMediaDataExtractor(dispatcherProvider.get());
  }

  public static MediaDataExtractorModule_ProvideMediaDataExtractorFactory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    // Wraps the javax.inject provider as a Dagger provider, so both create overloads end in the
    // same constructor.
    return new MediaDataExtractorModule_ProvideMediaDataExtractorFactory(Providers.asDaggerProvider(dispatcherProvider));
  }

  public static MediaDataExtractorModule_ProvideMediaDataExtractorFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MediaDataExtractorModule_ProvideMediaDataExtractorFactory(dispatcherProvider);
  }

  public static MediaDataExtractor provideMediaDataExtractor(CoroutineDispatcher dispatcher) {
    // If the module returns null, this throws a NullPointerException instead of handing null to
    // the injection site.
    return Preconditions.checkNotNullFromProvides(MediaDataExtractorModule.INSTANCE.provideMediaDataExtractor(dispatcher));
  }
}
