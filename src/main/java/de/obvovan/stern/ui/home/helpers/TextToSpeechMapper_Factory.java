/*
 * Creates a TextToSpeechMapper around a MediaDataExtractor taken from the held provider. Its
 * metadata has no qualifier or scope, so each get() yields a new mapper.
 */
package de.obvovan.stern.ui.home.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TextToSpeechMapper_Factory implements Factory<TextToSpeechMapper> {
  public final Provider<MediaDataExtractor> extractorProvider;

  public TextToSpeechMapper_Factory(Provider<MediaDataExtractor> extractorProvider) {
    this.extractorProvider = extractorProvider;
  }

  @Override
  public TextToSpeechMapper get() {
    // Whether mappers share one extractor depends on the provider passed in, because this factory
    // asks it again on every call.
    return newInstance(extractorProvider.get());
  }

  public static TextToSpeechMapper_Factory create(
      javax.inject.Provider<MediaDataExtractor> extractorProvider) {
    // Adapts a javax.inject provider, so this overload and the Dagger one build the same kind of
    // factory.
    return new TextToSpeechMapper_Factory(Providers.asDaggerProvider(extractorProvider));
  }

  public static TextToSpeechMapper_Factory create(Provider<MediaDataExtractor> extractorProvider) {
    return new TextToSpeechMapper_Factory(extractorProvider);
  }

  public static TextToSpeechMapper newInstance(MediaDataExtractor extractor) {
    return new TextToSpeechMapper(extractor);
  }
}
