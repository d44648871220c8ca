/*
 * Aligns the subscription to the default push topic, named by the remote config's first emission,
 * with a push-enabled flag and whether a token exists.
 */
package de.obvovan.stern.functionality.developerOptions.service.push

import de.obvovan.stern.functionality.abstractions.push.PushRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class PushTopicSubscriptionUseCase @Inject constructor(
    private val pushRepository: PushRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    suspend fun enableAutoSubscribeToDefaultTopic(isPushEnabled: Boolean) {
        val topic = remoteConfigRepository.getRemoteConfig().first().defaultPushTopic
        val currentToken = pushRepository.currentToken()
        // Subscribes only when a token exists and push is enabled; a present token with
        // isPushEnabled false, or a missing token, both lead to an unsubscribe.
        when (currentToken != null && isPushEnabled) {
            true -> pushRepository.subscribeToTopic(topic)
            false -> pushRepository.unsubscribeFromTopic(topic)
        }
    }
}
