/*
 * Bundles several unrelated deferred actions into one Runnable. The constructor stores an integer
 * selector, an untyped target and a payload. When run() is called, it casts both to the types that
 * selector expects and performs the action once. Instances share no state, so each caller must
 * pair a selector with matching argument types, or run() throws at the cast. Most branches forward
 * to a single call; the longer ones do a blocking HTTP lookup that writes shared preferences, turn
 * an EventBus task's exception into a posted event, and rethrow a fragment strict-mode violation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.firebase.perf.metrics

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import com.braze.ui.banners.BannerView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.ConfigUpdate
import com.npaw.analytics.video.VideoAdapter
import com.fentario.OBSDK.Entities.OBLocalSettings
import com.fentario.OBSDK.Errors.OBErrorReporting
import com.fentario.OBSDK.HttpClient.OBHttpClient
import com.fentario.OBSDK.Utilities.OBAdvertiserIdFetcher
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.internal.k8

import io.ixvalor.androidads.webviewsupport.AdAWebViewSupportInterface

import java.io.IOException
import java.util.logging.Level

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.util.AsyncExecutor
import org.greenrobot.eventbus.util.HasExecutionScope
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that performs one of several deferred tasks, chosen by [kind],
 * on the given [target] with the given [payload].
 */
class SwitchableRunnable(
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {

    override fun run() {
        // Any kind outside 0 to 10, negatives included, falls through to the else branch.
        when (kind) {
            0 -> {
                val trace = target as AppStartTrace
                // The builder is only built here, so edits made to it after construction but
                // before run() are included in the logged metric.
                val metric = (payload as TraceMetric.Builder).build()
                trace.b.log(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            // trySendBlocking holds the running thread until the channel has room or is closed,
            // and its returned result is not checked here.
            1 -> (target as ProducerScope<ConfigUpdate>).trySendBlocking(payload as ConfigUpdate)
            2 -> VideoAdapter.b(target as VideoAdapter, payload as () -> Unit)
            3 -> {
                Log.i("OBSDK", "verifyIronSourceInstallationWithServer...")
                val appContext = target as Context
                val info = OBAdvertiserIdFetcher.getAdvertisingIdInfo(appContext)
                val appId = appContext.packageName
                val obLocalSettings = payload as OBLocalSettings

                // Only a non-null ID with ad tracking allowed leads to the server lookup;
                // otherwise false is stored and no network call is made.
                if (info != null && !info.isLimitAdTrackingEnabled) {
                    val uriBuilder: Uri.Builder = Uri.Builder()
                        .scheme("https")
                        .authority("sync.fentario.com")
                        .appendPath("gaid")
                        .appendPath("read")
                        .appendQueryParameter("gaid", info.id)
                        .appendQueryParameter("appId", appId)
                    // Uri.Builder percent-encodes the ID and package name as query parameters.
                    val verificationRequestUrl = uriBuilder.build().toString()

                    val client = OBHttpClient.getClient(appContext)
                    val getRequest = Request.Builder().url(verificationRequestUrl).build()
                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer calling: $verificationRequestUrl")
                    try {
                        // OkHttp's execute is synchronous, so this kind must run off the main
                        // thread; use closes the response even when parsing throws.
                        FirebasePerfOkHttpClient.execute(client.newCall(getRequest)).use { response ->
                            if (response.isSuccessful && response.body != null) {
                                try {
                                    // string() reads and consumes the body, so it is read only
                                    // once here.
                                    val strResult = response.body!!.string()
                                    val jsonResult = JSONObject(strResult)
                                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer response: $jsonResult")
                                    // getBoolean throws JSONException when status is missing or
                                    // not a boolean or "true"/"false" string, which skips both
                                    // writes below.
                                    val isIronSourceInstallation = jsonResult.getBoolean("status")
                                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer isIronSourceInstallation: $isIronSourceInstallation")
                                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer save to SharedPrefs")
                                    // The preference is written before the in-memory settings;
                                    // apply() queues the disk write rather than waiting for it.
                                    appContext
                                        .getSharedPreferences("IRON_SOURCE_SHARED_PREFS_NAME", Context.MODE_PRIVATE)
                                        .edit()
                                        .putBoolean("IS_IRON_SOURCE_INSTALLATION_PREFS_KEY", isIronSourceInstallation)
                                        .apply()

                                    obLocalSettings.setIronSourceInstallation(isIronSourceInstallation)
                                } catch (e: IOException) {
                                    OBErrorReporting.getInstance().reportErrorToServer("verifyIronSourceInstallationWithServer - Exception when trying to parse response from server: ", e)
                                } catch (e: JSONException) {
                                    OBErrorReporting.getInstance().reportErrorToServer("verifyIronSourceInstallationWithServer - Exception when trying to parse response from server: ", e)
                                }
                            } else {
                                // A non-2xx code or an absent body stores nothing, so any value
                                // saved earlier stays in preferences.
                                OBErrorReporting.getInstance().reportErrorToServer("verifyIronSourceInstallationWithServer - OKHttp-Error $verificationRequestUrl: response code: ${response.code}")
                            }
                        }
                    } catch (e: Exception) {
                        // This also catches exceptions thrown inside the response block that the
                        // inner catches do not handle, not only network failures.
                        OBErrorReporting.getInstance().reportErrorToServer("OKHttp onFailure in verifyIronSourceInstallationWithServer: ", e)
                    }
                } else {
                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer return false since IDFA is disabled")

                    appContext
                        .getSharedPreferences("IRON_SOURCE_SHARED_PREFS_NAME", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("IS_IRON_SOURCE_INSTALLATION_PREFS_KEY", false)
                        .apply()

                    obLocalSettings.setIronSourceInstallation(false)
                }
            }
            4 -> StartAppAd.c(target as StartAppAd, payload as Activity?)
            5 -> (target as k8).b(payload as Boolean?)
            6 -> BannerView.b(target as BannerView, payload as String?)
            // with makes the continuation the receiver of resumeUndispatched, so it resumes at
            // once on the current thread instead of posting to the handler.
            7 -> with(target as CancellableContinuation<Unit>) {
                (payload as HandlerContext).resumeUndispatched(Unit)
            }
            8 -> {
                // An exception from the task is not rethrown: newInstance is called on executor.b
                // with it, and the result is posted to the executor's bus.
                val runnableEx = payload as AsyncExecutor.RunnableEx
                val executor = target as AsyncExecutor
                val b: EventBus = executor.c
                try {
                    runnableEx.run()
                } catch (e: Exception) {
                    val subscriberExInstance: Any = try {
                        executor.b.newInstance(e)
                    } catch (e1: Exception) {
                        // The task's exception is logged before building the event fails, so it is
                        // not lost when the RuntimeException escapes run().
                        b.logger.log(Level.SEVERE, "Original exception:", e)
                        throw RuntimeException("Could not create failure event", e1)
                    }
                    if (subscriberExInstance is HasExecutionScope) {
                        // Only events implementing HasExecutionScope receive executor.d as their
                        // scope; others are posted unchanged.
                        subscriberExInstance.executionScope = executor.d
                    }
                    b.post(subscriberExInstance)
                }
            }
            // The violation goes to the policy's listener and nothing is thrown, unlike kind 10.
            9 -> (target as FragmentStrictMode.Policy).listener.onViolation(payload as Violation)
            10 -> {
                val violation = payload as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", violation)
                // Throwing from run() ends the task with the violation on whatever thread runs it;
                // the target string only labels the log line.
                throw violation
            }
            else -> AdAWebViewSupportInterface.a(target as AdAWebViewSupportInterface, payload as String?)
        }
    }
}
