/*
 * Shows web content in a WebView inside a toolbar activity. onCreate configures the view
 * (JavaScript, storage, cookies, zoom, downloads) and picks the first page from an intent extra,
 * from saved state, or from a string resource. WebClient intercepts link navigation: special
 * schemes go to other apps through intents, and web URLs either load in place or, when
 * useExternalHandler is set, open in a browser. ChromeClient grants database quota and brokers
 * geolocation prompts, holding the WebView's callback in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers it. Page start and finish toggle loading and the refresh
 * item's action view.
 */
package com.mivorio.dev518376.app526601;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website646102 extends MivorioActivity {

    /**
     * Static, so one checker serves every instance; it is consulted only by isParentReachable.
     */
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    WebView webView;
    /**
     * Holds the last non-blank page that started loading. Refresh reloads it, and error dialogs
     * fire only for failures of this URL.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the error dialog is shown only while it is true.
     */
    private boolean isResumed;
    MenuItem refreshItem;
    private int lastIndex = -1;
    /**
     * When true, sms links skip launchIntent and every non-web URL is sent to an external browser
     * instead.
     */
    private boolean useExternalHandler = false;
    /**
     * Set on page start and cleared on finish. It lets onCreateOptionsMenu expand the refresh item
     * when a load began before the menu existed.
     */
    private boolean loading = false;
    /**
     * When false, onCreate leaves WebView geolocation off and every page prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives the built-in zoom, zoom support, overview mode and wide viewport settings in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    
/**
 * Both location permissions are requested together with request code 1, which
 * onRequestPermissionsResult matches.
 */
private static String[] locationPermissions = {
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
};
    
/**
 * A pending geolocation answer. It is set while a permission request or rationale dialog is
 * outstanding and cleared once onRequestPermissionsResult invokes it.
 */
private GeolocationPermissions.Callback geoCallback = null;
private String geoOrigin = null;

    // Calls a no-argument WebView method by name, ignoring any failure.
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    /**
     * Expanding the refresh item's action view marks a page as loading; onPageFinished collapses
     * it again.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }
    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website646102_activity_title);
    }
    @Override protected String getActivityTypeForAnalytics() {
        return "Website";
    }
    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override protected boolean isDetailActivity() {
        return false;
    }
    /**
     * Parent navigation is offered only when the checker matches the current theme as material.
     */
    @Override protected boolean isParentReachable() {
        return themeChecker.matchesTheme(this, "material");
    }
    @Override protected boolean isToolbarEnabled() {
        return true;
    }
    @Override public void onBackPressed() {
        super.onBackPressed();
    }
    
    
    /**
     * Handles storage quota requests and geolocation permission prompts raised by the page.
     */
    final class ChromeClient extends WebChromeClient {
        @Override public final void onExceededDatabaseQuota (
                String url,
                String databaseIdentifier,
                long currentQuota,
                long estimatedSize,
                long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimate, so a database estimated at 5,000,000 bytes gets a
            // 10,000,000-byte quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        /**
         * Answers at once when geolocation is off (deny) or both permissions are already held
         * (allow). Otherwise it stores the callback and asks for the permissions, either directly
         * or after a rationale dialog. The third invoke argument, false, tells the WebView not to
         * retain the answer.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            
	        if (android.support.v4.content.ContextCompat.checkSelfPermission(Website646102.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
	            android.support.v4.content.ContextCompat.checkSelfPermission(Website646102.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
	        {
		        callback.invoke(origin, true, false);
		        return;
	        }
	        
	        // These are stored for the dialog listeners and onRequestPermissionsResult. A second
	        // prompt that arrives before the first is answered replaces the earlier callback.
	        geoCallback = callback;
	        geoOrigin = origin;

        final String rationale = 
            Website646102.this.getString(R.string.location_permission_request);
        final DialogInterface.OnClickListener clickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int button) {
                    switch (button) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Request code 1 is the code onRequestPermissionsResult checks before
                            // answering geoCallback.
                            ActivityCompat.requestPermissions( 
                                Website646102.this, locationPermissions, 1);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Declining the rationale denies the origin without asking the system
                            // for permissions.
                            geoCallback.invoke(geoOrigin, false, false);
                            break;
                    }
                }
            };
        final DialogInterface.OnCancelListener cancelListener = 
            new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                geoCallback.invoke(geoOrigin, false, false);
            } 
        };

	    // When no rationale is due for either permission (a first request, or after "don't ask
	    // again"), the system prompt is shown directly; otherwise the rationale dialog comes
	    // first.
	    if (!ActivityCompat.shouldShowRequestPermissionRationale(
	        Website646102.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
	        !ActivityCompat.shouldShowRequestPermissionRationale(
		    Website646102.this, Manifest.permission.ACCESS_COARSE_LOCATION))
	    {
		    ActivityCompat.requestPermissions(
		        Website646102.this, locationPermissions, 1);
	    }
	    else
	    {
		    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website646102.this).
			        setMessage(rationale).
			        setPositiveButton(android.R.string.ok, clickListener).
			        setNegativeButton(android.R.string.cancel, clickListener);
		    builder.setOnCancelListener(cancelListener);
		    builder.create().show();
	    }
        }
        
    }
    
    
    /**
     * Routes navigations, tracks the current URL and loading state, and reacts to load errors and
     * renderer crashes.
     */
    final class WebClient extends WebViewClient {
        /**
         * Holds the last URL seen or dispatched. Navigating to about:blank replays it through
         * handleUrlLoad or reloads it.
         */
        String lastUrl = "";

        /**
         * Reacts only when the failing URL equals currentUrl; errors for any other URL are
         * ignored. The view is blanked, and a Retry dialog appears only while the activity is
         * resumed and not finishing.
         */
        private void showErrorDialog(final WebView view, String failedUrl) {
            if ((currentUrl != null) && currentUrl.equals(failedUrl)) {
                view.loadUrl("about:blank");
                if (isResumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website646102.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * The URI is recorded in lastUrl before the attempt, so lastUrl is set even when no app
         * takes the intent. Any exception shows a toast and yields false.
         */
        private boolean launchIntent(Uri uri, String scheme)  {
            lastUrl = uri.toString();
            try {
                startActivity(LinkLauncher.createSmsIntent(uri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        // Routes special schemes to other apps; returns true when the WebView must not load the URL itself.
        private boolean handleUrlLoad(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlToLoad = uri.toString();
            // App URIs, as UriUtils judges them, go to LinkLauncher. A failure only shows a toast,
            // and the WebView is still told not to load.
            if (UriUtils.isAppUri(uri)) {
                if (!LinkLauncher.openAppUri(Website646102.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Phone links are normalized and then open the dialer with the number filled in;
                // nothing is called directly.
                Uri sanitizedUri = UriSanitizer.sanitize(UriUtils.normalizeTelUri(uri), 5432);
                startIntentForUrl(Intent.ACTION_DIAL, sanitizedUri, R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandler && (
                    "sms".equals(scheme) ||
                            "smsto".equals(scheme)
            )) {
                Uri sanitizedUri = UriSanitizer.sanitize(uri, 5432);
                launchIntent(sanitizedUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri sanitizedUri = UriSanitizer.sanitize(uri, 5418);
                startIntentForUrl(Intent.ACTION_VIEW, sanitizedUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri sanitizedUri = UriSanitizer.sanitize(uri, 5418);
                startIntentForUrl(Intent.ACTION_VIEW, sanitizedUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri sanitizedUri = UriSanitizer.sanitize(uri, 5432);
                startIntentForUrl(Intent.ACTION_VIEW, sanitizedUri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri sanitizedUri = UriSanitizer.sanitize(uri, 5383);
                startIntentForUrl(Intent.ACTION_VIEW, sanitizedUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalHandler) {
                Uri safeUri = null;
                String safeUrl = null;
                try {
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = urlToLoad;
                        return false;
                    }
                    safeUri = UriSanitizer.toExternalUri(uri);
                    safeUrl = safeUri.toString();
                    try {
                        LinkLauncher.openInBrowser(view.getContext(), safeUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = safeUrl;
                    return true;
                } catch (Exception e) {
                    // On any other failure the WebView never loads the URL. When conversion had
                    // already succeeded, lastUrl points at the converted URI; otherwise it points
                    // at the original.
                    if (UriUtils.isWebUri(uri)) {
                        Toast.makeText(getApplicationContext(), 
                                getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else {
                        if (safeUri != null) {
                            Toast.makeText(getApplicationContext(), 
                                getString(R.string.failed_to_open_url, UriUtils.toDisplayString(safeUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = safeUrl;
                            return true;
                            
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        }
                    }
                    lastUrl = urlToLoad;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(urlToLoad)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlToLoad)) {
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastUriScheme = lastUri.getScheme();
                    boolean lastUriValid = "mivorio".equals(lastUriScheme) ||
                            "tel".equals(lastUriScheme) ||
                            "mailto".equals(lastUriScheme) ||
                            "geo".equals(lastUriScheme) ||
                            "market".equals(lastUriScheme) ||
                            "vnd.youtube".equals(lastUriScheme) ||
                            "sms".equals(lastUriScheme) ||
                            "smsto".equals(lastUriScheme);
                    if (lastUriValid) {
                        handleUrlLoad(view, lastUri);
                        return true;
                    }
                }
                view.loadUrl(lastUrl);
                return true;
            } else {
                // Ordinary URLs load in place and become lastUrl.
                lastUrl = urlToLoad;
                return false;
            }
        }
        /**
         * Works like launchIntent but with a plain Intent for the given action. A failureResId of
         * 0 suppresses the toast, and callers here ignore the boolean result.
         */
        private boolean startIntentForUrl(String action, Uri uri, int failureResId) {
            lastUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {
                if (failureResId != 0) {
                    Toast.makeText(getApplicationContext(), failureResId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
        @Override public void	onLoadResource(WebView view, String url) {
        }
        /**
         * Clears loading, collapses the refresh action view and syncs cookies. After about:blank
         * finishes, history is cleared, so Back cannot return to the page that failed.
         */
        @Override public void	onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }
        @Override public void	onPageStarted(WebView view, String url, Bitmap icon) {
            // about:blank is excluded so that currentUrl keeps the real page after showErrorDialog
            // blanks the view, and Retry and refresh reload that page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            updateRefreshItem();
        }
        /**
         * This is the string-based error callback; the request-based overload below reports the
         * failing request instead, and both feed showErrorDialog.
         */
        @Override public void	onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorDialog(view, failingUrl);
        }
@TargetApi(Build.VERSION_CODES.N)
        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }
        /**
         * Destroys and drops the crashed WebView. Returning true keeps the app process alive, and
         * the null checks elsewhere in the activity cover the missing view.
         */
        @Override public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
        @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
 /**
  * Both shouldOverrideUrlLoading overloads share handleUrlLoad, so the routing is identical
  * whichever one the WebView calls.
  */
 @TargetApi(Build.VERSION_CODES.N)
        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoad(view, request.getUrl());
        }
        @Override public boolean shouldOverrideUrlLoading(WebView view, String urlToLoad) {
            // Null or empty URLs are swallowed: nothing loads, and lastUrl records the value.
            if (urlToLoad == null || urlToLoad.equals("")) {
                lastUrl = urlToLoad;
                return true;
            }
            Uri uri = Uri.parse(urlToLoad);
            return handleUrlLoad(view, uri);
        }
    }
    /**
     * The clients are attached and the settings applied before any loadUrl, so the first page is
     * already routed and configured.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means the color index is not computed yet; it is filled once from ThemeColorHelper.
        if (colorIndex == -1) {
            colorIndex = ThemeColorHelper.getColorIndex(this);
        }
        
        setToolbarTitle(R.string.Website646102_activity_title);
        // CookieSyncManager must exist before onResume, onPause and onPageFinished call
        // getInstance.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }
        
        webView.setWebViewClient(new WebClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path points inside the app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Lollipop and later get the compatibility mixed-content mode and third-party cookies;
        // older versions lack these calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The on-screen zoom buttons are always hidden, even when pinch zoom is enabled.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);


        // Downloads go to any app that can view the URL with its MIME type. When none exists, the
        // URL is opened in a browser instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LinkLauncher.openInBrowser(webView.getContext(), url);
                }
            }
        });

        Intent intent = getIntent();
        String url = "";
        if (intent != null) {
            url = intent.getStringExtra(
                LinkLauncher.EXTRA_NAVIGATION_PAGE);
        }
        if ((url != null) && !url.equals("")) {
            url = "file:///android_asset/Website646102" + url;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website646102_webview_content));
        }
    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(
            R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(
            R.id.refresh);
        // A page that started loading before the menu was built gets its refresh item expanded
        // now.
        if (loading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override public void	onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }
    @Override public void	onDestroy() {
        super.onDestroy();
        // webView is null here when the renderer crashed and onRenderProcessGone already destroyed
        // it.
        if (webView != null) {
            webView.destroy();
        }
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only when no history is left does the activity
        // handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh: {
                if (webView != null) {
                    // After an error, currentUrl still names the failed page rather than
                    // about:blank, so refresh retries it; reload is used only when no page has
                    // started yet.
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override public void	onPause() {
        super.onPause();
        // The WebView is paused by reflection, cookie sync stops, and isResumed blocks error
        // dialogs until onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }
    @Override public void onRequestPermissionsResult( final int requestCode,
        final String permissions[],
        final int grantResults[] )
    {
        
        
        // Answers the pending geolocation prompt. It allows only when at least one result came
        // back and all are granted: results {GRANTED, DENIED} deny, and an empty array also
        // denies. Clearing the callback afterwards ensures it is invoked once.
        if (requestCode == 1 &&
            geoCallback != null &&
            geoOrigin != null)
        {
            boolean allowed = false;
            
            if (grantResults.length > 0) {
                allowed = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
                
            }
            
            geoCallback.invoke(geoOrigin, allowed, false);
            geoCallback = null;
            geoOrigin = null;
            return;
        }
        
        // Any other request code, or a result with no pending prompt, goes to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    
    @Override public void	onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }
    @Override public void	onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView history so that onCreate can restore it when no navigation extra
            // is given.
            webView.saveState(outState);
        }
    }
    @Override public void	onStart() {
        super.onStart();
    }
    @Override public void	onStop() {
        super.onStop();
    }
    @Override protected void setContentView() {
        // The layout must contain the R.id.webView1 view that onCreate casts to WebView.
        setContentView(R.layout.webview_main);
    }
    int colorIndex = -1;
}
