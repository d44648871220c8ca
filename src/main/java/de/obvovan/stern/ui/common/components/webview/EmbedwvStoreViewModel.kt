/*
 * Default methods that let an implementer forward clear-all and per-origin cleanup to its
 * embedWebViewStore.
 */
package de.obvovan.stern.ui.common.components.webview

interface EmbedwvStoreViewModel {
    val embedWebViewStore: EmbedWebViewStore

    fun clearAll() {
        embedWebViewStore.clearAll()
    }

    fun cleanUp(key: String) {
        embedWebViewStore.remove(key)
    }
}
