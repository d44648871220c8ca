/*
 * Calls the Retrofit endpoint and turns the result into debug log lines: success, a non-2xx status
 * with its error body, or a thrown exception.
 */
package de.obvovan.stern.functionality.vgwort.data.api

import de.obvovan.implementation.OneLogger
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class VgwortRemoteDataSourceImpl @Inject constructor(private val api: VgwortApi) : VgwortRemoteDataSource {
	override suspend fun trackArticleRead(vgWortPublicKey: String) {
		// Every Exception except cancellation is caught and only logged, so the caller never sees a failure.
		try {
			val response = api.trackArticleRead(vgWortPublicKey)
			if (response.isSuccessful) {
				OneLogger.logger?.d(null, "Article read tracked successfully.", false)
			} else {
				OneLogger.logger?.d(null, "Failed to track article read. Error: ${response.errorBody()?.string()}", false)
			}
		} catch (e: CancellationException) {
			// Rethrown so coroutine cancellation still propagates; the general Exception catch
			// below would otherwise swallow it and the calling scope would keep running.
			throw e
		} catch (e: Exception) {
			OneLogger.logger?.d(null, "Caught exception: ${e.message}", false)
		}
	}
}
