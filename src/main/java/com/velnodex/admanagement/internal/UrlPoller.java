package com.velnodex.admanagement.internal;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.Constant;
import com.velnodex.admanagement.net.HttpConnection;
import com.velnodex.admanagement.net.HttpRequest;
import com.velnodex.admanagement.net.HttpResponse;
import com.velnodex.admanagement.util.YoLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Polls a url (the analytics or the pause url of a live session) every polling delay while started,
 * and hands each answer to its {@link PayloadConsumer}.
 */
public class UrlPoller
{
    public enum PollerType
    {
        ANALYTIC_POLLER,
        PAUSE_POLLER
    }

    private final String mUrl;
    private final PayloadConsumer mConsumer;
    private final int mTimeout;
    private final PollerType mType;
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mSchedule;
    private int mPollingDelay = Constant.DEFAULT_POLLING_DELAY;

    public UrlPoller(@NonNull String url, @NonNull PayloadConsumer consumer, int timeout, @NonNull PollerType type)
    {
        mUrl = url;
        mConsumer = consumer;
        mTimeout = timeout;
        mType = type;
    }

    public PollerType getType()
    {
        return mType;
    }

    public int getPollingDelay()
    {
        return mPollingDelay;
    }

    public void setPollingDelay(int pollingDelay)
    {
        mPollingDelay = pollingDelay;
    }

    /**
     * Starts polling now and then every polling delay; does nothing while already started.
     */
    public synchronized void start()
    {
        if (mSchedule != null || mExecutor.isShutdown())
            return;
        YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), mType + " started: " + mUrl);
        mSchedule = mExecutor.scheduleWithFixedDelay(this::poll, 0, mPollingDelay, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop()
    {
        if (mSchedule != null)
        {
            mSchedule.cancel(false);
            mSchedule = null;
            YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), mType + " stopped");
        }
    }

    /**
     * One poll now, whether started or not.
     */
    public void request()
    {
        if (!mExecutor.isShutdown())
            mExecutor.execute(this::poll);
    }

    public synchronized void shutdown()
    {
        stop();
        mExecutor.shutdownNow();
    }

    private void poll()
    {
        HttpResponse response = HttpConnection.execute(new HttpRequest(mUrl, Constant.USER_AGENT, mTimeout));
        if (response.getErrorCode() != Constant.ResponseErrorCode.NONE)
        {
            YoLog.w(Constant.getLogTag(), mType + " poll failed: " + response.getErrorCode());
            return;
        }
        mConsumer.accept(response.getContent(), response.getStatus(), mPollingDelay);
    }
}
