/*
 * Stand-in for the ad network's banner: no ad service is reached here. It puts one plain
 * placeholder banner into the screen's ad layout, in place of any banner loaded before.
 */
package com.mivorio.dev518376.app526601;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        TextView banner = new TextView(activity);
        banner.setText("Ad: " + placement.name().toLowerCase());
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
