/*
 * Makes a Glance element clickable so that it starts the app's own launch intent, optionally
 * passing a link in the contentUrl extra.
 */
package de.obvovan.stern.ui.appwidget.util

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity

/**
 * If the package has no launch intent, the modifier is returned unchanged and the element is not
 * clickable.
 */
fun GlanceModifier.createOpenAppAction(context: Context, linkUrl: String? = null): GlanceModifier =
    this.clickable(
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.also { intent ->
                linkUrl?.let { url -> intent.putExtra("contentUrl", url) }
            }
            ?.let { launchIntent ->
                actionStartActivity(launchIntent)
            }
            ?: return@createOpenAppAction this
    )
