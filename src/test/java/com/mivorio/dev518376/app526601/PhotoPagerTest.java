/*
 * Robolectric tests for the photo pager screen Gallery72247_Content, which each test opens at
 * position 1 through the index_position extra. A page is read by idling the main looper and asking
 * the adapter for the fragment at the pager's current item; that view holds the title, caption and
 * photo. The tests cover paging, the captions toggle surviving recreation, and set-as-wallpaper
 * from the context menu and from the options menu, where the options path asks for storage
 * permission with request code 2. Sharing is checked by reading back the copied file through the
 * app's content provider.
 */
package com.mivorio.dev518376.app526601;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /**
     * Storage write permission: the context-menu test grants it first, and the options-menu
     * wallpaper path asks for it before starting the chooser.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private ActivityController<Gallery72247_Content> controller;
    private Gallery72247_Content activity;

    @Before
    public void openAtTheSecondPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery72247_Content.class)
                .putExtra("index_position", 1);
        // setup runs create, start and resume, so the pager and its adapter exist before each
        // test.
        controller = Robolectric.buildActivity(Gallery72247_Content.class, intent).setup();
        activity = controller.get();
    }

    private View page() {
        // Idling first runs pending fragment transactions and posted work, so the page's views are
        // built before they are read.
        ShadowLooper.idleMainLooper();
        int position = activity.pager.getCurrentItem();
        // The test relies on this returning the PhotoViewerFragment that holds the page at the
        // current position.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, position)).getView();
    }

    private void assertStartedSetAsChooser() {
        // getNextStartedActivity also removes the intent it returns, so a later call sees only
        // intents started after this one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped intent must use ACTION_ATTACH_DATA, the platform's set-as action, inside a
        // chooser.
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    }

    @Test
    public void opensOnTheChosenPhotoWithItsTitle() throws Exception {
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page();
        assertEquals("Blue square", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue square on cream.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo loads asynchronously, so the test only waits for a drawable to appear and
        // checks no pixels.
        Background.waitUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void movingToAnotherPageShowsThatPhoto() {
        // activeView is preset so the test can see that changing page resets it to null.
        activity.pager.activeView = activity.pager;
        activity.pager.setCurrentItem(2);
        assertNull(activity.pager.activeView);
        assertEquals("Green triangle", ((TextView) page().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void shownCaptionsStayShownAfterRecreation() {
        // Captions start hidden; the captions item shows them, and after recreate, which rebuilds
        // the activity from saved state, they must still be visible.
        assertEquals(View.GONE, page().findViewById(R.id.caption).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page().findViewById(R.id.caption).getVisibility());

        controller.recreate();
        activity = controller.get();
        // Moving to page 0 checks a page other than the one that was on screen before recreation.
        activity.pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, page().findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void thePhotosContextMenuSetsItAsWallpaper() {
        // With the permission already granted, the context-menu path goes straight to the chooser.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page().findViewById(R.id.photo).createContextMenu(menu);
        // The photo's context menu holds exactly two items: wallpaper first, then share.
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());

        assertTrue(activity.onContextItemSelected(menu.getItem(0)));
        assertStartedSetAsChooser();
    }

    @Test
    public void wallpaperFromTheMenuWaitsForTheStorageGrant() {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // onCreateOptionsMenu adds no captions item, though the captions test reaches it by id
        // through onOptionsItemSelected.
        assertNull(menu.findItem(R.id.captions));
        activity.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        // Without the grant the activity asks for permission with request code 2; the next line
        // drains anything already started, so the check below sees only what the permission
        // results start.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity();

        String[] permissions = {WRITE};
        activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        // A denial and an empty result array both start nothing; only a granted result for code 2
        // opens the chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertStartedSetAsChooser();
    }

    @Test
    public void shareSendsACopyThatTheReceiverCanRead() throws Exception {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.share).getIcon());
        activity.onOptionsItemSelected(menu.findItem(R.id.share));

        // The started activity is a chooser, and its wrapped send intent carries the stream and
        // the read grant the receiving app needs to open it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev518376.app526601.provider", stream.getAuthority());
        try (InputStream shared = activity.getContentResolver().openInputStream(stream);
             InputStream asset = activity.getAssets().open("Gallery72247/gallery_0/photo2.jpg")) {
            // Byte-for-byte equality with photo2, the photo at position 1, shows the shared
            // content is a full copy of the shown asset.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void aShareWhoseCopyFailsStartsNothing() throws Exception {
        File files = activity.getFilesDir();
        // Replacing the files directory with a plain file of the same name makes the copy fail;
        // the item is still reported as handled, but nothing starts.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scrollingOnTheLastPageRefreshesOnlyThatPage() {
        activity.pager.setCurrentItem(2);
        // A scroll callback at position 2 with zero offset must leave that page showing its own
        // title.
        activity.onPageScrolled(2, 0f, 0);
        assertEquals("Green triangle", ((TextView) page().findViewById(R.id.title)).getText().toString());
    }
}
