package de.obvovan.stern.functionality.abstractions.push

/**
 * Firebase push registration of this installation: its ids and its topic subscriptions.
 */
interface PushRepository {
    suspend fun currentFirebaseInstallationId(): String

    suspend fun currentToken(): String

    suspend fun subscribeToTopic(topic: String)

    suspend fun unsubscribeFromTopic(topic: String)
}
