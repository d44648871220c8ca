package com.fentario.OBSDK.SFWebView;

/**
 * Told when the reader clicks an organic recommendation (a link to the publisher's own content);
 * paid recommendations open in the browser.
 */
public interface SFWebViewClickListener {
    void onOrganicClick(String url);
}
