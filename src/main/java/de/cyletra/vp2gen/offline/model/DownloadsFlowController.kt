/*
 * Keeps an in-memory table of offline downloads keyed by id and publishes a snapshot list of it
 * through a StateFlow after each change. Raw downloads, passed in or read from a DownloadIndex,
 * become OfflineDownload values through the extract use case. Failures other than cancellation are
 * reported and that item is skipped. All table writes and emissions happen while downloadsMutex is
 * held.
 */
package de.cyletra.vp2gen.offline.model

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadIndex

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.offline.id
import de.cyletra.vp2gen.offline.model.usecase.PlayerExtractDownloadUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DownloadsFlowController(
    private val extractDownloadUseCase: PlayerExtractDownloadUseCase,
    private val errorReportingProvider: PlayerErrorReportingProvider
) : DownloadsFlowProvider {
    private val downloadsMutex: Mutex = Mutex()
    /**
     * mutableMapOf keeps insertion order, so the published list follows first-insertion order, and
     * replacing an id keeps its position.
     */
    private val downloadMap: MutableMap<String, OfflineDownload> = mutableMapOf()

    private val mutableDownloadsFlow: MutableStateFlow<List<OfflineDownload>> = MutableStateFlow(listOf())
    override val downloadsFlow: StateFlow<List<OfflineDownload>> = mutableDownloadsFlow

    /**
     * toList copies the values, so the emitted list is a snapshot that later map writes do not
     * change; callers hold downloadsMutex.
     */
    private suspend fun emitFlowValues() {
        val downloads = downloadMap.values.toList()
        mutableDownloadsFlow.emit(downloads)
    }

    private suspend fun getOfflineDownload(
        downloadIndex: DownloadIndex,
        id: String,
        error: PlayerCoreError.OfflineError?
    ): OfflineDownload? {
        // Returns null both when the index has no download for the id and when reading or
        // extracting throws; cancellation is rethrown so it is not swallowed.
        return runCatching {
            downloadIndex.getDownload(id)?.let { download ->
                extractDownloadUseCase.extractOfflineDownload(download, error ?: downloadMap[id]?.error)
            }
        }.getOrElse {
            if (it is CancellationException) throw it
            errorReportingProvider.report(it)
            null
        }
    }

    /**
     * Entries in these two states are re-checked against the index by updateCurrentDownloads once
     * they drop out of the current list.
     */
    private fun isFailedOrRemoved(it: Map.Entry<String, OfflineDownload>) =
        it.value.progress.state == DownloadProgress.DownloadState.FAILED ||
            it.value.progress.state == DownloadProgress.DownloadState.REMOVING

    override suspend fun addDownloadToFlow(newContent: OfflineDownload) {
        downloadsMutex.withLock {
            downloadMap[newContent.id] = newContent
            emitFlowValues()
        }
    }

    override suspend fun clearError(id: String) {
        downloadsMutex.withLock {
            // An unknown id or an entry without an error changes nothing and emits nothing.
            downloadMap[id] ?: return
            val error = downloadMap[id]?.error ?: return
            downloadMap[id] = downloadMap[id]?.copy(error = null)!!
            emitFlowValues()
        }
    }

    override suspend fun downloadStateChanged(
        download: Download,
        error: PlayerCoreError.OfflineError?
    ): OfflineDownload {
        // Extraction runs before the lock is taken; only the table write and emission are locked.
        // When the caller passes no error, the stored one is reused.
        return extractDownloadUseCase
            .extractOfflineDownload(download, error ?: downloadMap[download.id()]?.error)
            .also {
                downloadsMutex.withLock {
                    downloadMap[it.id] = it
                    emitFlowValues()
                }
            }
    }

    override fun getDownload(id: String): OfflineDownload? {
        return downloadMap[id]
    }

    override suspend fun setDownloadFlow(downloads: List<Download>): List<OfflineDownload> {
        // Downloads whose extraction throws are dropped, so the result keeps input order minus
        // failed items.
        val orderedList = downloads.mapNotNull {
            try {
                extractDownloadUseCase.extractOfflineDownload(it, downloadMap[it.id()]?.error)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errorReportingProvider.report(e)
                null
            }
        }

        return orderedList.also { newList ->

            downloadsMutex.withLock {
                // Entries are merged in; ids absent from downloads stay in the table.
                newList.forEach {
                    downloadMap[it.id] = it
                }
                emitFlowValues()
            }
        }
    }

    override suspend fun updateCurrentDownloads(
        currentDownloads: List<Download>,
        downloadIndex: DownloadIndex
    ): List<OfflineDownload> {
        val downloads = currentDownloads.mapNotNull {
            try {
                extractDownloadUseCase.extractOfflineDownload(
                    it,
                    downloadMap[it.id()]?.error
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errorReportingProvider.report(e)
                null
            }
        }.toMutableList()

        downloadsMutex.withLock {
            // Example: the table holds a (FAILED), b (REMOVING) and c (DOWNLOADING), and the
            // current list holds only c. Then a and b are re-read from the index. Each one still
            // found joins the list, and each one missing is removed from the table.
            val possibleRemovedItems =
                downloadMap.filter {
                    isFailedOrRemoved(it)
                }.filter { (key) ->
                    downloads.none { it.id == key }
                }

            possibleRemovedItems.forEach {
                getOfflineDownload(downloadIndex, it.key, it.value.error)?.let {
                    // Replace the matching entry of the current list, or add it if there is none
                    val cachedVar = downloads.indexOfFirst { indexVar -> indexVar.id == it.id }
                    if (cachedVar >= 0) downloads.set(cachedVar, it) else downloads.add(it)
                } ?: downloadMap.remove(it.key)
            }

            downloads.forEach {
                downloadMap[it.id] = it
            }

            emitFlowValues()
            // Returns the whole table, including entries that are absent from currentDownloads and
            // neither failed nor removing.
            return downloadMap.values.toList()
        }
    }

    override suspend fun updateDownload(
        id: String,
        downloadIndex: DownloadIndex,
        error: PlayerCoreError.OfflineError?
    ) {
        return downloadsMutex.withLock {
            // If the index yields nothing, the existing entry is marked STOPPED instead. An
            // unknown id leaves the table unchanged, but the flow still emits.
            getOfflineDownload(downloadIndex, id, error ?: downloadMap[id]?.error)?.let {
                downloadMap[id] = it
            } ?: run {
                updateFaultyDownloadLocked(id, error)
            }

            emitFlowValues()
        }
    }

    /**
     * Must run with downloadsMutex held. Keeps percentage and bytes downloaded and sets the error
     * to the passed value, so a null argument clears the stored error.
     */
    private fun updateFaultyDownloadLocked(
        id: String,
        error: PlayerCoreError.OfflineError?
    ) {
        downloadMap[id]?.copy(
            id = id,
            progress = DownloadProgress(
                DownloadProgress.DownloadState.STOPPED,
                downloadMap[id]!!.progress.percentage,
                downloadMap[id]!!.progress.bytesDownloaded
            ),
            error = error
        )?.let { faultyDownload ->
            downloadMap[id] = faultyDownload
        }
    }
}
