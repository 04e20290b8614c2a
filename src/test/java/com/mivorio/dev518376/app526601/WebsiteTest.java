/*
 * Robolectric tests for the web screen Website646102, which loads a bundled HTML page into a
 * WebView. Each test sets up a fresh activity, takes the WebViewClient, WebChromeClient and
 * download listener the activity installed from the WebView's shadow, and calls their callbacks
 * directly instead of loading real pages. Results are read back as the last loaded URL, the next
 * started intent, a toast or a dialog. The tests cover link routing, app links, error retry, the
 * geolocation prompt with permission request code 1, downloads and the database quota.
 */
package com.mivorio.dev518376.app526601;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * Asset URLs for the start page and for a second page of the same bundle.
     */
    private static final String HOME = "file:///android_asset/Website646102/index.html";
    private static final String MORE = "file:///android_asset/Website646102/more.html";

    private ActivityController<Website646102> controller;
    private Website646102 activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void openTheWebScreen() {
        controller = Robolectric.buildActivity(Website646102.class).setup();
        activity = controller.get();
        webView = activity.webView;
        // The client is read once from the shadow, so every test drives the same instance the
        // activity registered.
        client = shadowOf(webView).getWebViewClient();
    }

    private Intent started() {
        // Removes and returns the oldest started intent, or null when none is left, so repeated
        // calls walk through the starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theBundledPageLoads() throws Exception {
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        // Opening the asset shows the loaded page really ships in the bundle, since open throws
        // when the file is missing.
        activity.getAssets().open("Website646102/index.html").close();
    }

    @Test
    public void aNavigationPageExtraLoadsThatPageOfTheBundle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Website646102.class)
                .putExtra(LinkLauncher.EXTRA_NAVIGATION_PAGE, "/more.html");
        Website646102 other = Robolectric.buildActivity(Website646102.class, intent).setup().get();
        assertEquals(MORE, shadowOf(other.webView).getLastLoadedUrl());
    }

    @Test
    public void savedStateIsRestored() {
        shadowOf(webView).pushEntryToHistory(MORE);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Saving must put the view hierarchy state in the bundle; after recreate the new WebView
        // reports the page pushed into history.
        assertTrue(saved.containsKey("android:viewHierarchyState"));
        controller.recreate();
        assertEquals(MORE, controller.get().webView.getUrl());
    }

    @Test
    public void refreshReloadsTheCurrentPageAndSpinsWhileLoading() {
        // Pending main-thread work runs first, before refreshItem is used by the page callbacks.
        ShadowLooper.idleMainLooper();
        client.onPageStarted(webView, MORE, null);
        // The refresh item's action view is expanded while a page loads and collapsed when it
        // finishes, so it works as a spinner.
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client.onPageFinished(webView, MORE);
        assertFalse(activity.refreshItem.isActionViewExpanded());

        // Refresh reloads the page last reported by the client callbacks, here MORE rather than
        // the start page.
        activity.onOptionsItemSelected(activity.refreshItem);
        assertEquals(MORE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughTheHistory() {
        shadowOf(webView).setCanGoBack(true);
        // When the WebView can go back, the back key is consumed and goBack runs exactly once
        // instead of closing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void specialLinksOpenTheirAppsAndWebLinksStay() {
        // Each row gives a link, the intent action it must start and the data string expected; the
        // tel row shows spaces and parentheses removed from the number before dialling.
        String[][] routes = {
                {"tel:+1 (555) 010-0199", Intent.ACTION_DIAL, "tel:+15550100199"},
                {"sms:+15550100199", Intent.ACTION_VIEW, "sms:+15550100199"},
                {"smsto:+15550100199", Intent.ACTION_SENDTO, "smsto:+15550100199"},
                {"mailto:info@example.com", Intent.ACTION_VIEW, "mailto:info@example.com"},
                {"geo:40.7128,-74.0060", Intent.ACTION_VIEW, "geo:40.7128,-74.0060"},
                {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
        };
        for (String[] route : routes) {
            // The link is the assertion message, so a failure names the row that broke.
            assertTrue(route[0], client.shouldOverrideUrlLoading(webView, route[0]));
            Intent intent = started();
            assertEquals(route[0], route[1], intent.getAction());
            assertEquals(route[0], route[2], intent.getDataString());
        }
        // A plain web link returns false, so the WebView loads it itself and no intent starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertNull(started());
    }

    @Test
    public void anAppLinkOpensThatScreenAtItsPage() {
        // An app-scheme link names a screen by its host and passes the rest as the navigation
        // page, here Website646102 and "/more.html".
        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Website646102/more.html"));
        Intent intent = started();
        assertEquals(Website646102.class.getName(), intent.getComponent().getClassName());
        assertEquals("/more.html", intent.getStringExtra(LinkLauncher.EXTRA_NAVIGATION_PAGE));

        // An unknown screen name is still consumed, but it only shows a toast and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Nowhere/"));
        assertNull(started());
        assertEquals("Could not open mivorio://Nowhere/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutBlankReturnsToTheLastLink() {
        // The client remembers the last overridden link; about:blank replays it, loading a web
        // link in the WebView or starting a special link's intent again.
        client.shouldOverrideUrlLoading(webView, "https://example.com/");
        assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(webView, "tel:123");
        started();
        assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());
    }

    @Test
    public void withNoAppForALinkAToastSaysSo() {
        // With activity checks on, startActivity fails when no app resolves the intent, so the
        // activity's fallback toasts run.
        shadowOf(activity.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(webView, "tel:123");
        // The toast text depends on the scheme: dial links and mail links each have their own
        // message, and other links get a general one.
        assertEquals("No dialer is available.", ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView, "sms:123");
        assertEquals("No app found to open this link.", ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView, "mailto:a@example.com");
        assertEquals("No email app is set up.", ShadowToast.getTextOfLatestToast());

        // An empty URL is consumed, and the last loaded URL is still the start page.
        assertTrue(client.shouldOverrideUrlLoading(webView, ""));
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedPageOffersRetryAndAFailedPartShowsNothing() {
        client.onPageStarted(webView, MORE, null);
        // An error for a resource other than the page being loaded, such as an image, shows no
        // dialog.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "https://example.com/a.png");
        assertNull(ShadowDialog.getLatestDialog());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", MORE);
        // An error for the page itself loads about:blank and shows a dialog whose positive button
        // reloads the failed page once the main looper runs.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MORE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void geolocationIsDeniedWhileOff() {
        // Starts as true, so a deny shows up as a change to false.
        boolean[] answer = {true};
        shadowOf(webView).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> answer[0] = allow);
        // With geolocation off, the prompt is answered at once with a deny.
        assertFalse(answer[0]);
    }

    @Test
    public void aLocationResultAnswersThePendingPromptOnce() throws Exception {
        // The private flag is set by reflection to reach the branch that asks for location
        // permission.
        Field enabled = Website646102.class.getDeclaredField("geolocationEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(activity, true);
        int[] answers = {0};
        shadowOf(webView).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> answers[0] += allow ? 1 : 100);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(1, permissions, granted);
        // The same result arrives twice, and a total of exactly 1 rules out both a second answer
        // and a deny.
        activity.onRequestPermissionsResult(1, permissions, granted);
        assertEquals(1, answers[0]);
    }

    @Test
    public void aDownloadGoesToAnAppForItsTypeElseToTheBrowser() {
        String url = "https://example.com/a.pdf";
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        // With no activity checks, the download starts an intent typed with the download's MIME
        // type.
        assertEquals("application/pdf", started().getType());

        // With checks on and only a browser registered for the URL, the typed intent cannot
        // resolve, so the fallback opens the plain URL with no type.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), browser);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        Intent intent = started();
        assertNull(intent.getType());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void theDatabaseQuotaDoubles() {
        long[] quota = {0};
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onExceededDatabaseQuota(HOME, "db", 0, 5_000_000, 0, newQuota -> quota[0] = newQuota);
        // The estimated size of 5,000,000 is doubled to give the new quota of 10,000,000.
        assertEquals(10_000_000, quota[0]);
    }
}
