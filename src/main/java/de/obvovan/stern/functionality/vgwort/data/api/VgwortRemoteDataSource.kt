/*
 * Network-facing contract the repository calls to report that an article was read.
 */
package de.obvovan.stern.functionality.vgwort.data.api

interface VgwortRemoteDataSource {
	suspend fun trackArticleRead(vgWortPublicKey: String)
}
