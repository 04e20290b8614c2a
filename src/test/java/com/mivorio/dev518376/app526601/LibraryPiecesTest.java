/*
 * Robolectric tests, run with native graphics, that each check one small app piece on its own. The
 * pieces are the app's Glide bitmap format, a target that passes a loaded photo through a colour
 * matrix, a target that clears a held request, a pool whose slots are reused by position, a
 * static-modifier check, a recycler that drops its adapter on detach, and a receiver that tracks
 * paused audio. Before each test the Glide singleton is torn down, so no request or setting
 * carries over from an earlier test. The image tests load one bundled asset photo and wait until
 * Glide delivers it, then read the bitmap config or sample pixels.
 */
package com.mivorio.dev518376.app526601;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {
    /**
     * Asset URL loaded by each Glide test here; the pixel checks rely on the centre of this photo
     * being strongly red.
     */
    private static final String PHOTO = "file:///android_asset/Gallery72247/gallery_0/photo1.jpg";

    @Before
    public void freshGlideForThisApplication() throws Exception {
        // Glide keeps one process-wide instance, so its private tearDown is called through
        // reflection to drop it, and the next Glide.with builds a fresh one for this test's
        // application; invoke(null) works because the method is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** The colour at the middle of the drawable, where the photo's red circle is. */
    private static int middleColour(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, so a 100 by 100 result is sampled at
        // (50, 50); createBitmap throws IllegalArgumentException if either size is zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        // A drawable paints only inside its bounds, and those start empty, so without setBounds
        // nothing reaches the canvas.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void glideDecodesWithTheAppsArgb8888Preference() throws Exception {
        // A one-slot array lets the anonymous target write the result and the wait condition read
        // it, since captured locals must be effectively final.
        Bitmap[] loaded = new Bitmap[1];
        // override fixes the decode size, so no measured view is needed; asBitmap makes Glide
        // deliver a plain Bitmap instead of a drawable.
        Glide.with(RuntimeEnvironment.getApplication()).load(PHOTO).asBitmap().override(100, 100)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        loaded[0] = bitmap;
                    }
                });
        // Glide calls onResourceReady later, so the test waits until the slot is filled before it
        // reads the config.
        Background.waitUntil(() -> loaded[0] != null);
        // A JPEG has no alpha, so Glide's own default would decode it as RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
    }

    @Test
    public void colorMatrixTargetFiltersTheLoadedPhotoAndTakesANewMatrix() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ColorMatrix grey = new ColorMatrix();
        // A saturation of 0 turns every pixel grey, so its red, green and blue values come out
        // equal.
        grey.setSaturation(0);
        ColorMatrixTarget target = new ColorMatrixTarget(view, grey);
        Glide.with(RuntimeEnvironment.getApplication()).load(PHOTO).override(100, 100).into(target);
        Background.waitUntil(() -> view.getDrawable() != null);
        int colour = middleColour(view.getDrawable());
        // The photo's red circle reads with red equal to green only if the grey matrix was
        // applied.
        assertEquals(Color.red(colour), Color.green(colour));

        // An identity matrix restores the colours; the drawable is sampled again without a new
        // load, so this shows setColorMatrix acts on the photo already shown.
        target.setColorMatrix(new ColorMatrix());
        colour = middleColour(view.getDrawable());
        // A grey pixel cannot meet this margin of more than 100 out of 255 between red and green.
        assertTrue(Color.red(colour) > Color.green(colour) + 100);
    }

    @Test
    public void clearingTargetClearsTheRequestItsHolderHolds() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // getRequest gives the request Glide started for the view target; the same object then
        // goes into a separate holder.
        Request request = Glide.with(RuntimeEnvironment.getApplication()).load(PHOTO).into(view).getRequest();
        RequestHolder holder = new RequestHolder();
        holder.setRequest(request);

        // Glide.clear reads the target's request, clears it and sets the target's request to null;
        // the two assertions show ClearingTarget routes both calls to its holder.
        Glide.clear(new ClearingTarget<Object>(holder));
        assertNull(holder.getRequest());
        assertTrue(request.isCancelled());
    }

    @Test
    public void clearingTargetReportsASizeAndThenThrows() {
        // Holds the width and height passed to the callback, so they can be checked after the
        // exception.
        int[] size = new int[2];
        try {
            // The callback must receive both sizes before getSize throws; reaching fail() would
            // mean getSize returned normally.
            new ClearingTarget<Object>(new RequestHolder()).getSize((width, height) -> {
                size[0] = width;
                size[1] = height;
            });
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(Integer.MIN_VALUE, size[0]);
            assertEquals(Integer.MIN_VALUE, size[1]);
        }
    }

    /** Elements are StringBuilders that get an 'r' each time they are recycled. */
    private static final class Pool extends IndexedPool<StringBuilder> {
        Pool() {
            super(16, 32);
        }

        @Override
        protected StringBuilder[] newArray(int size) {
            // Lets the generic base class get a typed array, which Java cannot create from a type
            // parameter.
            return new StringBuilder[size];
        }

        @Override
        protected StringBuilder createElement() {
            // A fresh element is an empty builder, so its length counts how many times it has been
            // recycled.
            return new StringBuilder();
        }

        @Override
        protected void recycle(StringBuilder e) {
            e.append('r');
        }
    }

    @Test
    public void indexedPoolGivesEachPositionItsOwnSlotWhileTheyFit() {
        Pool pool = new Pool();
        // After this call, positions 3 and 4 land in different slots and keep separate elements.
        pool.ensureCapacity(10, 10);
        StringBuilder third = pool.get(3);
        assertNotNull(third);
        assertSame(third, pool.get(3));
        assertNotSame(third, pool.get(4));
        // Two fetches at one position recycle nothing, so the text stays empty.
        assertEquals("", third.toString());
    }

    @Test
    public void indexedPoolSharesModularSlotsRecyclingOnAChangeAndGrowsByChunks() {
        Pool pool = new Pool();
        pool.ensureCapacity(10, 100);
        // 32 slots: positions 70 and 38 share slot 6.
        StringBuilder shared = pool.get(70);
        // Asking again for the position a slot already holds returns its element unrecycled.
        assertSame(shared, pool.get(70));
        assertEquals("", shared.toString());
        // Asking for 38 while slot 6 holds 70's element recycles it once, appending 'r', and hands
        // the same builder to 38.
        assertSame(shared, pool.get(38));
        assertEquals("r", shared.toString());

        // Growing to 96 slots keeps position 38 in its slot and gives 70 a slot of its own.
        pool.ensureCapacity(70, 100);
        // With 96 slots, 38 and 70 fall in slots 38 and 70, so the element at 38 is not recycled
        // again and keeps a single 'r'.
        assertSame(shared, pool.get(38));
        assertNotSame(shared, pool.get(70));
        assertEquals("r", shared.toString());
    }

    @Test
    public void accessFlagsTellsStaticMembers() throws Exception {
        // isStatic is itself a public static method, so its own modifiers give the positive case;
        // Object.hashCode is an instance method and gives the negative case.
        assertTrue(AccessFlags.isStatic(AccessFlags.class.getMethod("isStatic", int.class).getModifiers()));
        assertFalse(AccessFlags.isStatic(Object.class.getMethod("hashCode").getModifiers()));
    }

    @Test
    public void theIndexsRecyclerDropsItsAdapterWhenItLeavesTheWindow() {
        // setupActivity runs create, start and resume, so the recycler is attached to the window
        // with its adapter set.
        Gallery72247 index = Robolectric.setupActivity(Gallery72247.class);
        DetachingRecyclerView recycler = (DetachingRecyclerView) index.findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Removing the recycler from its parent detaches it from the window, and the null adapter
        // shows it is cleared on detach.
        assertNull(recycler.getAdapter());
    }

    @Test
    public void audioReceiverStoresTheItemOnlyOnAFlaggedPause() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        // Both fields are static, so the test sets them directly and they persist across the
        // receiver calls below.
        InterstitialHelperBase.currentAudio = earlier;
        InterstitialHelperBase.audioPaused = false;
        Intent paused = new Intent("").putExtra("", "Paused");

        // While audioPaused is false, neither the paused intent nor an intent with another action
        // replaces currentAudio.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.audioPaused = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // Once the flag is set, the paused intent clears it and replaces currentAudio with
        // whatever item the intent carries.
        assertFalse(InterstitialHelperBase.audioPaused);
        // The item and the state share the key "", so no AudioItem comes with this intent.
        assertNull(InterstitialHelperBase.currentAudio);

        // This intent matches the action but carries no state extra; the test pins down that the
        // receiver then throws instead of ignoring it.
        try {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(""));
            fail();
        } catch (NullPointerException expected) {
            // valueOf has no state name to read.
        }
    }
}
