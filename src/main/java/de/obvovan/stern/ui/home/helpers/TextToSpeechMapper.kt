/*
 * Builds an audio media UI model for a text-to-speech track from the screen header and the current
 * content state. It borrows the link URL of the content item whose contentId matches the state's
 * meta contentId. It also asks the injected MediaDataExtractor for the audio duration, which is
 * why the call suspends.
 */
package de.obvovan.stern.ui.home.helpers

import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.TextToSpeech
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.state.HomeScreenState
import javax.inject.Inject

class TextToSpeechMapper @Inject constructor(
    private val mediaDataExtractor: MediaDataExtractor,
) {


    suspend fun createTTSMediaModel(
        url: String,
        textToSpeech: TextToSpeech,
        header: HeaderUiModel,
        contentState: HomeScreenState.Content
    ): ContentDataUiModel.Media {

        // When no item matches, temp is null and the model gets a null link URL.
        val temp = contentState.data.firstOrNull {
            it.contentId == contentState.meta?.contentId
        }

        // The text-to-speech key fills two positions. The header media is passed only when it is
        // an Image, otherwise null.
        return ContentDataUiModel.Media(
            textToSpeech.key,
            "audio",
            temp?.linkUrl,
            "",
            header.mediaContent as? ContentDataUiModel.Image,
            null,
            null,
            null,
            ContentData.Media.Audio(
                url = url,
                duration = mediaDataExtractor.extractDuration(url),
                alt = null
            ),
            header.headline,
            header.kicker,
            textToSpeech.key,
            null,
            null,
            contentState.meta?.contentId,
            null,
            null,
        )
    }

}
