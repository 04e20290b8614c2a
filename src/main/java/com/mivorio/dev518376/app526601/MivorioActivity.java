package com.mivorio.dev518376.app526601;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: applies the theme overrides, sets the content and the action bar,
 * logs the screen view and handles Up.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a theme name is the one this app is built with.
     */
    public static class ThemeChecker {
        public boolean matchesTheme(Context context, String themeName) {
            return context.getString(R.string.app_theme).equals(themeName);
        }
    }

    /** Sets this screen's layout. */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /** The screens whose Up leads to the home list. */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Detail screens get the unpinned, no-image overrides unless a subclass returns another style.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Called once, after onCreate, when the screen's content is in place. */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate, which builds the window from the theme; applied
            // later, the detail background would not show.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            // The Up option is set even when the bar is hidden.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
        if (getHandleCustomWindowColor()) {
            getWindow().setBackgroundDrawableResource(R.color.window_background);
        }
        // Posted to this thread's looper, so the ad load runs only after onCreate and the rest of
        // the current launch work have returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, so coming back to a screen logs it again.
        EventTracker.trackEvent("Screen view", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A top-level screen goes back to the home list; any other returns to its caller.
            if (Arrays.asList(getParentClassNamesArray()).contains(getClass().getName())) {
                Intent home = new Intent(this, MainActivity.class);
                // CLEAR_TOP closes the screens above a home list already on the stack.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
            // Both branches finish this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
