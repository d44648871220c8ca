/*
 * Turns the caller's loading, playing and visibility flows into one stream of basic player UI
 * state, adding live status, ad playback, subtitles, fullscreen state and saved UI configs. invoke
 * builds a player-state flow, a control-bar-button flow and a subtitle flow paired with the ad
 * flag, then merges them with fullscreen and ad-adjusted visibility into a PlayerBasicUiState.
 * Each call to isLiveFlow, isAdPlayingFlow or subtitleUiDataFlow makes a new upstream flow, so
 * these sources are collected more than once for every returned flow. Upstream work runs on the
 * injected dispatcher, which defaults to Dispatchers.IO.
 */
package de.cyletra.player.basic.ui.usecase

import com.google.common.collect.ImmutableList

import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.ControlDropDownMenuExpanded
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.data.SubtitleUiData
import de.cyletra.player.basic.ui.data.UiVisibilityState
import de.cyletra.player.basic.ui.extensions.toImmutableList
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigIsInFullScreenFlowUseCase
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The controls and information APIs default to the PlayerApi singletons, so only the config
 * providers and the fullscreen use case must be passed in.
 */
internal class PlayerBasicUiStateFlowUseCase(
    private val basicUiConfigProvider: PlayerBasicUiConfigProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val controlsApi: PlayerControlsApi = PlayerApi.controls,
    private val informationApi: PlayerInformationApi = PlayerApi.information,
    private val inFullScreenFlowUseCase: PlayerBasicUIConfigIsInFullScreenFlowUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Returns a cold flow whose first state comes only after every combined source has emitted
     * once; the StateFlow arguments always hold a value, so any wait comes from the other sources.
     */
    operator fun invoke(
        isLoadingFlow: StateFlow<Boolean>,
        isPlayingFlow: StateFlow<Boolean>,
        uiVisibilityFlow: StateFlow<UiVisibilityState>,
    ): Flow<PlayerBasicUiState> {
        // Bundles the three player flags so the final combine receives them as one value.
        val playerStateFlow = combine(
            isLoadingFlow,
            isPlayingFlow,
            isLiveFlow()
        ) { isLoading, isPlaying, isLive ->
            IntermediateState(
                isLoading = isLoading,
                isPlaying = isPlaying,
                isLive = isLive,
            )
        }.flowOn(ioDispatcher)

        val isInFullscreenFlow: Flow<Boolean> = inFullScreenFlowUseCase()

        // Buttons are added in a fixed order: Share, PlaybackSpeed, Fullscreen, Subtitles. For a
        // livestream whose saved configs contain both the share and fullscreen configs and whose
        // subtitle list has an entry besides Disable, the list is [Share, Fullscreen, Subtitles].
        val controlBarButtonsFlow = combine(
            isLiveFlow(),
            subtitleUiDataFlow(informationApi, uiVisibilityFlow, ioDispatcher)
                .map { it.availableSubtitles.any { subtitle -> subtitle != SubtitleDropdownItem.Disable } },
            basicUiConfigProvider.savedConfigsFlow
        ) { isLive: Boolean, hasSubtitles: Boolean, savedConfigs: List<PlayerBasicUIConfig> ->
            buildList {
                if (savedConfigs.any { it is PlayerBasicUIConfig.WithShareButton }) {
                    add(ControlBarOptionButton.Share)
                }
                // A livestream gets no playback speed button.
                if (!isLive) {
                    add(ControlBarOptionButton.PlaybackSpeed)
                }
                if (savedConfigs.any { it is PlayerBasicUIConfig.WithFullscreenMode }) {
                    add(ControlBarOptionButton.Fullscreen)
                }
                if (hasSubtitles) {
                    add(ControlBarOptionButton.Subtitles)
                }
            }.toImmutableList()
        }.flowOn(ioDispatcher)

        // combine has typed overloads for up to five flows, so subtitle data and the ad flag are
        // joined into a Pair to fit as the fifth input.
        return combine(
            playerStateFlow,
            isInFullscreenFlow,
            controlBarButtonsFlow,
            // The UI is hidden while an ad is playing.
            uiVisibilityFlow.combine(isAdPlayingFlow()) { uiVisibility, isAdPlaying ->
                if (isAdPlaying) UiVisibilityState.UiHidden else uiVisibility
            }.flowOn(ioDispatcher),
            combine(
                subtitleUiDataFlow(informationApi, uiVisibilityFlow, ioDispatcher),
                isAdPlayingFlow().distinctUntilChanged(),
            ) { subtitleUiData, isAdPlaying -> subtitleUiData to isAdPlaying },
        ) { playerState: IntermediateState, isInFullscreen: Boolean, controlBarButtons: ImmutableList<ControlBarOptionButton>, uiVisibility: UiVisibilityState, subtitleWithAds ->
            val (subtitleUiData, isAdPlaying) = subtitleWithAds

            // The base state assumes visible UI with no open menu; the visibility value then picks
            // the menu. A subtitle menu carries the current list and selection, and any other
            // state, including the UiHidden forced during ads, hides the UI and closes menus.
            PlayerBasicUiState(
                isUiVisible = true,
                isLoading = playerState.isLoading,
                isPlaying = playerState.isPlaying,
                isFullscreen = isInFullscreen,
                controlBarOptionButtons = controlBarButtons,
                isAdPlaying = isAdPlaying,
                dropDownMenuExpanded = ControlDropDownMenuExpanded.None,
            ).let { state ->
                when (uiVisibility) {
                    is UiVisibilityState.UiVisible -> state
                    is UiVisibilityState.PlaybackSpeedMenuVisible -> state.copy(
                        dropDownMenuExpanded = ControlDropDownMenuExpanded.PlaybackSpeedMenu
                    )
                    is UiVisibilityState.SubtitleMenuVisible -> state.copy(
                        dropDownMenuExpanded = ControlDropDownMenuExpanded.SubtitleMenu(
                            availableSubtitles = subtitleUiData.availableSubtitles,
                            currentSubtitle = subtitleUiData.selectedSubtitle,
                        )
                    )
                    else -> state.copy(
                        isUiVisible = false,
                        dropDownMenuExpanded = ControlDropDownMenuExpanded.None,
                    )
                }
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * A null current playlist item is treated as not live.
     */
    fun isLiveFlow(): Flow<Boolean> = videoConfigProvider.currentPlaylistItemFlow
        .map { it?.isLivestream ?: false }
        .flowOn(ioDispatcher)

    /**
     * Passes on the ad flag only when it changes.
     */
    private fun isAdPlayingFlow(): Flow<Boolean> = controlsApi.getContentStateFlow()
        .map { it.isAdPlaying }
        .distinctUntilChanged()
        .flowOn(ioDispatcher)

    /**
     * Visibility is an input only to set the menu-open flag. The final distinctUntilChanged drops
     * equal consecutive results, so moving from UiVisible to UiHidden with unchanged subtitles
     * emits nothing, because the flag is false both times.
     */
    private fun subtitleUiDataFlow(
        informationProvider: PlayerInformationApi,
        uiVisibilityFlow: StateFlow<UiVisibilityState>,
        dispatcher: CoroutineDispatcher,
    ): Flow<SubtitleUiData> = combine(
        informationProvider.getAvailableSubtitlesFlow(),
        informationProvider.getSelectedSubtitleFlow(),
        uiVisibilityFlow,
    ) { availableSubtitles, selectedSubtitle, uiVisibility ->
        val subtitleList = SubtitleDropdownItem.getSubtitleList(availableSubtitles)
        val selectedItem = SubtitleDropdownItem.getSelectedSubtitle(selectedSubtitle)
        SubtitleUiData(uiVisibility is UiVisibilityState.SubtitleMenuVisible, subtitleList, selectedItem)
    }.flowOn(dispatcher).distinctUntilChanged()

    /**
     * Holds the combined loading, playing and live flags as one emitted value.
     */
    data class IntermediateState(
        val isLoading: Boolean,
        val isPlaying: Boolean,
        val isLive: Boolean,
    )
}
