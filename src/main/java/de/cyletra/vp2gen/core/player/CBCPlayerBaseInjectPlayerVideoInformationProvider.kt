package de.cyletra.vp2gen.core.player

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerVideoInformationProvider from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerVideoInformationProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    ) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope =  if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The type has no import, so it resolves from this same package. Koin throws if the chosen
        // scope has no matching definition.
        return scope.get<PlayerVideoInformationProvider>(qualifier, parameters)
    }
}
