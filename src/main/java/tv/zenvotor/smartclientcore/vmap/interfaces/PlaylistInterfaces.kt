package tv.zenvotor.smartclientcore.vmap.interfaces

import tv.zenvotor.smartclientcore.GlobalConfig
import tv.zenvotor.smartclientcore.PluginError
import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface
import tv.zenvotor.smartclientcore.vmap.EVENT

interface AdPlaylistAPIInterface {
    fun addEventListener(event: EVENT, call: (AdEvent) -> Unit): EventListener<AdEvent>
    fun removeEventListener(event: EVENT, listener: EventListener<AdEvent>)
    fun getError(): PluginError?
    fun getRawVMAP(): String?
    suspend fun initAdPlaylist(playlistSpecs: AdBreakPositionSetup, vastMacros: VASTMacros)
    fun startAdPlaylist()
    fun stopAdPlaylist()
}

/**
 * The ad playlist API on the JS side; internal_initAdPlaylist answers "OK" or an error as JSON.
 */
interface InternalAdPlaylistAPIInterface {
    suspend fun internal_initAdPlaylist(playlistSpecs: AdBreakPositionSetup, vastMacros: VASTMacros): Any?
    fun startAdPlaylist()
    fun stopAdPlaylist()
}

interface VMAPInstanceInterface {
    fun getError(): PluginError?
    suspend fun setup(pluginSetup: GlobalConfig): Pair<AdPlaylistAPIInterface, AdSlotAPIInterface>
}

/**
 * The VMAP instance on the JS side; setupVMAP answers "null" or an error as JSON.
 */
interface InternalVMAPInstanceInterface {
    suspend fun setupVMAP(pluginSetup: GlobalConfig): Any?
}
