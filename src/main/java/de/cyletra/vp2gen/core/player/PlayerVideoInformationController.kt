/*
 * Builds the audio and subtitle language lists and the selected languages for the player by
 * combining the current playlist item, the geo-blocking response and the mapped track info. It
 * holds the user's preferred audio and subtitle choices in state flows, which are seeded from
 * stored preferences. The audio list is narrowed to German tracks when the remote config enables
 * geo-blocking for the stream type and dual audio isn't granted for this item. Selection matches
 * the preference against the available list, falling back to German, and the setters persist a
 * choice before emitting it.
 */
package de.cyletra.vp2gen.core.player

import androidx.annotation.VisibleForTesting

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.information.PlayerLanguageFactory
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingController

import java.util.Locale
import java.util.MissingResourceException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * This class handles available languages, subtitles and geo blocking as well as user defined preferences related to [PlayerLanguage] and subtitles.
 */
class PlayerVideoInformationController(
  private val videoConfigProvider: PlayerVideoConfigProvider,
  private val geoBlockingController: PlayerGeoBlockingController,
  private val remoteConfigProvider: PlayerRemoteConfigProvider,
  @get:VisibleForTesting
  internal val languageFactory: PlayerLanguageFactory,
  private val preferences: PlayerPreferences,
  private val trackProvider: PlayerTrackProvider,
  coroutineScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PlayerVideoInformationProvider {
  /**
   * Holds German until the init coroutine loads the stored preference, so early readers see
   * German.
   */
  private val preferredAudioLanguageMutableFlow = MutableStateFlow(PlayerLanguage(Locale.GERMAN))

  /**
   * Null means no subtitle is preferred, which makes selectedSubtitleFlow emit null.
   */
  private val preferredSubtitleMutableFlow = MutableStateFlow<PlayerLanguage?>(null)

  override val availableAudioLanguagesFlow: Flow<List<PlayerLanguage>> =
    combine(
      videoConfigProvider.currentPlaylistItemFlow,
      geoBlockingController.geoBlockingFlow,
      trackProvider.currentMappedTrackInfoFlow,
    ) { item, geoBlockingResponse, info ->
      if (item == null || info == null) {
        return@combine listOf(PlayerLanguage.german)
      }

      val audioLanguages = availableAudioLanguages(info)
      // Narrows to German when the response is null, belongs to another item id, or doesn't allow
      // dual audio.
      if (isGeoBlockingEnabled(item.type) &&
        (item.meta.id != geoBlockingResponse?.id || !geoBlockingResponse.response.dualAudio)
      ) {
        val german = extractGerman(audioLanguages)
        // When there is no German track, the full list is returned rather than an empty one.
        if (german.isNotEmpty()) {
          return@combine german
        }
      }
      audioLanguages
    }.flowOn(ioDispatcher)

  init {
    // Replaces the defaults asynchronously, audio first and then subtitle.
    coroutineScope.launch {
      preferredAudioLanguageMutableFlow.emit(preferences.getLanguage())
      preferredSubtitleMutableFlow.emit(preferences.getSubtitle())
    }
  }

  /**
   * Suspends until the combined flow first emits, and the German fallback covers a flow that ends
   * without a value.
   */
  override suspend fun getAvailableAudioLanguages(): List<PlayerLanguage> = availableAudioLanguagesFlow.firstOrNull() ?: listOf(PlayerLanguage.german)

  override suspend fun getAvailableSubtitles(): List<PlayerLanguage> {
    // Reads the current track info directly instead of waiting for an emission.
    return languageFactory.filterTrackLanguages(C.TRACK_TYPE_TEXT, trackProvider.currentMappedTrackInfoFlow.value)
  }

  override val availableSubtitlesFlow: Flow<List<PlayerLanguage>>
    get() = trackProvider.currentMappedTrackInfoFlow.map { languageFactory.filterTrackLanguages(C.TRACK_TYPE_TEXT, it) }.flowOn(ioDispatcher)

  override suspend fun getPreferredAudioLanguage(): PlayerLanguage = preferredAudioLanguageMutableFlow.value

  override suspend fun getPreferredSubtitle(): PlayerLanguage? = preferredSubtitleMutableFlow.value

  override val selectedAudioLanguageFlow: Flow<PlayerLanguage>
    get() = combine(
      availableAudioLanguagesFlow,
      videoConfigProvider.currentPlaylistItemFlow,
      preferredAudioLanguageMutableFlow,
      geoBlockingController.geoBlockingFlow,
    ) { languages, item, language, geoBlockingResponse ->
      if (item == null) {
        return@combine PlayerLanguage.german
      }
      val geoBlockingEnabled = isGeoBlockingEnabled(item.type)
      // Unlike the check for the available list, only an explicit dualAudio false narrows the
      // choice here, while a null response or a mismatched id does not.
      val result = if (geoBlockingEnabled && geoBlockingResponse?.response?.dualAudio == false) {
        // If the preference isn't among the German tracks, this yields null and the result becomes
        // PlayerLanguage.german.
        getSelectedLanguage(extractGerman(languages), language)
      } else {
        getSelectedLanguage(languages, language)
          ?: extractGerman(languages).firstOrNull()
      }
      result ?: PlayerLanguage.german
    }
      .distinctUntilChanged()
      .flowOn(ioDispatcher)

  /**
   * A null preference stays null; otherwise the result is the matching subtitle, or null when
   * nothing matches.
   */
  override val selectedSubtitleFlow: Flow<PlayerLanguage?>
    get() = combine(preferredSubtitleMutableFlow, availableSubtitlesFlow) { language, subtitles -> language?.let { getSelectedLanguage(subtitles, it) } }
      .distinctUntilChanged()
      .flowOn(ioDispatcher)

  override suspend fun setPreferredAudioLanguage(language: PlayerLanguage) {
    // The choice is stored before it is emitted, so collectors never see a value that hasn't been
    // saved.
    withContext(ioDispatcher) {
      preferences.setLanguage(language)
      preferredAudioLanguageMutableFlow.emit(language)
    }
  }

  override suspend fun setPreferredSubtitle(language: PlayerLanguage?) {
    withContext(ioDispatcher) {
      preferences.setSubtitle(language)
      preferredSubtitleMutableFlow.emit(language)
    }
  }

  private fun availableAudioLanguages(currentMappedTrackInfo: MappingTrackSelector.MappedTrackInfo?): List<PlayerLanguage> {
    // An empty or null track info yields German, so the list is never empty.
    return languageFactory.filterTrackLanguages(C.TRACK_TYPE_AUDIO, currentMappedTrackInfo).ifEmpty {
      listOf(PlayerLanguage.german)
    }
  }

  /**
   * Tries an exact match on language code and label first, then narrows candidates by ISO3 code or
   * by two-letter code. For example, with preferred de labelled "X" and two de tracks labelled
   * null and "Y", the narrowing step finds two candidates and neither has the label "X", so the
   * result is null.
   */
  private fun getSelectedLanguage(languages: List<PlayerLanguage>, preferredLanguage: PlayerLanguage): PlayerLanguage? {
    val result = languages.firstOrNull { it.locale.language == preferredLanguage.locale.language && it.label == preferredLanguage.label }
    if (result != null) {
      return result
    }
    var filteredLanguages = languages
      .filter {
        try {
          // isO3Language throws for locales without a three-letter code, and such entries count as
          // non-matching.
          it.locale.isO3Language == preferredLanguage.locale.isO3Language
        } catch (exception: MissingResourceException) {
          false
        }
      }
    if (filteredLanguages.isEmpty()) {
      // Falls back to comparing two-letter codes when the ISO3 comparison found no candidate.
      filteredLanguages = languages.filter { it.locale.language == preferredLanguage.locale.language }
    }
    return if (filteredLanguages.size == 1) {
      filteredLanguages.first()
    } else {
      // With several candidates, or none (in which case the whole list is searched), a non-null
      // label equal to the preferred one is required.
      filteredLanguages.ifEmpty { languages }.firstOrNull { it.label != null && it.label == preferredLanguage.label }
    }
  }

  /**
   * Reads the remote config on every call, and only live streams, VOD and live events can be
   * geo-blocked.
   */
  private suspend fun isGeoBlockingEnabled(streamType: StreamType): Boolean {
    val config = remoteConfigProvider.getRemoteConfig().entitlement
    return when (streamType) {
      StreamType.LIVE_STREAM -> config.livestream.check.enable
      StreamType.VOD -> config.vod.check.enable
      StreamType.LIVE_EVENT -> config.liveevent.check.enable
      StreamType.FAST,
      StreamType.AUDIO,
      StreamType.PODCAST,
      StreamType.AUDIOBOOK,
      StreamType.RADIO,
      StreamType.TTS,
      StreamType.AD_ONLY -> false
    }
  }

  companion object {
    @VisibleForTesting
    fun extractGerman(languages: List<PlayerLanguage>): List<PlayerLanguage> {
      val locale = Locale.GERMANY
      return languages.filter {
        if (it.locale.language == locale.language) {
          true
        } else {
          try {
            it.locale.isO3Language == locale.isO3Language
          } catch (exception: MissingResourceException) {
            false
          }
        }
      }
    }
  }
}
