/*
 * Performs the same binding as ProductHorizontalAdapter but with the item_product_list_vertical
 * layout, so the two list styles differ only in layout.
 */
package jp.caldazo.mall.view.category.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.home.model.ProductBean;

public class ProductVerticalAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public ProductVerticalAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_product_list_vertical, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        // Every field is written on each bind; a view added to the layout needs a matching set
        // call here, or recycled rows keep old values.
        helper.setImageUrl(R.id.iv_product, item.getProductLogo())
                .setText(R.id.tv_product_name, item.getTitle())
                .setText(R.id.tv_product_price, "¥" + item.getPrice())
                .setText(R.id.tv_product_des, item.getShortDesc())
                .addOnClickListener(R.id.iv_cart);
    }
}
