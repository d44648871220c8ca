/*
 * Wraps the content repository's ads configuration lookup as an injectable use case called like a
 * function.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import javax.inject.Inject

class GetAdsConfigurationUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * Suspends until the repository answers; nothing is cached here.
     */
    suspend operator fun invoke(): AdsConfiguration = contentRepository.getAdsConfiguration()
}
