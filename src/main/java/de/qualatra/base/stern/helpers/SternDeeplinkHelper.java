/*
 * Routes incoming URIs to in-app screens and falls back to the generic DeepLinkHelper handling for
 * anything it does not claim. Web links whose host matches one of the configured site hosts are
 * dispatched by path. Topic paths open a web view, paid-article paths open the external browser,
 * paths containing a number open that article, and all other paths open as a section. URIs using
 * the app's own scheme, with a paid-article path and a known content host, open on the desktop
 * site in the external browser. With doAction false the method only reports whether it would
 * handle the URI.
 */
package de.qualatra.base.stern.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.qualatra.android.generic.builders.ArticleOpener;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.helpers.DeepLinkHelper;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.interfaces.MainActivityOpenInterface;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.util.IntentUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.util.PaidArticlesHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SternDeeplinkHelper extends DeepLinkHelper {

    /**
     * Keeps the launching intent in the base class; deepLinkByUri reads the push-notification
     * extra from that inherited intent whenever updateData is true.
     */
    public SternDeeplinkHelper(MainActivityInterface activityInterface, Intent intent, DeepLinkHelperListener listener) {
        super(activityInterface, intent, listener);
    }

    public SternDeeplinkHelper(MainActivityInterface activityInterface) {
        super(activityInterface);
    }

    /**
     * Returns true when this class claims the URI and otherwise returns the base class's answer.
     * activity may be null and is only passed on to the external-browser call.
     */
    @Override
    public boolean deepLinkByUri(@Nullable Activity activity, Uri uri, boolean doAction, boolean updateData, boolean isBookmark) {
        // A null URI returns false at once, without asking the base class.
        if (uri == null) return false;

        Context context = AppContext.context();

        String uriScheme = uri.getScheme();
        String host = uri.getHost();

        // The host is compared with four strings: the host-only and the full forms of both the
        // mobile and the desktop site.
        if (host != null && (host.equals(context.getString(R.string.mobile_website_url_host_only)) || host.equals(context.getString
            (R.string.desktop_site_url_host_only)) || host.equals(context.getString(R.string.mobile_website_url)) || host.equals(context.getString
            (R.string.desktop_site_url)))) {
            String path = uri.getPath();
            // A matching host with a null path is not claimed here and falls through to the base
            // class at the end.
            if (path != null) {
                if (doAction) {
                    // The topic check comes first, so topic paths never reach the paid-article
                    // check or number extraction.
                    if (path.contains("/themen/")) {
                        // topic pages are shown as the desktop website in a web view
                        String url = uri.toString().replace(context.getString(R.string.mobile_website_url), context.getString(R.string
                            .desktop_site_url));
                        // The menu item uses the default section name and the path as its
                        // identifier.
                        GujMenuItem gujMenuItem = new GujMenuItem(GujMenuItem.Type.WEBSITE, context.getString(R.string.default_section_name), path);
                        activityInterface.showWebViewFragment(url, gujMenuItem, false, null);
                    } else if (PaidArticlesHelper.isPathPaidArticle(path)) {
                        IntentUtil.openUrlInExternalBrowser(activity, context, uri.toString(), IntentUtil.ExternalUrlCampaignSource.NONE);
                    } else {
                        // The loop keeps the last run of digits in the path. For
                        // "/a/wahl-3-runde-30412345.html" it finds "3" and then "30412345", so the
                        // keyword ends as "30412345".
                        Matcher matcher = Pattern.compile("\\d+").matcher(path);
                        String keyword = null;
                        while (matcher.find()) {
                            keyword = matcher.group();
                        }
                        // A path without digits leaves keyword null and is opened as a section.
                        if (!TextUtils.isEmpty(keyword)) {
                            // Every article opened through this branch is marked as opened from
                            // PUSH.
                            activityInterface.showArticle(new ArticleOpener.Builder().setOpenedFrom(MainActivityOpenInterface
                                .ArticleSelectedFrom.PUSH).build(keyword));
                        } else {
                            GujMenuItem menuItem = new GujMenuItem(GujMenuItem.Type.CATEGORY, context.getString(R.string.default_section_name), path);
                            activityInterface.showSection(path, menuItem, true, null, MainActivityOpenInterface.SectionSelectedFrom.DEFAULT);
                        }
                    }
                    // updateData takes effect only together with doAction.
                    if (updateData) {
                        // The push flag defaults to false when the intent lacks the extra.
                        onDeepLinkProcessed(intent.getBooleanExtra("extras_is_from_push_notification", false), uri);
                    }
                }
                // Returns true even when doAction is false, so callers can probe whether a URI
                // would be handled without triggering any navigation.
                return true;
            }
        } else if (context.getString(R.string.app_uri_scheme).equals(uriScheme)) {
            //Paid article deeplink
            String path = uri.getPath();
            // All three conditions must hold. For an app-scheme URI, the host is the part right
            // after the scheme, for example "article".
            if (path != null && PaidArticlesHelper.isPathPaidArticle(path) && isPaidContentHost(host)) {
                if (doAction) {
                    // The desktop site string is prefixed to the path, so a path "/x" opens
                    // desktop_site_url + "/x".
                    IntentUtil.openUrlInExternalBrowser(activity, context, context.getString(R.string.desktop_site_url) + path, IntentUtil
                        .ExternalUrlCampaignSource.NONE);
                    if (updateData) {
                        onDeepLinkProcessed(intent.getBooleanExtra("extras_is_from_push_notification", false), uri);
                    }
                }
                return true;
            }
        }

        // Anything not claimed above reaches here, including matching hosts without a path and
        // app-scheme URIs that fail any of the three checks.
        return super.deepLinkByUri(activity, uri, doAction, updateData, isBookmark);
    }

    /**
     * A null host returns false. Otherwise the host must equal one of six names exactly, with case
     * counting.
     */
    private boolean isPaidContentHost(String host) {
        return host != null && equalsAnyOf(host, "index", "article", "video", "external", "image_gallery", "gallery");
    }

    /**
     * Compares the string against each candidate in turn with equals; an empty candidate list
     * gives false.
     */
    private boolean equalsAnyOf(@NonNull String s, String... hosts) {
        for (String host : hosts) {
            if (s.equals(host)) return true;
        }
        return false;
    }
}
