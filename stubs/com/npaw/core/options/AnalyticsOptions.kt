// Stand-in for the NPAW (Youbora) analytics SDK's options (com.npaw:plugin), which the registry does not serve.
package com.npaw.core.options

class AnalyticsOptions {
    var userId: String? = null
    var appName: String? = null
    var userType: String? = null
    var appReleaseVersion: String? = null
    private var contentCustomDimensions: Map<String, String> = emptyMap()
    private var offline: Boolean = false

    fun setContentCustomDimensions(dimensions: Map<String, String>) {
        contentCustomDimensions = dimensions
    }

    fun setOffline(offline: Boolean) {
        this.offline = offline
    }
}
