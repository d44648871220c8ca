/*
 * Chooses which text-to-speech audio URL to give the user.
 */
package de.obvovan.stern.ui.home.helpers

import de.obvovan.stern.functionality.teaser.domain.TextToSpeech
import de.obvovan.stern.functionality.user.entities.UserInfo

fun getTextToSpeechUrl(userInfo: UserInfo?, textToSpeech: TextToSpeech, isPaidContent: Boolean): String {
    // Paid content for anonymous or unsubscribed users gets the abridged URL, and a null URL
    // yields an empty string.
    return if (isPaidContent && (userInfo == null || !userInfo.hasSubscription)) {
        textToSpeech.abridgedUrl
    } else {
        textToSpeech.url
    } ?: ""
}
