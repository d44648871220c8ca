/*
 * Implements the repository contract by passing each read-tracking call unchanged to the remote
 * data source, with no caching, retry or change to the key.
 */
package de.obvovan.stern.functionality.vgwort.data

import de.obvovan.stern.functionality.vgwort.abstractions.VgwortRepository
import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSource
import javax.inject.Inject

class VgwortRepositoryImpl @Inject constructor(
	private val remoteDataSource: VgwortRemoteDataSource
) : VgwortRepository {

	override suspend fun trackArticleRead(vgWortPublicKey: String) {
		remoteDataSource.trackArticleRead(vgWortPublicKey)
	}
}
