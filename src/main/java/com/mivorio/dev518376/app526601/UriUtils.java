package com.mivorio.dev518376.app526601;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Tests on links and their forms for display.
 */
public final class UriUtils {
    /** Display strings longer than this are cut, with an ellipsis. */
    static final int MAX_DISPLAY_LENGTH = 40;

    private UriUtils() {
    }

    /** A link to one of this app's screens. */
    public static boolean isAppUri(Uri uri) {
        return "mivorio".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** The tel: link with the number's separators (spaces, dashes, brackets) dropped. */
    public static Uri normalizeTelUri(Uri uri) {
        // Only the scheme-specific part is kept. For example, tel:+1 (555) 010-9999 becomes
        // tel:+15550109999.
        return Uri.parse("tel:" + PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()));
    }

    public static String toDisplayString(Uri uri) {
        // Percent escapes are decoded for reading, so the result may not parse back to the same
        // link.
        return Uri.decode(uri.toString());
    }

    public static String shortenForDisplay(String text) {
        // The ellipsis takes the last place, so the result is at most 40 characters; a
        // 41-character text keeps 39 plus the ellipsis.
        return text.length() <= MAX_DISPLAY_LENGTH ? text : text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }
}
