package de.cyletra.vp2gen.offline

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.util.Util
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 *  The [Service][android.app.Service] responsible for downloads
 */
class CBCDownloadService(foregroundNotificationUpdateInterval: Long = 1000) :
    DownloadService(
        FOREGROUND_NOTIFICATION_ID,
        foregroundNotificationUpdateInterval,
        "tvnow_download_channel",
        R.string.download_notification_channel_name,
        0,
    ),
    PlayerCoreContextAwareKoinComponent {

    // Objects injected from Koin
    private val offlineManager: OfflineManager by inject()
    private val foregroundNotificationProvider: PlayerForegroundNotificationProvider by inject()
    private val dummyNotificationBuilder: PlayerDummyNotificationBuilder by inject()
    private val errorReportingProvider: PlayerErrorReportingProvider by inject()

    companion object {
        // The same id goes to DownloadService and to startForeground, so the progress notification
        // replaces the dummy one in place.
        const val FOREGROUND_NOTIFICATION_ID: Int = 1337
        // Job id used by PlatformScheduler for this service.
        const val JOB_ID: Int = 7331
    }

    /**
     * Builds a [dummy notification][PlayerDummyNotificationBuilder] and displays it
     * as a Foreground Service.
     * It will be replaced by the actual download notification later on
     */
    private fun startForegroundWithDummyNotification() {
        // A failure here is only reported, so the service lifecycle still continues into super.
        try {
            // The channel id must match the one passed to the DownloadService constructor, or the
            // two notifications land in different channels.
            dummyNotificationBuilder
                .withChannelId("tvnow_download_channel")
                .apply { withSmallIcon(android.R.drawable.stat_sys_download) }
                .build()
                .also { notification ->
                    startForeground(FOREGROUND_NOTIFICATION_ID, notification)
                }
        } catch (throwable: Throwable) {
            errorReportingProvider.report(throwable = throwable)
        }
    }

    /**
     * Returns tha [private DownloadManager instance][OfflineManager.getDownloadManager] from the injected
     * [offlineManager]
     */
    override fun getDownloadManager(): DownloadManager {
        return offlineManager.downloadManager
    }

    /**
     * Returns the progress notification by which Download Notification will be replaced later
     *
     * @return A [Notification] object
     */
    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // notMetRequirements is not passed on; the notification depends only on the downloads.
        return foregroundNotificationProvider.getForegroundNotification(
            resources = resources,
            downloads = downloads
        )
    }

    /**
     * Return the [Scheduler] instance with [Job id][JOB_ID]
     *
     * @return JobScheduler for Android Version >= 21, Null otherwise
     */
    override fun getScheduler(): Scheduler? {
        // Below API 21 no scheduler is returned.
        return if (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PlatformScheduler(this, JOB_ID)
        } else null
    }

    /**
     * Called by the system when the service is first created. It displays a dummy notification to
     * start a foreground Service
     */
    override fun onCreate() {
        // Runs before super.onCreate so the service is already in the foreground when
        // DownloadService starts its work.
        startForegroundWithDummyNotification()
        super.onCreate()
    }

    /**
     * Called by the system every time a client explicitly starts the service with startService. It displays a dummy notification to
     * start a foreground Service
     *
     * @param intent startIntent
     * @param flags additional data
     *
     * @param startId A unique integer representing this specific request to start.
     * @return the result of [DownloadService.onStartCommand]
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated on every start command, since each start of a foreground service needs its own
        // startForeground call.
        startForegroundWithDummyNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun startService(service: Intent?): ComponentName? {
        Timber.d("CBCDownloadService started")
        return super.startService(service)
    }
}
