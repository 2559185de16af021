/*
 * Adapter for item_home_product rows that shows a product's logo, title, formatted price, monthly
 * sale count and a fax-free icon.
 */
package jp.caldazo.mall.view.home.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.helper.ProductManager;
import jp.caldazo.mall.view.home.model.ProductBean;

/**
 * 商品列表
 */

public class HomeAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public HomeAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_home_product, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.setImageUrl(R.id.iv_product, item.getProductLogo())
                .setText(R.id.tv_product_name, item.getTitle())
                .setText(R.id.tv_product_price, ProductManager.getInstance().getSpannableProductPrice(item.getPrice() + "", 14, 9))
                .setText(R.id.tv_product_paid, item.getProductMonthSale() + "人付款")
                .setVisible(R.id.iv_free_fax, item.getIsFaxFree() == 1);
    }
}
