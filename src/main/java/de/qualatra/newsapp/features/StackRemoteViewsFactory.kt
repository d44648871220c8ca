/*
 * Supplies the widget's list. On each data-set change it fetches articles from the remote config's
 * base and widget URLs and keeps them in memory. It then builds one row view per article on
 * demand. The widget host calls onDataSetChanged before getCount and getViewAt, so those read what
 * the last successful fetch stored. Each row carries a fill-in intent with the article's absolute
 * link, which WidgetProvider's click template turns into an open-link broadcast.
 */
package de.qualatra.newsapp.features

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import arrow.core.Either

import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.buildUrl
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.logError

class StackRemoteViewsFactory(
    private val context: Context,
    intent: Intent,
    private val remoteConfig: Config
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Replaced only after a successful, non-empty fetch; getCount and getViewAt index into it, so
     * valid positions run from 0 to its size minus one.
     */
    private val widgetItems = mutableListOf<WidgetItem>()

    override fun onCreate() {
        log(environment, "Widget onCreate")
    }

    override fun onDataSetChanged() {
        log(environment, "Widget onDataSetChanged")

        val baseUrl = remoteConfig.baseUrl
        // A failed fetch, a failed conversion and an empty result all end in the error branch,
        // which only logs, so the previous items stay in place; e.g. an empty result after three
        // earlier articles still shows those three.
        fetchWidgetItems(baseUrl, remoteConfig.widgetUrl)
            .flatMap { toWidgetItems(it, baseUrl) }
            .filterOrOther({ it.isNotEmpty() }, { Exception("Widget didn't load any articles!") })
            .fold({ logError(environment, "Widget fetched failed!", it) }) {
                log(environment, "Widget fetched")
                widgetItems.clear()
                widgetItems.addAll(it)
            }
    }

    override fun onDestroy() {
        log(environment, "Widget onDestroy")
        widgetItems.clear()
    }

    override fun getCount(): Int {
        log(environment, "Widget getCount: ${widgetItems.count()}")
        return widgetItems.count()
    }

    override fun getViewAt(position: Int): RemoteViews {
        val item = widgetItems[position]
        log(environment, "Widget getViewAt $position $item")
        return RemoteViews(context.packageName, R.layout.widget_item).also {
            // Set text with kicker, headline and footer
            it.setTextViewText(R.id.kicker, item.kicker)
            it.setTextViewText(R.id.headline, item.headline)
            it.setTextViewText(R.id.footer, item.footer)

            // Fetch thumbnail from url and round corners
            fetchBitmap(item.image)?.also { bitmap ->
                it.setImageViewBitmap(R.id.image, bitmap.rounded(context))
            } ?: it.setImageViewBitmap(R.id.image, null)

            // Pass the absolute link on to the click template
            val fillInIntent = Intent().also { listItem ->
                val url = if (item.linkUrl.startsWith("http")) {
                    item.linkUrl
                } else buildUrl(remoteConfig.baseUrl, item.linkUrl)
                listItem.putExtra(WidgetProvider.EXTRA_LINK, url)
            }
            it.setOnClickFillInIntent(R.id.widget_item, fillInIntent)

            log(environment, "Widget Loading view $position")
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true
}
