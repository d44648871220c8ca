package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.core.player.usecase.PlayerSubtitleChangeUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerSubtitleChangeUseCase from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerSubtitleChangeUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The qualifier and parameters fixed at construction are reused on every call. A null
        // qualifier picks the default PlayerSubtitleChangeUseCase definition, and a missing one
        // throws.
        return scope.get<PlayerSubtitleChangeUseCase>(qualifier, parameters)
    }
}
