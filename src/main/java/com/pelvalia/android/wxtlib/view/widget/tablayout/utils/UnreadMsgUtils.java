/*
 * Sizes and fills a MsgView badge for unread counts. A count of zero or less gives a small plain
 * dot, 1 to 9 a fixed circle, 10 to 99 a padded pill that wraps its text, and larger counts the
 * text "99+". Both methods cast the view's layout params to RelativeLayout.LayoutParams.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvalia.android.wxtlib.view.widget.tablayout.widget.MsgView;

public class UnreadMsgUtils {

    /**
     * 显示未读消息
     *
     * @param msgView
     * @param num     如果小于等于0，则显示红点
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        // The cast throws ClassCastException unless the badge's parent gives it RelativeLayout
        // params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        // Sizes below are dp values multiplied by density, so at density 2.0 the 18dp badge is 36
        // px tall.
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {//显示小红点
            // Dot mode clears the stroke and text so only the 5dp background shows, for example
            // with num 0 or -3.
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            if (num > 0 && num < 10) {//圆
                lp.width = (int) (18 * dm.density);
                msgView.setText(num + "");
            } else if (num > 9 && num < 100) {//椭圆
                // The width wraps the text so two digits fit inside 6dp side padding; for example,
                // num 42 shows "42".
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(num + "");
            } else {//数字超过两位，显示99+
                // Any count of 100 or more, for example 150, is capped to the text "99+" in the
                // same padded pill.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * 设置提示红点大小
     *
     * @param msgView
     * @param px      宽高（像素）
     */
    public static void setSize(MsgView msgView, int px) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = px;
        lp.height = px;
        msgView.setLayoutParams(lp);
    }
}
