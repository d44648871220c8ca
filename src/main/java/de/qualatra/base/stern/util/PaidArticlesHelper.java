/*
 * Treats a host-less URI path as a paid article when it begins with "p/" or "/p/".
 */
package de.qualatra.base.stern.util;

import androidx.annotation.NonNull;

public class PaidArticlesHelper {

    public static boolean isPathPaidArticle(@NonNull String uriWithoutHost) {
        return uriWithoutHost.startsWith("/p/") || uriWithoutHost.startsWith("p/");
    }

}
