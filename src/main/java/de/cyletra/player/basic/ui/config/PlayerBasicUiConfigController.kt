package de.cyletra.player.basic.ui.config

import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

/**
 * Controller for managing the configuration of a Player's Basic User Interface.
 *
 * This class holds a list of saved configurations and the ID of the instance they
 * are intended for. It provides methods to update these configurations and exposes
 * them as StateFlows for observation.
 *
 * @see PlayerBasicUiConfigProvider
 */
class PlayerBasicUiConfigController(private val coroutineScope: CoroutineScope) : PlayerBasicUiConfigProvider {
    /**
     * Starts as an empty list rather than null, so readers always get a list.
     */
    private val mutableConfig = MutableStateFlow<ImmutableList<PlayerBasicUIConfig>>(ImmutableList.of())

    /**
     * A flow that emits the current state of the Basic Video UI saved configurations.
     * Exposes the mutableConfig as a StateFlow, providing a read-only view of the
     * mutable state.
     */
    override val savedConfigsFlow: StateFlow<List<PlayerBasicUIConfig>> = mutableConfig.asStateFlow()

    /**
     * Null until setActiveInstance is called. Nothing here sets it back to null.
     */
    private val activeInstanceId = MutableStateFlow<UUID?>(null)
    private val lazyActiveInstanceIdFlow = lazy { activeInstanceId.asStateFlow() }

    /**
     * A flow that emits the ID of the currently active Basic Video UI instance.
     *
     * The ID is set through [setActiveInstance] and is `null` until an
     * instance has been set as active.
     */
    override val basicVideoUiActiveInstanceIdFlow: StateFlow<UUID?> by lazyActiveInstanceIdFlow

    /**
     * Setting the same UUID again does not re-emit, because StateFlow skips equal values.
     */
    fun setActiveInstance(basicVideoUiId: UUID) {
        activeInstanceId.value = basicVideoUiId
    }

    /**
     * Clears the current saved configurations.
     *
     * This method removes any previously saved configurations, resetting the
     * state to an empty immutable list.
     *
     * This method is a suspending function and should be called within a
     * coroutine context.
     */
    suspend fun clearSavedConfigs() {
        mutableConfig.emit(ImmutableList.of())
    }

    /**
     * Saves a new configuration to be used for the player.
     *
     * This method takes the provided configuration list and saves it to be used
     * for the player.
     *
     * This method is a suspending function and should be called within a
     * coroutine context.
     *
     * @param configList The configuration to be saved.
     */
    suspend fun setSavedConfigs(configList: ImmutableList<PlayerBasicUIConfig>) {
        // A list equal to the current one, compared element by element, is not re-delivered to
        // collectors.
        mutableConfig.emit(configList)
    }

    /**
     * Read from the current list on every access. The first WithFullscreenMode wins, and null
     * means none is saved.
     */
    override val fullscreenConfig: PlayerBasicUIConfig.WithFullscreenMode?
        get() = mutableConfig.value.filterIsInstance<PlayerBasicUIConfig.WithFullscreenMode>().firstOrNull()
}
