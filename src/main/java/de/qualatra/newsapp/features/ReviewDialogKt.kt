/*
 * Decides whether to ask the user for a Google Play in-app review and runs that review flow. The
 * check passes only when firstLaunch is true in a production release build, then consults stored
 * review state. It records the prompt as soon as it decides yes, so a true result should be
 * followed by showAppReviewDialog.
 */
package de.qualatra.newsapp.features

import android.app.Activity
import android.content.Context
import arrow.core.Either
import arrow.core.computations.either
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import de.qualatra.newsapp.common.isProdReleaseBuild

internal fun Context.shouldShowAppReviewDialog(firstLaunch: Boolean): Boolean {
    if (!firstLaunch) {
        return false
    }

    if (!isProdReleaseBuild()) {
        return false
    }

    ReviewDialogLogicStorage(this).run {
        // With no stored prompt, the install age threshold must be met and openedTimes must exceed
        // 4, so at least 5 opens. After an earlier prompt, the stored value must differ and the
        // interval must have passed.
        val shouldOpen = when (val lastReviewTimestamp = lastReviewTimestamp) {
            null -> {
                val firstInstallMoreThanGivenTimeAgo =
                    System.currentTimeMillis() - appInstallTime(this@shouldShowAppReviewDialog) >= Logic.installTimeBeforeFirstPrompt.inWholeMilliseconds
                val openedTimesMoreThanNTimes = openedTimes > 4

                firstInstallMoreThanGivenTimeAgo && openedTimesMoreThanNTimes
            }
            else -> {
                // setReviewed below stores this same constant, so a repeat prompt needs a
                // different stored value.
                val isUpgradeFromPreviousVersion = lastAppVersion != 2024031123
                val intervalPassed =
                    System.currentTimeMillis() - lastReviewTimestamp >= Logic.timeIntervalBetweenPrompts.inWholeMilliseconds

                isUpgradeFromPreviousVersion && intervalPassed
            }
        }

        if (shouldOpen) {
            // Remember when and for which app version the prompt was shown.
            setReviewed(System.currentTimeMillis(), 2024031123)
        }

        return shouldOpen
    }
}

private fun appInstallTime(context: Context): Long = context.packageManager
    .getPackageInfo(context.packageName, 0).firstInstallTime

/**
 * Both Play calls are caught into Either, and bind stops at the first Left, so a failed request
 * skips launchReview.
 */
internal suspend fun Activity.showAppReviewDialog(): Either<Throwable, Unit> {
    return either {
        val manager = ReviewManagerFactory.create(this@showAppReviewDialog)
        val reviewInfo = Either.catch {
            manager.requestReview()
        }.bind()

        Either.catch { manager.launchReview(this@showAppReviewDialog, reviewInfo) }.bind()
    }
}
