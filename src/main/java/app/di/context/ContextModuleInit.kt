package app.di.context

import android.app.Application
import android.content.Context
import de.cyletra.vp2gen.util.PlayerScreenSizeController
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Mode 0 registers [context] as a singleton in the given Koin [Module].
 * An [Application] is also bound as [Context].
 * Any other mode hands the argument to [PlayerScreenSizeController].
 */
class ContextModuleInit(private val context: Context, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (mode) {
            0 -> {
                // Mode 0 needs a Koin Module argument; anything else throws ClassCastException.
                val module = argument as Module
                when (context) {
                    is Application -> {
                        // Binding the Application to Context too lets both types resolve to the
                        // same singleton.
                        module.single<Application>(definition = ContextProvider<Application>(context, 0)) bind Context::class
                    }

                    else -> {
                        // A context that is not an Application is registered only under Context.
                        module.single<Context>(definition = ContextProvider<Context>(context, 1))
                    }
                }
                // Registration changes the module itself, so mode 0 returns Unit.
                Unit
            }

            else -> PlayerScreenSizeController.create(context, argument as Context)
        }
    }
}
