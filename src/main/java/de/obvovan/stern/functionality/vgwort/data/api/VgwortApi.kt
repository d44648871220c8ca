/*
 * Retrofit GET endpoint for read tracking; the key fills the path segment, and no-cache forces
 * revalidation with the server.
 */
package de.obvovan.stern.functionality.vgwort.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface VgwortApi {

	@GET("na/{vgWortPublicKey}")
	@Headers("Cache-Control: no-cache")
	suspend fun trackArticleRead(@Path("vgWortPublicKey") vgWortPublicKey: String): Response<Unit>
}
