/*
 * Exposes the repository's config flow, plus an extension that resolves a URL to an Action from
 * the first config's URL handling rules.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.common.UrlHandlingRulesEvaluator
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class GetRemoteConfigUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository
) {
    operator fun invoke() = remoteConfigRepository.getRemoteConfig()
}

/**
 * Suspends until the first emission, then stops collecting. An empty flow, a null anywhere along
 * the chain, or a null evaluator result all give Action.SystemAction.
 */
suspend fun Flow<RemoteConfig>.matchUrlToAction(
    url: String,
    domainId: String,
): Action = firstOrNull()?.urlHandlingRules?.rules?.let {
    UrlHandlingRulesEvaluator.matchUrlToAction(url, domainId, it)
} ?: Action.SystemAction
