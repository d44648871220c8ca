package de.cyletra.vp2gen.di

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsContentAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveEventAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveStreamAllowedUseCase
import de.cyletra.vp2gen.PlayerAudioApi
import de.cyletra.vp2gen.audio.PlayerAudioFacade
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeController
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeProvider
import de.cyletra.vp2gen.core.player.usecase.PlayerCreateTrackSelectionTriggerFlowUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerInitialTrackSelectionUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSendVideoQualityChangedEventUseCase
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingFacade
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingController
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingNetworkDataSource
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerOfflineFacade
import de.cyletra.vp2gen.offline.model.DownloadsFlowController
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.usecase.PlayerExtractDownloadUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerIsRenewableOfflineLicenseUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineDownloadToPublicUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerRenewOfflineLicenseUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

// Koin definitions for the offline, download and geoblocking dependencies.
object PlayerCoreKoinModules {

    /**
     * Every single here is created lazily on first lookup and then reused for the lifetime of the
     * Koin container.
     */
    private val offlineModule = module {
        single<PlayerOfflineFacade> {
            PlayerOfflineFacade(
                manager = get<OfflineManager>(),
                renewOfflineLicenseUseCase = get<PlayerRenewOfflineLicenseUseCase>(),
                isRenewableOfflineLicenseUseCase = get<PlayerIsRenewableOfflineLicenseUseCase>(),
                offlineDownloadToPublicUseCase = get<PlayerOfflineDownloadToPublicUseCase>(),
                downloadsFlowProvider = get<DownloadsFlowProvider>(),
            )
        }

        single<DownloadsFlowController> {
            DownloadsFlowController(
                extractDownloadUseCase = get(),
                errorReporting = get(),
            )
        }

        // androidApplication() needs Koin to have been started with an Android context; without
        // it, resolving this definition throws. As a single, one database provider is shared by
        // everything that requests it.
        single {
            StandaloneDatabaseProvider(androidApplication())
        }

        single {
            PlayerExtractDownloadUseCase(
                gson = get(),
                errorReporting = get()
            )
        }
        single {
            PlayerOfflineDownloadToPublicUseCase(
                offlineLicenseProvider = get(),
                offlineManager = get()
            )
        }
    }

    private val geoBlocking = module {
        // Each positional get() is resolved by the parameter type in that position. A missing
        // definition surfaces only when this single is first requested, not at module load.
        single {
            PlayerGeoBlockingNetworkDataSource(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        single {
            PlayerGeoBlockingController(
                get(),
                get(),
            )
        }
        single {
            PlayerGeoBlockingIsLiveEventAllowedUseCase(
                get(),
                get(),
            )
        }
        single {
            // The remote config provider is resolved before the controller.
            val remoteConfigProvider: PlayerRemoteConfigProvider = get()
            PlayerGeoBlockingIsLiveStreamAllowedUseCase(
                get(),
                remoteConfigProvider,
            )
        }
        single {
            PlayerGeoBlockingIsContentAllowedUseCase(
                get(),
                savedStateHandle = get(),
            )
        }
        // The facade is also bound to PlayerGeoBlockingApi, so a request for either type returns
        // this same single instance.
        single {
            PlayerGeoBlockingFacade(
                isLiveEventAllowedUseCase = get(),
                isLiveStreamAllowed = get(),
                isVideoContentAllowed = get(),
                geoBlockingController = get(),
            )
        }.binds(arrayOf(PlayerGeoBlockingApi::class))

        // Bound to PlayerAudioApi as well, so either type yields this one instance.
        single {
            PlayerAudioFacade(
                playerSessionProvider = get(),
                savedStateHandle = get()
            )
        }.binds(arrayOf(PlayerAudioApi::class))
        // The same controller instance also serves PlayerConfigurationChangeProvider, so consumers
        // of the provider see the state this controller holds.
        single<PlayerConfigurationChangeController> {
            PlayerConfigurationChangeController(
            ) }.bind<PlayerConfigurationChangeProvider>()
        single<PlayerInitialTrackSelectionUseCase> {
            PlayerInitialTrackSelectionUseCase(
            )
        }
        single<PlayerCreateTrackSelectionTriggerFlowUseCase> {
            PlayerCreateTrackSelectionTriggerFlowUseCase(
                playerTrackController = get(),
            )
        }
        single<PlayerSendVideoQualityChangedEventUseCase> {
            PlayerSendVideoQualityChangedEventUseCase(
                playerEventController = get(),
                playerVideoController = get()
            )
        }
    }

    /**
     * Modules are loaded in this list order; every definition above is only registered, not built,
     * until it is first requested.
     */
    val AllModules = listOf(core, offlineModule, geoBlocking)
}
