/*
 * Robolectric tests of the gallery index screen Gallery72247. They check the thumbnail grid's
 * column count and sizes, the background thumbnail loading, and a tap opening the pager at that
 * photo. They also cover the context menu's wallpaper action with its storage permission, its
 * rationale dialog and its fallbacks when no app takes the picture, and sharing through the asset
 * content provider. openIndex sets up a fresh index before each test. Tests that wait on photos
 * decoded off the main thread use Background.waitUntil, which sleeps and idles the main looper
 * until the condition holds.
 */
package com.mivorio.dev518376.app526601;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    /**
     * The provider's URI prefix; a shared asset's URI is this prefix followed by its asset path,
     * as the share test checks.
     */
    private static final String PROVIDER = "content://com.mivorio.dev518376.app526601.provider.FileAssetProvider/";
    /**
     * The storage permission that the wallpaper action needs before it copies the photo.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Both fields are set again before each test by openIndex.
     */
    private Gallery72247 index;
    private RecyclerView recycler;

    @Before
    public void openIndex() {
        index = Robolectric.setupActivity(Gallery72247.class);
        recycler = (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * Builds the context menu that a long press on the grid child at position would show and
     * returns the entry at index item; the tests use entry 0 as "Set as wallpaper" and entry 1 as
     * share.
     */
    private MenuItem contextMenuItem(int position, int item) {
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        recycler.getChildAt(position).createContextMenu(menu);
        return menu.getItem(item);
    }

    /**
     * Where the wallpaper copy is expected: the named file in a subfolder of the public Pictures
     * folder.
     */
    private File copyInPictures(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "USA Flag Wallpapers/" + name);
    }

    @Test
    public void theGridShowsEveryThumbnailInColumnsFillingTheWidth() throws Exception {
        // A third of the 320 px screen leaves part of a column, so it takes 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Three grid children are bound, one per photo.
        assertEquals(3, recycler.getChildCount());
        // A thumbnail is as wide as a column, 80 px.
        assertEquals(80, recycler.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
        // The thumbnails are decoded off the main thread and posted back, so the test waits until
        // every bound view has a drawable.
        Background.waitUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void aLateThumbnailIsNotSetOnAViewRecycledForAnother() throws Exception {
        // The adapter is built directly with 80 px columns so that one holder can be bound twice
        // in a row.
        Gallery72247.GalleryAdapter adapter = new Gallery72247.GalleryAdapter(index, 80, index);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, 0);
        // Binding position 0 and then position 1 leaves the view tagged with the second photo's
        // path, so a late result for the first photo must be ignored by ThumbnailLoadTarget.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        // The tag is cleared only when a drawable is applied for the path the tag still names.
        Background.waitUntil(() -> thumbnail.getTag() == null);
        // The second photo was cached before it was shown, so loadDrawable returns a drawable at
        // once and does not use the null target; the same bitmap shows that the view ended on that
        // photo.
        assertSame(CaptionProvider.getInstance(index).loadDrawable("Gallery72247/gallery_0/photo2.jpg", null).getBitmap(),
                ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
    }

    @Test
    public void aTapOpensThePagerAtThatPhoto() {
        // Taps the third thumbnail.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery72247_Content.class.getName(), started.getComponent().getClassName());
        // The pager gets the tapped position under the extra "index_position"; -1 would mean the
        // extra was absent.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOpensTheSetAsChooser() throws Exception {
        // With the permission already granted, the action runs at once with no request.
        shadowOf(index.getApplication()).grantPermissions(WRITE);
        MenuItem wallpaper = contextMenuItem(1, 0);
        assertEquals("Set as wallpaper", wallpaper.getTitle().toString());

        // The set-as intent comes wrapped in a chooser.
        assertTrue(index.onContextItemSelected(wallpaper));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The photo is handed over as a MediaStore image URI, not as an asset path.
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
        // The copy in Pictures has the asset's exact length.
        assertEquals(index.getAssets().openFd("Gallery72247/gallery_0/photo2.jpg").getLength(),
                copyInPictures("wallpaper.jpg").length());

        // An earlier copy stays; the next one is numbered.
        index.onContextItemSelected(wallpaper);
        // Selecting again writes a second copy with 1 added to its name.
        assertTrue(copyInPictures("wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperAsksForStorageAndActsOnlyOnAGrant() {
        // No permission is granted here, so choosing the action asks for it.
        MenuItem wallpaper = contextMenuItem(0, 0);
        index.onContextItemSelected(wallpaper);
        // The wallpaper action asks for the permission with request code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Drains any activity started so far, so the null check below sees only what the results
        // start.
        shadowOf(index).getNextStartedActivity();

        String[] permissions = {WRITE};
        // A denial and an empty result, which is what a cancelled request gives, must both start
        // nothing.
        index.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        index.onRequestPermissionsResult(2, permissions, new int[0]);
        assertNull(shadowOf(index).getNextStartedActivity());

        // Only a grant carries on to the chooser.
        index.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void theRationaleDialogAsksForStorageOnOk() {
        // When a rationale is due, a dialog is shown first and no permission is requested yet.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        index.onContextItemSelected(contextMenuItem(0, 0));
        assertNull(shadowOf(index).getLastRequestedPermission());

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK and idling the looper then makes the request, again with code 2.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppTheSystemChooserIsOpened() {
        shadowOf(index.getApplication()).grantPermissions(WRITE);
        // Robolectric now resolves intents only against registered activities, so the set-as
        // intent finds no app.
        shadowOf(index.getApplication()).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "WallpaperChooser";
        // Only the system wallpaper chooser is registered, so the action falls back to it.
        shadowOf(index.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), chooser);

        index.onContextItemSelected(contextMenuItem(0, 0));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoChooserAtAllThePhotoIsSetDirectlyAndTheChangeIsToasted() {
        shadowOf(index.getApplication()).grantPermissions(WRITE);
        // Neither set-as nor the chooser resolves here, so the photo is set directly.
        shadowOf(index.getApplication()).checkActivities(true);

        index.onContextItemSelected(contextMenuItem(0, 0));
        // The test sends the wallpaper-changed broadcast itself; the screen answers it with a
        // toast once the looper runs.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAssetThroughFileAssetProvider() throws Exception {
        // The share entry of the third photo.
        MenuItem share = contextMenuItem(2, 1);
        assertTrue(index.onContextItemSelected(share));
        // The started activity is a chooser, and the send intent is inside it as EXTRA_INTENT.
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider prefix followed by the asset path.
        assertEquals(PROVIDER + "Gallery72247/gallery_0/photo3.jpg", stream.toString());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The provider reports the type as image/jpeg for a .jpg asset.
        assertEquals("image/jpeg", resolver.getType(stream));
        byte[] expected;
        try (InputStream asset = index.getAssets().open("Gallery72247/gallery_0/photo3.jpg")) {
            expected = asset.readAllBytes();
        }
        try (InputStream shared = resolver.openInputStream(stream)) {
            // The shared stream gives exactly the asset's bytes.
            assertArrayEquals(expected, shared.readAllBytes());
        }
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The query's one row gives the last path segment as the display name and the byte
            // count as the size.
            assertEquals("photo3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() {
        // A path under the gallery folder with no asset behind it.
        Uri missing = Uri.parse(PROVIDER + "Gallery72247/gallery_0/none.jpg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try {
            resolver.openInputStream(missing).close();
            fail();
        } catch (FileNotFoundException e) {
            // Opening it throws FileNotFoundException with "Unable to open" and the URI as its
            // message.
            assertEquals("Unable to open " + missing, e.getMessage());
        } catch (Exception e) {
            // Any other exception type fails the test as well.
            fail(e.toString());
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // The size column is left out, but a row with the display name is still returned.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
