/*
 * Holds JavaScript for WebViews; the audio snippet pauses each audio element in the page and is
 * run by the store's onPause.
 */
package de.obvovan.stern.ui.common.components.webview

object WebViewScripts {
    const val AUDIO_PAUSE_JS = """
        (function stopAudio(){
            const audios = document.querySelectorAll('audio');
            for (let i = 0; i < audios.length; i++) {
                audios[i].pause();
            }
        })();
    """
}
