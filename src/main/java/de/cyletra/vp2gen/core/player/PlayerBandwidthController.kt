package de.cyletra.vp2gen.core.player

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import de.cyletra.vp2gen.config.PlayerTimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.seconds

/**
 * Receives bandwidth samples from the meter and exposes them in two ways: the latest estimate as a
 * flow of numbers or text, and a trimmed ten-second history used for averaging.
 */
class PlayerBandwidthController(
    defaultBandwidthMeter: DefaultBandwidthMeter,
    private val timeProvider: PlayerTimeProvider,
    private val coroutineScope: CoroutineScope,
    handler: Handler = Handler(Looper.getMainLooper()),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BandwidthMeter.EventListener, PlayerBandwidthProvider {

    /**
     * Holds the latest bitrate estimate and starts at 0, so collectors first see 0 until a sample
     * arrives.
     */
    private val _bitrateFlow = MutableStateFlow(0L)

    private val bitrate10SMutex = Mutex()
    /**
     * Timestamped samples. They are read and changed only under bitrate10SMutex, and trimmed both
     * when a sample is added and when they are read.
     */
    private val _bitrate10S = mutableListOf<PlayerBandwidth>()

    data class PlayerBandwidth(
        val timeOfMeasurement: Long,
        val bitrate: Long
    )

    init {
        // The meter delivers onBandwidthSample on the handler's thread, which is the main looper
        // unless another handler is given.
        defaultBandwidthMeter.addEventListener(handler, this)
    }

    // Caller must hold bitrate10SMutex.
    private fun removeLast10SOutdatedLocked(currentTimeInMs: Long) {
        // The comparison is strict, so a sample taken at 1000 ms survives at exactly 11000 ms and
        // is dropped at 11001 ms.
        _bitrate10S.removeAll { it.timeOfMeasurement + 10.seconds.inWholeMilliseconds < currentTimeInMs }
    }

    /**
     * Integer division truncates, so 1,500,000 becomes "1 Mbit/s" and 999 becomes "999 bit/s".
     */
    private fun toBandwidthFlow(flow: Flow<Long>): Flow<String> = flow.map { bitrate ->
        val gBit = bitrate / gBit
        if (gBit >= 1) return@map "$gBit Gbit/s"

        val mBit = bitrate / mBit
        if (mBit >= 1) return@map "$mBit Mbit/s"

        val kBit = bitrate / kBit
        if (kBit >= 1) return@map "$kBit Kbit/s"

        "$bitrate bit/s"
    }.flowOn(ioDispatcher)

    // Average bitrate of the last 10 seconds, or Long.MIN_VALUE if there are no samples.
    suspend fun bitrateLast10S(): Long = withContext(ioDispatcher) {
        val lock = bitrate10SMutex
        lock.withLock {
            val currentTimeInMs = timeProvider.currentTimeInMs
            removeLast10SOutdatedLocked(currentTimeInMs)
            val list10Seconds = _bitrate10S
            if (list10Seconds.isEmpty()) {
                return@withContext Long.MIN_VALUE
            } else {
                // The integer average truncates: samples of 100, 200 and 400 give 233.
                return@withContext list10Seconds.sumOf { it.bitrate } / list10Seconds.size
            }
        }
    }


    internal fun clear() {
        // UNDISPATCHED starts clearing on the caller's thread right away and only suspends if the
        // mutex is already held.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            bitrate10SMutex.withLock {
                _bitrate10S.clear()
            }
        }
    }

    /**
     * Each read builds a new flow. Debounce passes a value only after 500 ms without a newer one.
     */
    override val bandwidthFlow: Flow<String> get() = toBandwidthFlow(bitrateFlow.debounce(500L))

    val bitrateFlow: StateFlow<Long> get() = _bitrateFlow

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        // The time is read before the launch, so the timestamp reflects when the callback ran, not
        // when the coroutine ran.
        val currentDateTime = timeProvider.currentTimeInMs
        coroutineScope.launch {
            // A StateFlow ignores a value equal to the current one, so repeated identical
            // estimates do not notify collectors.
            _bitrateFlow.emit(bitrateEstimate)
            val lock = bitrate10SMutex
            lock.withLock {
                _bitrate10S.add(PlayerBandwidth(currentDateTime, bitrateEstimate))
                removeLast10SOutdatedLocked(currentDateTime)
            }
        }
    }

    companion object {
        /**
         * These are decimal units, not powers of 1024.
         */
        const val gBit: Int = 1000 * 1000 * 1000
        const val mBit: Int = 1000 * 1000
        const val kBit: Int = 1000
    }
}
