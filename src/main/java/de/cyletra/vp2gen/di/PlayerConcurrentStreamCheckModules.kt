/*
 * Koin module that wires the concurrent stream check components into a single chain. The HTTP
 * client provider gets the shared OkHttpClient and two certificate texts read from raw resources.
 * The network data source takes that provider and the remote config. The repository takes the data
 * source, the session provider and the player preferences. The controller's constructor arguments
 * all come from other registrations in the graph.
 */
package de.cyletra.vp2gen.di

import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.csc.CSCHttpClientProvider
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckNetworkDataSource
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckRepository
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckController
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

internal object PlayerConcurrentStreamCheckModules {

    val modules = module {
        single<CSCHttpClientProvider> {
            val resources = androidApplication().applicationContext.resources
            // Reads the whole raw resource into a String. `use` closes the reader even if the read
            // throws.
            val lets1EncryptRootCA1 =
                resources.openRawResource(R.raw.isrgrootx1)
                    .bufferedReader()
                    .use { it.readText() }
            val lets1EncryptRootCA2 =
                resources.openRawResource(R.raw.isrgrootx2)
                    .bufferedReader()
                    .use { it.readText() }
            CSCHttpClientProvider(
                okHttpClient = get(),
                listOf(lets1EncryptRootCA1, lets1EncryptRootCA2)
            )
        }
        single<ConcurrentStreamCheckNetworkDataSource> {
            ConcurrentStreamCheckNetworkDataSource(
                clientProvider = get(),
                remoteConfigProvider = get()
            )
        }
        single<ConcurrentStreamCheckRepository> {
            ConcurrentStreamCheckRepository(
                cscNetworkDataSource = get(),
                sessionProvider = get(),
                playerPreferences = get()
            )
        }
        // This is a factory, not a singleton, so each injection builds a new controller. The other
        // three registrations are shared single instances.
        factory<ConcurrentStreamCheckController> {
            ConcurrentStreamCheckController(
                remoteConfig = get(),
                coroutineScope = get(),
                coreErrorListener = get(),
                playerConfigProvider = get()
            )
        }
    }
}
