package de.obvovan.stern.functionality.vgwort.abstractions

/**
 * Abstraction the use case depends on; Hilt binds it to VgwortRepositoryImpl.
 */
interface VgwortRepository {

	/**
	 * Tracks that an article has been read.
	 *
	 * This sends a request to the VG Wort public key URL.
	 *
	 * @param vgWortPublicKey The VG Wort public key of the article.
	 */
	suspend fun trackArticleRead(vgWortPublicKey: String)
}
