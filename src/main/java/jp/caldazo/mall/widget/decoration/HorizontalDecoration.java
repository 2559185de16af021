/*
 * Computes per-item offsets in a two-column grid from each item's span size and span index.
 */
package jp.caldazo.mall.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列网格的间距：左右两列之间与每行下方各留 8dp，跨满两列的条目（加载更多、空视图）不加左右间距。
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 8dp rounded to pixels; for example, density 1.33 gives 10.64 + 0.5, which becomes 11.
        int space = (int) (8 * parent.getResources().getDisplayMetrics().density + 0.5f);
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, space);
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() > 1) {
            outRect.set(0, 0, 0, 0);
        } else if (params.getSpanIndex() == 0) {
            // The left column gets the full space outside and half toward the middle, so the two
            // halves meet as one 8dp gutter; the right column mirrors this.
            outRect.set(space, 0, space / 2, space);
        } else {
            outRect.set(space / 2, 0, space, space);
        }
    }
}
