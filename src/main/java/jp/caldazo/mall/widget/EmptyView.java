package jp.caldazo.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.config.AppConfig;

import jp.caldazo.mall.R;

/**
 * Empty-list views for the adapters (view_empty: an image over a line of text). Each call makes a
 * new view, so two adapters never share one.
 */
public class EmptyView {

    public static View getSimpleEmptyView(int imageRes, String text) {
        return create(AppConfig.getContext(), imageRes, text);
    }

    /**
     * The empty cart.
     */
    public static View getSimpleEmptyView(Context context) {
        return create(context, R.mipmap.ic_home_cart_normal, context.getString(R.string.empty_cart));
    }

    private static View create(Context context, int imageRes, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }
}
