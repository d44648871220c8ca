/*
 * Turns Firebase's callback-based Task APIs into suspending calls that read the installation ID
 * and the messaging token and change topic subscriptions. The ID and token calls wrap a completion
 * listener in suspendCoroutine and resume it once, with either the result or an exception. The
 * topic calls await the Task and rethrow any failure as an IllegalStateException that names the
 * topic. The class holds no state, and each call goes straight to the Firebase singletons.
 */
package de.obvovan.stern.functionality.developer.options.data.push

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import de.obvovan.stern.functionality.abstractions.push.PushRepository
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PushRepositoryImpl @Inject constructor(
) : PushRepository {

    //region public methods

    override suspend fun currentFirebaseInstallationId(): String = suspendCoroutine { cont ->
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // resumeWithException needs a non-null Throwable, so a fallback is built when a
                // failed task carries none.
                cont.resumeWithException(
                    task.exception ?: IllegalStateException("Unknown error getting FID")
                )
                // Returning here stops a second resume, which suspendCoroutine rejects with an
                // IllegalStateException.
                return@addOnCompleteListener
            }
            cont.resume(task.result)
        }
    }

    override suspend fun currentToken(): String = suspendCoroutine { cont ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                cont.resumeWithException(
                    task.exception ?: IllegalStateException("Unknown error getting FCM-Token")
                )
                return@addOnCompleteListener
            }
            cont.resume(task.result)
        }
    }

    override suspend fun subscribeToTopic(topic: String) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
        } catch (e: Exception) {
            throw IllegalStateException("Error subscribing to topic: $topic", e)
        }
    }

    override suspend fun unsubscribeFromTopic(topic: String) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).await()
        } catch (e: Exception) {
            throw IllegalStateException("Error unsubscribing from topic: $topic", e)
        }
    }

    //endregion

}
