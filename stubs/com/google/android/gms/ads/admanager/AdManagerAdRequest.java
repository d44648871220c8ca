// Stand-in for Google Mobile Ads SDK (play-services-ads-api, not served by the registry):
// com.google.android.gms.ads.admanager.AdManagerAdRequest, a plain holder of what a request sends.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

/**
 * Unlike the SDK's class, this does not extend AdRequest, and its builder offers only custom
 * targeting, content URL and publisher-provided ID.
 */
public final class AdManagerAdRequest {
    private final Bundle customTargeting;
    private final String contentUrl;
    private final String publisherProvidedId;

    private AdManagerAdRequest(Builder builder) {
        this.customTargeting = new Bundle(builder.customTargeting);
        this.contentUrl = builder.contentUrl;
        this.publisherProvidedId = builder.publisherProvidedId;
    }

    public Bundle getCustomTargeting() { return customTargeting; }

    public String getContentUrl() { return contentUrl; }

    public String getPublisherProvidedId() { return publisherProvidedId; }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();
        private String contentUrl;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
