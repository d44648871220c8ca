package com.velnodex.admanagement.util;

import androidx.annotation.Nullable;

/**
 * Helpers for the nested toString output of the ad objects.
 */
public final class CustomStringBuilder
{
    private static final String INDENT = "  ";

    private CustomStringBuilder()
    {
    }

    /**
     * The string form of the object with every line after a line break indented one level, so
     * nested objects print inside their parent. Null gives "null".
     */
    public static String toIndentedString(@Nullable Object object)
    {
        return String.valueOf(object).replace("\n", "\n" + INDENT);
    }

    /**
     * The string form of the object as it is: a closing line that stays at its parent's level.
     */
    public static String toUnindentedString(@Nullable Object object)
    {
        return String.valueOf(object);
    }

    /**
     * HTML markup with each tag that follows another on its own line, for the log.
     */
    public static String formatHtml(@Nullable String html)
    {
        if (html == null)
            return "";
        return toIndentedString("\n" + html.trim().replaceAll(">\\s*<", ">\n<"));
    }
}
