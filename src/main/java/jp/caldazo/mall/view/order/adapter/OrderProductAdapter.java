/*
 * Binds one product row of an order: the image, the title, the quantity prefixed with "x" (a count
 * of 2 shows as x2), and the yen-prefixed price.
 */
package jp.caldazo.mall.view.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.home.model.ProductBean;

public class OrderProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public OrderProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_order_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        // Falls back to the product logo when picPath is null or empty, since TextUtils.isEmpty
        // treats both the same way.
        helper.setImageUrl(R.id.iv_product, TextUtils.isEmpty(item.getPicPath()) ? item.getProductLogo() : item.getPicPath())
                .setText(R.id.tv_product_name, item.getTitle())
                .setText(R.id.tv_product_count, "x" + item.getNum())
                .setText(R.id.tv_product_price, "\u00A5" + item.getPrice());
    }
}
