/*
 * Gives each item only a bottom offset of one dp.
 */
package jp.caldazo.mall.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表模式的行间距：每行下方留 1dp，露出列表背景作分隔线。
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // 1dp is rounded half up, so density 1.5 gives 2px.
        outRect.set(0, 0, 0, (int) (density + 0.5f));
    }
}
