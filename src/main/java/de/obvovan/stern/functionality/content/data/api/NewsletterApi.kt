/*
 * Sends a HEAD request to a full URL and returns only the response.
 */
package de.obvovan.stern.functionality.content.data.api

import retrofit2.Response
import retrofit2.http.HEAD
import retrofit2.http.Url

interface NewsletterApi {

    @HEAD
    suspend fun resolveNewsletterRedirect(@Url url: String): Response<Unit>

}
