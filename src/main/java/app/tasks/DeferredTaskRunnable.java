/*
 * Packs one deferred call into a Runnable: an int kind picks the action, and three untyped slots
 * carry the target and its arguments. run() casts the slots to the types that kind expects and
 * makes a single call. The calls include Guava future chaining, WorkManager completion reporting,
 * WebView start-up, ExoPlayer listener dispatch, Firebase Performance metric sending and ad or
 * view callbacks. Creators must store objects of the right type in each slot, or run() fails with
 * a ClassCastException. No state is shared between instances, and each run() does one call and
 * returns.
 */
package app.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebSettings;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.webkit.b;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;

import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.npaw.core.util.thread.TaskUtil;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.internal.a0_2;
import com.startapp.sdk.internal.m1_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); 0 to 16 have their own cases, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * The three slots are typed only as Object; what each must hold depends on kind, for example a
     * Processor, ListenableFuture and WorkerWrapper for kind 2.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredTaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
{
                    // Kind 0 carries the task array in the first slot, the Callable in the second
                    // and the flag in the third; TaskUtil.a receives them in array, callable, flag
                    // order.
                    AtomicBoolean flag = (AtomicBoolean) this.third;
                    TaskUtil.a((Object[]) first, (Callable) this.second, flag);
                    return;
                }
            case 1:
{
                    Uri compatUri = WebViewCompat.a;
                    WebViewGlueCommunicator.getWebViewClassLoader();
                    boolean supportedByWebView = WebViewFeatureInternal.ASYNC_WEBVIEW_STARTUP.isSupportedByWebView();
                    WebViewStartUpConfig config = (WebViewStartUpConfig) first;
                    WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) this.second;
                    // When the installed WebView supports asynchronous start-up, the work and the
                    // callback go to the WebView factory. Otherwise start-up is handled here and
                    // the callback is posted to the main thread.
                    if (supportedByWebView) {
                        WebViewGlueCommunicator.getFactory().startUpWebView(config, new androidx.webkit.a_2(callback));
                    } else {
                        if (config.shouldRunUiThreadStartUpTasks()) {
                            // The returned user-agent string is discarded; the call is made only
                            // for its side effects, and only when the config asks for UI-thread
                            // start-up tasks.
                            WebSettings.getDefaultUserAgent(((Context) this.third).getApplicationContext());
                        }
                        // In this fallback path the callback always reaches the main looper, even
                        // when run() itself runs there.
                        new Handler(Looper.getMainLooper()).post(new b(callback));
                    }
                    return;
                }
            case 2:
{
                    Processor processor = (Processor) first;
                    Future future = (ListenableFuture) this.second;
                    WorkerWrapper worker = (WorkerWrapper) this.third;
                    String tag = Processor.l;
                    // Stays true unless the future yields a value, so an interrupted or failed
                    // future reports reschedule = true.
                    boolean reschedule = true;
                    try {
                        reschedule = (Boolean) future.get();
                    } catch (InterruptedException | ExecutionException e) {
                    }
                    // All bookkeeping and listener calls happen under the processor's lock, so
                    // listeners run while that lock is held.
                    synchronized (processor.k) {
                        WorkGenerationalId workGenerationalId = worker.getWorkGenerationalId();
                        String workSpecId = workGenerationalId.getWorkSpecId();
                        // Compared by identity: processor.a is called only when processor.b
                        // returns this same wrapper, so a newer wrapper under the same id is left
                        // alone.
                        if (processor.b(workSpecId) == worker) {
                            processor.a(workSpecId);
                        }
                        Logger.get().debug(Processor.l, processor.getClass().getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                        // Each listener gets the same generational id and reschedule flag; a
                        // listener that throws stops the rest from being told.
                        for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.j) {
                            listener.onExecuted(workGenerationalId, reschedule);
                        }
                    }
                    return;
                }
            case 3:
