/*
 * Forwards an article key to the injected repository, giving callers one invokable entry point for
 * tracking reads.
 */
package de.obvovan.stern.functionality.vgwort.data

import de.obvovan.stern.functionality.vgwort.abstractions.VgwortRepository
import javax.inject.Inject

class TrackVgwortUseCase @Inject constructor(
	private val repository: VgwortRepository
) {

	suspend operator fun invoke(vgWortPublicKey: String) {
		repository.trackArticleRead(vgWortPublicKey)
	}
}
