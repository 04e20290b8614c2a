/*
 * Robolectric tests of the screens' shared behaviour: the home list and its taps, Up navigation as
 * MivorioActivity handles it, the detail style on the photo pager, screen-view logging and the
 * delayed banner load. Each test sets up the activities it checks.
 */
package com.mivorio.dev518376.app526601;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Test
    public void homeListsTheScreensByTitleAndOpensTheTappedOne() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // MainActivity sets a bare ListView as its content, so it is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // Two screens are listed, titled by their manifest labels rather than by class names.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Photos", list.getAdapter().getItem(0));
        assertEquals("Website", list.getAdapter().getItem(1));

        // A click at position 1 must start the class at index 1 of the array.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Website646102.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void upFromATopLevelScreenGoesHome() {
        Gallery72247 index = Robolectric.setupActivity(Gallery72247.class);
        ActionBar bar = index.getSupportActionBar();
        assertEquals("Photos", bar.getTitle().toString());
        // The screen says its parent is reachable, so Up is shown in the action bar.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Gallery72247 is among the parent class names, so Up starts MainActivity and also
        // finishes the screen.
        assertTrue(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(index.isFinishing());
    }

    @Test
    public void upFromThePagerGoesBackToTheIndex() {
        Gallery72247_Content pager = Robolectric.setupActivity(Gallery72247_Content.class);
        // The pager is not among the parent class names, so Up only finishes it and starts
        // nothing.
        assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void thePagerGetsThePinnedDetailStyle() {
        Gallery72247_Content pager = Robolectric.setupActivity(Gallery72247_Content.class);
        TypedValue background = new TypedValue();
        // The detail overrides are applied to the theme before super.onCreate, so the pager's
        // window background resolves to the pinned colour.
        pager.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(pager.getResources().getColor(R.color.detail_pinned_background), background.data);

        Gallery72247 index = Robolectric.setupActivity(Gallery72247.class);
        // The index is not a detail screen and keeps the plain window background.
        index.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertFalse(pager.getResources().getColor(R.color.detail_pinned_background) == background.data);
    }

    @Test
    public void aScreenViewIsLoggedWhenAScreenStarts() {
        // Cleared so that the first entry under the tag comes from this screen's onStart.
        ShadowLog.clear();
        Robolectric.setupActivity(Website646102.class);
        // The expected text follows EventTracker's "category: action (label)" format, with type
        // and title both Website.
        assertEquals("Screen view: Website (Website)",
                ShadowLog.getLogsForTag(EventTracker.TAG).get(0).msg);
    }

    @Test
    public void theDelayedLoadLeavesOneBanner() {
        // The banner load is posted from onCreate, so it has not run yet when setup returns.
        ActivityController<Gallery72247> controller = Robolectric.buildActivity(Gallery72247.class).setup();
        LinearLayout adLayout = (LinearLayout) controller.get().findViewById(R.id.contentAdLayout);
        // Idling the main looper runs the posted onDelayedAdLoad.
        shadowOf(Looper.getMainLooper()).idle();
        // A single child shows the delayed load adds one banner and no duplicate.
        assertEquals(1, adLayout.getChildCount());
        assertTrue(((TextView) adLayout.getChildAt(0)).getText().toString().startsWith("Ad"));
    }
}
