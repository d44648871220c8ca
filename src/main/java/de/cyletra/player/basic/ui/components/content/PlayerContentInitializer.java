/*
 * Packs thirty no-argument providers into one Function0, with the branch chosen by the kind given
 * at construction. Kinds 0 to 9 only return Unit, 10 and 12 build Koin parameters and a map
 * serializer, 11 resolves the error reporting provider from the internal Koin root scope, and 13
 * onward each delegate to one static factory or resolver in the core player modules. Because kind
 * never changes, an instance always takes the same branch.
 */
package de.cyletra.player.basic.ui.components.content;

import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity;
import de.cyletra.player.core.internal.Constants;
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext;
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider;
import de.cyletra.player.googleAnalytics.GoogleAnalyticsConfig;
import de.cyletra.vp2gen.PlayerCoreApp;
import de.cyletra.vp2gen.audio.PlayerAudioService;
import de.cyletra.vp2gen.config.PlayerVideoConfigController;
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer;
import de.cyletra.vp2gen.core.player.PlayerDrmSessionManagerController;
import de.cyletra.vp2gen.core.player.PlayerStateHandler;
import de.cyletra.vp2gen.offline.OfflineManager;
import de.cyletra.vp2gen.offline.model.usecase.PlayerExtractDownloadUseCase;
import de.cyletra.vp2gen.receiver.PlayerHDMIAudioPlugReceiver;
import de.cyletra.vp2gen.speed.PlayerSpeedController;
import de.cyletra.vp2gen.ui.PlayerCoreFragment;
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

import org.koin.core.parameter.ParametersHolderKt;

public final class PlayerContentInitializer implements Function0 {
    /**
     * Any value above 28 or below 0 selects the default branch.
     */
    public final int kind;

    public PlayerContentInitializer(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Cases 0 to 8 read the INSTANCE field, which makes the JVM load and initialise that
            // holder class on first use, then return Unit.
            case 0: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 1: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 2: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 3: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 4: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 5: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 6: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 7: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 8: {
                ComposableSingletons$PlayerUIAudioKt kt = ComposableSingletons$PlayerUIAudioKt.INSTANCE;
                return Unit.INSTANCE;
            }
            // Case 9 has no side effect at all and just returns Unit.
            case 9:
                return Unit.INSTANCE;
            case 10: {
                // Reading Companion initialises the activity class before the Koin parameters
                // holding a single true value are built.
                PlayerBasicUIFullscreenVideoPlayerActivity.Companion companion = PlayerBasicUIFullscreenVideoPlayerActivity.Companion;
                return ParametersHolderKt.parametersOf(Boolean.TRUE);
            }
            case 11: {
                Constants constants = Constants.INSTANCE;
                // Looks up PlayerErrorReportingProvider in the root scope with no qualifier and no
                // parameters; Koin throws if no definition is registered, so its module must be
                // loaded before this kind is invoked.
                return (PlayerErrorReportingProvider) PlayerCoreInternalKoinContext.INSTANCE.getKoin()
                        .getScopeRegistry().getRootScope()
                        .get(Reflection.getOrCreateKotlinClass(PlayerErrorReportingProvider.class), null, null);
            }
            case 12: {
                // Touching the config Companion first initialises GoogleAnalyticsConfig.
                GoogleAnalyticsConfig.Companion companion = GoogleAnalyticsConfig.Companion;
                // One string serializer serves for both keys and values, giving a serializer for
                // string-to-string maps that keeps insertion order on decode.
                StringSerializer serializer = StringSerializer.INSTANCE;
                return new LinkedHashMapSerializer<>(serializer, serializer);
            }
            // Kinds 13 to 28 forward to static methods with no arguments, so the object returned,
            // and whether it is new or shared, is decided by each callee.
            case 13:
                return PlayerCoreApp.fetchZenvotorInitialisationUseCase();
            case 14:
                return PlayerCoreApp.fetchPlayerRemoteConfigController();
            case 15:
                return PlayerAudioService.createPlayerNotificationManager();
            case 16:
                return PlayerVideoConfigController.resolveControlsApi();
            case 17:
                return PlayerVideoConfigController.createCurrentPlaylistIndexFlow();
            case 18:
                return PlayerVideoConfigController.createCurrentPlaylistFlow();
            case 19:
                return CBCForwardingPlayer.createStateController();
            case 20:
                return PlayerDrmSessionManagerController.resolvePlayerProvider();
            case 21:
                return PlayerStateHandler.getRootStateController();
            case 22:
                return OfflineManager.resolveDownloadManager();
            case 23:
                return PlayerExtractDownloadUseCase.resolveOfflineManager();
            case 24:
                return PlayerExtractDownloadUseCase.resolveOfflinePlayerFacade();
            case 25:
                return PlayerHDMIAudioPlugReceiver.defaultRegisterCallback();
            case 26:
                return PlayerHDMIAudioPlugReceiver.defaultPlayerStop();
            case 27:
                return PlayerSpeedController.createSpeedFlow();
            case 28:
                return PlayerCoreFragment.createNotificationManager();
            // The default also catches every unexpected kind, so a wrong kind returns a video
            // config provider instead of failing.
            default:
                return PlayerVelnodexController.resolveVideoConfigProvider();
        }
    }
}
