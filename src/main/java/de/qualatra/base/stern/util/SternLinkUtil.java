/*
 * Adapts the shared link utility to this app: absolute links starting with "http" and containing
 * "/p/" become browser-type section entries, and this check runs before the inherited link
 * recognition. Both recognizeLink and recognizeLinkV2 go through the same private check, so the
 * browser rule wins in either path. The remaining overrides choose sharing URLs, tracking types,
 * detail sources and relative paths from the teaser or detail they are given.
 */
package de.qualatra.base.stern.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.itemDetail.Detail;
import de.qualatra.android.generic.util.LinkUtil;
import de.qualatra.base.stern.R;

public class SternLinkUtil extends LinkUtil {

    /**
     * Needs a non-null link; only the prefix is checked, so https also matches, and "/p/" may
     * appear anywhere in the string.
     */
    public static boolean isExternalBrowserLink(String link){
        return link.startsWith("http") && link.contains("/p/");
    }

    @Override
    protected String getHtmlLinkCssColor(boolean isDarkTheme) {
        return "#ed1c24";
    }

    @Override
    public boolean matchArticleSrc(GujMenuItem target, GujMenuItem current) {
        // Compares content ids case-insensitively; if either id is null the items never match,
        // even when both are null.
        return target.contentId != null && current.contentId != null &&
                target.contentId.equalsIgnoreCase(current.contentId);
    }

    @Override
    public String getTrackingContentType(Detail detail) {
        // Uses the first value of the STANDARD type when the detail has no type, lower-cased in
        // both cases.
        return detail.getArticleType() == null
                ? GujSectionEntry.ArticleType.STANDARD.getValues()[0].toLowerCase()
                : detail.getArticleType().getValues()[0].toLowerCase();
    }

    @Override
    public String handleUriPath(String uriPath, GujSectionEntry.ArticleType type) {
        if(TextUtils.isEmpty(uriPath)) {
            return "";
        }
        // Drops one leading slash, so "/p/abc" becomes "p/abc"; the article type is ignored, and
        // TextUtils turns a null or empty path into "".
        return uriPath.startsWith("/")
                ? uriPath.substring(1)
                : uriPath;
    }

    @Override
    public String getSharingUrlFromTeaser(Context context, GujSectionEntry teaser) {
        // Order matters: browser teasers share their link URL as is, others prefer the desktop
        // share URL formatted with the content id, then the link URL, then an empty string.
        if(teaser.articleType == GujSectionEntry.ArticleType.BROWSER) {
            return teaser.linkUrl;
        } else if(!TextUtils.isEmpty(teaser.contentId)) {
            return String.format(context.getString(R.string.url_desktop_share), teaser.contentId);
        } else if(!TextUtils.isEmpty(teaser.linkUrl)){
            return teaser.linkUrl;
        }
        return "";
    }

    @Override
    public String getItemDetailSrc(GujSectionEntry teaser) {
        // External-link teasers with a content id use that id as the detail source; everything
        // else defers to the base class.
        if (teaser.getArticleType() == GujSectionEntry.ArticleType.EXTERNAL_LINK && teaser.getContentId() != null) {
            return teaser.getContentId();
        }
        return super.getItemDetailSrc(teaser);
    }

    @Override
    public GujSectionEntry recognizeLink(String link) {
        GujSectionEntry externalLink = recognizeExternalBrowserLink(link);
        return externalLink != null
                ? externalLink
                : super.recognizeLink(link);
    }

    @Override
    public GujSectionEntry recognizeLinkV2(String link) {
        GujSectionEntry externalLink = recognizeExternalBrowserLink(link);
        return externalLink != null
                ? externalLink
                : super.recognizeLinkV2(link);
    }

    @Nullable
    private GujSectionEntry recognizeExternalBrowserLink(String link) {
        // Returns null for anything not matched, so callers fall back to the inherited
        // recognition.
        if(isExternalBrowserLink(link)) {
            GujSectionEntry browserSection = new GujSectionEntry(GujSectionEntry.ArticleType.BROWSER);
            browserSection.linkUrl = link;
            return browserSection;
        }
        return null;
    }
}
