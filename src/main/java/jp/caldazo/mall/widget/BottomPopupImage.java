/*
 * Wraps a full-screen, focusable PopupWindow built from popup_bottom_image, whose item container
 * is refilled by setItemText. A row tap only reports its index to the listener. Closing happens
 * through the cancel row or an explicit dismiss. showPopupWindow anchors on an Activity's decor
 * view, so the context must be an Activity.
 */
package jp.caldazo.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jp.caldazo.mall.R;

/**
 * 底部弹出的选项菜单（如拍照/从相册选择），另有取消项。点击选项时回调其下标，由调用方决定何时关闭。
 */
public class BottomPopupImage {

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mItems;
    private onPopupWindowItemClickListener mListener;

    public BottomPopupImage(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.popup_bottom_image, null);
        mItems = view.findViewById(R.id.ll_popup_items);
        // Cancel is the one built-in way to close; item rows never dismiss.
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        // The last argument makes the popup focusable, and it is sized to match the whole parent.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * One row per text, in order; the row index is what onItemClick receives.
     */
    public void setItemText(String... items) {
        // Clearing first means that a second call replaces the menu instead of adding to it.
        mItems.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // Each row's listener captures its own index; for example, the second text reports 1.
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Rows are 50dp tall, so density 3 gives 150px. The 1px bottom margin leaves a gap
            // between rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * mContext.getResources().getDisplayMetrics().density));
            params.bottomMargin = 1;
            item.setOnClickListener(v -> {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
            mItems.addView(item, params);
        }
    }

    public void showPopupWindow() {
        // A popup built with a non-Activity context throws ClassCastException here.
        View anchor = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setItemClickListener(onPopupWindowItemClickListener listener) {
        mListener = listener;
    }

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }
}
