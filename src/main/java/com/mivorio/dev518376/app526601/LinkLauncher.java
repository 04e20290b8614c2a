package com.mivorio.dev518376.app526601;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the links of the web screen in other apps, or in this one.
 */
public final class LinkLauncher {
    static final String EXTRA_NAVIGATION_PAGE = "com.mivorio.dev518376.app526601.NAVIGATION_PAGE";

    private LinkLauncher() {
    }

    /** An intent for the messaging app: smsto: addresses a new message, sms: shows the number's thread. */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        // Any scheme but smsto, sms included, gives ACTION_VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens mivorio://&lt;screen class&gt;/&lt;page&gt;: the screen of the home list with that class
     * name, at that page. False when the app has no such screen.
     */
    public static boolean openAppUri(Activity activity, Uri uri) {
        String screen = uri.getHost();
        for (String className : activity.getResources().getStringArray(R.array.activity_000_classes)) {
            if (className.substring(className.lastIndexOf('.') + 1).equalsIgnoreCase(screen)) {
                Intent intent = new Intent().setClassName(activity, className);
                // The page extra is the whole path, leading slash included.
                intent.putExtra(EXTRA_NAVIGATION_PAGE, uri.getPath());
                ActivityLauncher.launch(activity, intent);
                return true;
            }
        }
        return false;
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // BROWSABLE limits the choice to apps that accept links from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        context.startActivity(intent);
    }
}
