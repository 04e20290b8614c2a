/*
 * Gives every grid entry the same margin on all sides, so neighbouring entries end up one full gap
 * apart.
 */
package com.mivorio.dev518376.app526601;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an even gap, given in dp, between the entries of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Half the gap in pixels: two neighbours together are a full gap apart, while the grid's outer
     * edge gets only half.
     */
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // For example, 8 dp at density 2 is 16 px, so 8 px per side; 3 dp at density 1.5 gives
        // 2.25, which rounds to 2.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
