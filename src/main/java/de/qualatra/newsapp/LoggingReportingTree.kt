package de.qualatra.newsapp

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.qualatra.newsapp.common.isProdReleaseBuild

import timber.log.Timber

/**
 * A [Timber.Tree] implementation that shall be used for Logging and Analytics.
 *
 * All messages are logged to Logcat (except in ProdReleaseBuilds)
 * and pushed to Firebase-Crashlytics.
 */
class LoggingReportingTree : Timber.Tree() {

  /**
   * Logcat output is skipped in prod release builds, but Crashlytics always gets the line.
   * Throwables are also recorded there as non-fatal exceptions, with their stack trace.
   */
  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    if (t != null) {
      // let's log to Firebase instance, so that it picks it up with stack trace
      if (!isProdReleaseBuild()) {
        Log.e(tag, message, t)
      }
      crashlytics.log("$tag $message t:$t")
      crashlytics.recordException(t)
    } else {
      if (!isProdReleaseBuild()) {
        Log.d(tag, message)
      }
      crashlytics.log("$tag $message")
    }
  }
}
