/*
 * Shows collected ProductBean items with their title, price and short description, plus a product
 * image loaded from a URL that falls back to prod_default. Taps on the delete button and on the
 * product area are registered as child clicks.
 */
package jp.caldazo.mall.view.mine.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.home.model.ProductBean;

public class MyCollectionAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public MyCollectionAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_collection, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.addOnClickListener(R.id.btnDelete);
        helper.setText(R.id.tv_name, item.getTitle());
        // The price is joined after a yen sign, so a price of 12.5 shows as "¥12.5".
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_desc, item.getShortDesc());

        helper.setImageUrl(R.id.iv_prod, item.getProductLogo(), R.mipmap.prod_default).addOnClickListener(R.id.cl_product);
    }
}
