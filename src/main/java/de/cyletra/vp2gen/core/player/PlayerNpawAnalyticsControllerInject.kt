package de.cyletra.vp2gen.core.player

import com.google.android.gms.ads.internal.util.client.a_2
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a PlayerNpawAnalyticsController each time it is invoked, with the given qualifier and
 * parameters.
 */
internal class PlayerNpawAnalyticsControllerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerNpawAnalyticsController? {
    override fun invoke(): PlayerNpawAnalyticsController? {
        // A scoped component resolves from its own scope; any other component goes through a_2.o.
        val src = if (component is KoinScopeComponent) {
            component.scope
        } else {
            a_2.o(component)
        }
        return src.get(PlayerNpawAnalyticsController::class, qualifier, parameters)
    }
}
