/*
 * Lets a view model release cached ad layouts by origin or all together.
 */
package de.obvovan.stern.ui.common.components.webview

interface AdsViewStoreViewModel {
    val adsViewStore: AdsViewStore
    fun cleanUpAds(origin: String) {
        adsViewStore.remove(origin)
    }
    fun clearAllAds() {
        adsViewStore.clearAll()
    }
}
