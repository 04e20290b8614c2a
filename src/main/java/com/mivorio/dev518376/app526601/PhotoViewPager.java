package com.mivorio.dev518376.app526601;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager of Gallery72247_Content.
 */
public class PhotoViewPager extends ViewPager {
    /** The view being worked on in the current page; cleared when another page is selected. */
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor used when the pager is inflated from a layout.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
