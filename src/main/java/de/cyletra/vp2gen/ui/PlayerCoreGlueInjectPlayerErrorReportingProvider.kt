/*
 * Supplies PlayerErrorReportingProvider lazily: constructing the object only stores the component,
 * qualifier and parameter factory, and Koin is queried each time the instance is called as a
 * function.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier asks for the unqualified definition; a missing definition makes Koin throw from
 * invoke.
 */
class PlayerCoreGlueInjectPlayerErrorReportingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerErrorReportingProvider {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerErrorReportingProvider = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerErrorReportingProvider::class,
            qualifier,
            parameters,
        )

}
