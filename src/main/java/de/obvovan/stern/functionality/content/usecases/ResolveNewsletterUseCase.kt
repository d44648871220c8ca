/*
 * Resolves a newsletter redirect URL through the repository and returns the result as a flow that
 * signals loading only if the request is slow. The request flow and a delayed Loading flow run
 * concurrently in one merge. Items pass through until the first non-Loading item, which ends
 * collection and cancels the other branch.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformWhile
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ResolveNewsletterUseCase @Inject constructor(
    private val repository: ContentRepository
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(url: String): Flow<ResourceResponse<String>> {
        val resolve = flow { emit(repository.resolveNewsletterRedirect(url)) }
        val loading = flow<ResourceResponse<String>> {
            //loading delay, if finished, it breaks
            delay(LOADING_DELAY)
            emit(ResourceResponse.Loading(true))
        }

        // Example: if the request finishes after one second, its result is emitted first and
        // collection stops, so Loading never appears. At three seconds, Loading comes at two
        // seconds and then the result. Past ten seconds, the timeout throws and the catch turns it
        // into an Error.
        return merge(
            resolve
                .timeout(REQUEST_TIMEOUT)
                .catch { exception ->
                    emit(ResourceResponse.Error.Exception(exception, fromFetcher = true))
                },
            loading
        ).transformWhile { data ->
            emit(data)
            //if we receive error or response, we stop
            data is ResourceResponse.Loading
        }
    }

    companion object {
        /**
         * Set below REQUEST_TIMEOUT, so Loading can appear before the timeout error.
         */
        val LOADING_DELAY: Duration = 2.seconds
        val REQUEST_TIMEOUT: Duration = 10.seconds
    }
}
