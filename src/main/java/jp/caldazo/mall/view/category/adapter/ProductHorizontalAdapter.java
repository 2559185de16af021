/*
 * Binds ProductBean rows in the item_product_list_horizontal layout with logo, title, price and
 * short description, and registers the cart icon as a child click target.
 */
package jp.caldazo.mall.view.category.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.home.model.ProductBean;

public class ProductHorizontalAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public ProductHorizontalAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_product_list_horizontal, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        // The price is shown as "¥" followed by the raw value, so a price of 12.5 appears as
        // ¥12.5; addOnClickListener only registers iv_cart, and what a tap does is left to the
        // listener set on the adapter.
        helper.setImageUrl(R.id.iv_product, item.getProductLogo())
                .setText(R.id.tv_product_name, item.getTitle())
                .setText(R.id.tv_product_price, "¥" + item.getPrice())
                .setText(R.id.tv_product_des, item.getShortDesc())
                .addOnClickListener(R.id.iv_cart);
    }
}
