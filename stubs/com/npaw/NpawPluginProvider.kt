// Stand-in for the NPAW (Youbora) analytics SDK's plugin entry point (com.npaw:plugin), which the registry does not serve.
package com.npaw

import android.app.Application
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoBuilder
import com.npaw.core.options.AnalyticsOptions

/** Holds the one plugin built by [initialize]; nothing is sent anywhere. */
object NpawPluginProvider {
    private var instance: NpawPlugin? = null

    @JvmStatic
    fun initialize(accountCode: String, application: Application, options: AnalyticsOptions) {
        instance = NpawPlugin(accountCode, options)
    }

    @JvmStatic
    fun getInstance(): NpawPlugin? = instance
}

class NpawPlugin(val accountCode: String, val options: AnalyticsOptions) {
    fun fireOfflineEvents() = Unit

    fun videoBuilder(): VideoBuilder = VideoBuilder()

    fun destroy() = Unit
}