((WorkLauncherImpl) first).a.startWork((StartStopToken) this.second, (WorkerParameters.RuntimeExtras) this.third);
                return;
            case 4:
{
                    // Both overloads are called in turn, first with the format alone and then with
                    // the format plus the decoder reuse evaluation from the third slot.
                    AudioRendererEventListener rendererListener = ((AudioRendererEventListener.EventDispatcher) first).b;
                    AudioRendererEventListener listener = Util.castNonNull(rendererListener);
                    Format format = (Format) this.second;
                    listener.onAudioInputFormatChanged(format);
                    Util.castNonNull(rendererListener).onAudioInputFormatChanged(format, (DecoderReuseEvaluation) this.third);
                    return;
                }
            case 5:
{
                    DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) first;
                    int windowIndex = dispatcher.windowIndex;
                    MediaSource.MediaPeriodId mediaPeriodId = dispatcher.mediaPeriodId;
                    ((DrmSessionEventListener) this.second).onDrmSessionManagerError(windowIndex, mediaPeriodId, (Exception) this.third);
                    return;
                }
            case 6:
{
                    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
                    int windowIndex = dispatcher.windowIndex;
                    MediaSource.MediaPeriodId mediaPeriodId = dispatcher.mediaPeriodId;
                    ((MediaSourceEventListener) this.second).onDownstreamFormatChanged(windowIndex, mediaPeriodId, (MediaLoadData) this.third);
                    return;
                }
            case 7:
{
                    ListenableFuture inputFuture = (ListenableFuture) first;
                    SettableFuture resultFuture = (SettableFuture) this.second;
                    AsyncFunction function = (AsyncFunction) this.third;
                    int sdkInt = Util.SDK_INT;
                    Object done;
                    try {
                        // getDone needs the input to be complete already; if it is not, it throws
                        // IllegalStateException, which the RuntimeException branch turns into a
                        // failed result.
                        done = Futures.getDone(inputFuture);
                    } catch (CancellationException e) {
                        // Cancelling the input cancels the result too, without asking for
                        // interruption.
                        resultFuture.cancel(false);
                        return;
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        // The wrapped cause is passed on when present, so callers see the original
                        // exception rather than the ExecutionException.
                        resultFuture.setException(cause != null ? cause : e);
                        return;
                    } catch (RuntimeException | Error e) {
                        resultFuture.setException(e);
                        return;
                    }
                    try {
                        // The result follows the future that the function returns; an exception
                        // thrown by apply fails the result instead.
                        resultFuture.setFuture(function.apply(done));
                        return;
                    } catch (Throwable e) {
                        resultFuture.setException(e);
                        return;
                    }
                }
            case 8:
{
                    SettableFuture resultFuture = (SettableFuture) first;
                    Runnable runnable = (Runnable) this.second;
                    Object value = this.third;
                    int sdkInt = Util.SDK_INT;
                    try {
                        // A result that is already cancelled is left untouched and the runnable is
                        // skipped; otherwise the value is set only after the runnable finishes.
                        if (!resultFuture.isCancelled()) {
                            runnable.run();
                            resultFuture.set(value);
                            return;
                        }
                        return;
                    } catch (Throwable e) {
                        resultFuture.setException(e);
                        return;
                    }
                }
            case 9:
{
                    // Video counterpart of kind 4, with the same two-overload order.
                    VideoRendererEventListener rendererListener = ((VideoRendererEventListener.EventDispatcher) first).b;
                    VideoRendererEventListener listener = Util.castNonNull(rendererListener);
                    Format format = (Format) this.second;
                    listener.onVideoInputFormatChanged(format);
                    Util.castNonNull(rendererListener).onVideoInputFormatChanged(format, (DecoderReuseEvaluation) this.third);
                    return;
                }
            case 10:
SessionManager.a((SessionManager) first, (Context) this.second, (PerfSession) this.third);
                return;
            case 11:
{
                    AndroidLogger logger = TransportManager.r;
                    TransportManager manager = (TransportManager) first;
                    manager.getClass();
                    // Kinds 11 to 13 differ only in which metric field of the PerfMetric builder
                    // is filled: gauge, trace or network request. The builder goes to manager.c
                    // together with the application state from the third slot.
                    manager.c(PerfMetric.newBuilder().setGaugeMetric((GaugeMetric) this.second), (ApplicationProcessState) this.third);
                    return;
                }
            case 12:
{
                    AndroidLogger logger = TransportManager.r;
                    TransportManager manager = (TransportManager) first;
                    manager.getClass();
                    manager.c(PerfMetric.newBuilder().setTraceMetric((TraceMetric) this.second), (ApplicationProcessState) this.third);
                    return;
                }
            case 13:
{
                    AndroidLogger logger = TransportManager.r;
                    TransportManager manager = (TransportManager) first;
                    manager.getClass();
                    manager.c(PerfMetric.newBuilder().setNetworkRequestMetric((NetworkRequestMetric) this.second), (ApplicationProcessState) this.third);
                    return;
                }
            case 14:
{
                    Charset charset = ConfigGetParameterHandler.FRC_BYTE_ARRAY_ENCODING;
                    ((BiConsumer) first).accept((String) this.second, (ConfigContainer) this.third);
                    return;
                }
            case 15:
{
                    Ad ad = (Ad) this.second;
                    Context context = (Context) this.third;
                    // Kinds 15 and 16 pass the listener from the first slot and the other two
                    // slots to the static helpers a0_2.a and m1_2.a.
                    a0_2.a((AdEventListener) first, ad, context);
                    return;
                }
            case 16:
{
                    View view = (View) this.second;
                    Context context = (Context) this.third;
                    m1_2.a((BannerListener) first, view, context);
                    return;
                }
            default:
{
                    // Catches every kind not listed above. The first slot must be a View, the
                    // second an immersive in-app message view and the third a ViewParent.
                    InAppMessageImmersiveBaseView view = (InAppMessageImmersiveBaseView) this.second;
                    InAppMessageImmersiveBaseView.e((View) first, view, (ViewParent) this.third);
                    return;
                }
        }
    }

}
