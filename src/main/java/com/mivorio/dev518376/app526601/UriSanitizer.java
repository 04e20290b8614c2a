package com.mivorio.dev518376.app526601;

import android.net.Uri;

/**
 * Cleans links before they are handed to other apps.
 */
public final class UriSanitizer {
    private UriSanitizer() {
    }

    /** The link without white space or control characters, cut to maxLength characters. */
    public static Uri sanitize(Uri uri, int maxLength) {
        String text = uri.toString();
        StringBuilder clean = new StringBuilder(Math.min(text.length(), maxLength));
        // maxLength counts kept characters, so dropped ones do not use it up: "a b c" cut to 2
        // gives "ab".
        for (int i = 0; i < text.length() && clean.length() < maxLength; i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isISOControl(c)) {
                clean.append(c);
            }
        }
        return Uri.parse(clean.toString());
    }

    /** The link with its scheme in the lower case that other apps match on. */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
